/*
 * Lets on-screen buttons drive a remote Bluetooth device. Connect asks the user to turn Bluetooth
 * on, opens an RFCOMM client socket to one fixed device and keeps it in clientSocket. onClick then
 * writes one command byte per button press to that socket. Connect must succeed first; otherwise
 * onClick only shows a toast.
 */
package domain.my.bluetooth_interface_example;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.OutputStream;
import java.lang.reflect.Method;

public class MyActivity extends Activity {


    /**
     * Shared by both handlers and null until Connect creates it, so an earlier onClick throws and
     * lands in its catch.
     */
    BluetoothSocket clientSocket;    //объект сокета



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
    }


    public void Connect(View v)
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // onActivityResult calls Connect again once Bluetooth is on.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);        //запрашиваем включение Bluetooth
            return;
        }

        new Thread(() -> {  // connect() blocks, so it runs off the UI thread
        boolean connection = true;  //определим целостность подключения
        try
        {
            BluetoothDevice hc05 = bluetoothAdapter.getRemoteDevice("10:14:05:26:01:66");    //получаем управляющее устройство
            /*
            подключаем управляющее устройство как клиент:
            используем createRfcommSocket с указанием rfcommId
             */
           Method m = hc05.getClass().getMethod("createRfcommSocket", new Class[] {int.class});
           // The reflective call passes channel 1, so the socket always targets that fixed RFCOMM
           // channel.
           if (clientSocket != null) clientSocket.close();  // the previous socket
           clientSocket = (BluetoothSocket) m.invoke(hc05, 1);  //вот тут rfcommId указываем
           clientSocket.connect();  //подключаемся
        }
        catch (Exception e)
        {   //если ошибка - то сообщение
            Log.d("BLUETOOTH", String.valueOf(e.getMessage()));
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "failed_to_connect", Toast.LENGTH_LONG).show());
            connection = false;
        }
        if (connection) runOnUiThread(() -> Toast.makeText(getApplicationContext(), "CONNECTED", Toast.LENGTH_LONG).show());
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK) Connect(null);
        else Toast.makeText(getApplicationContext(), "failed_to_connect", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try { if (clientSocket != null) clientSocket.close(); }
        catch (Exception e) { Log.d("BLUETOOTH", String.valueOf(e.getMessage())); }
    }

    public void onClick (View v)
    {
        try
        {
            OutputStream outStream = clientSocket.getOutputStream();    //получаем поток
            // Each listed button id maps to one ASCII byte; for example forward_bt writes 's'
            // (0x73).
            switch (v.getId())
            {
                case (R.id.back_bt):    //посылаем w
                    outStream.write('w');
                    break;
                case (R.id.reduce_diametr_bt):
                    outStream.write('f');
                    break;
                case (R.id.forward_bt):
                    outStream.write('s');
                    break;
                case (R.id.increase_diametr_bt):
                    outStream.write('r');
                    break;
                default:    //для прочих кнопок посылаем нулевой байт
                    outStream.write(0);
                    break;
            }
        }
        catch (Exception e) //в случае ошибки - всё сообщить
        {
            // Reached when no socket exists yet or the write fails; nothing is retried.
            Log.d("BLUETOOTH", String.valueOf(e.getMessage()));
            Toast.makeText(getApplicationContext(), "not_connected", Toast.LENGTH_LONG).show();
        }
    }

}
