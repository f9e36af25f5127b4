package domain.my.bluetooth_interface_example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    private void press(MyActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void launcherIntentStartsMyActivityWithItsButtons() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.PACKAGE_NAME);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        assertEquals(MyActivity.class.getName(), info.activityInfo.name);

        MyActivity activity = Robolectric.buildActivity(MyActivity.class, launcher).setup().get();
        assertEquals("Connect", ((Button) activity.findViewById(R.id.connect_bt)).getText().toString());
        for (int id : new int[] {R.id.forward_bt, R.id.back_bt, R.id.increase_diametr_bt, R.id.reduce_diametr_bt}) {
            assertEquals(Button.class, activity.findViewById(id).getClass());
        }
    }

    @Test
    public void connectWithBluetoothOffAsksToEnableItAndFails() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("failed_to_connect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectWithBluetoothOnOpensSocketToTheDevice() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);

        assertEquals("CONNECTED", ShadowToast.getTextOfLatestToast());
        assertEquals("10:14:05:26:01:66", activity.clientSocket.getRemoteDevice().getAddress());
    }

    @Test
    public void commandBeforeConnectToastsNotConnected() {
        MyActivity activity = start();
        press(activity, R.id.forward_bt);

        assertNull(activity.clientSocket);
        assertEquals("not_connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachControlButtonWritesItsByteToTheDevice() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);
        press(activity, R.id.forward_bt);
        press(activity, R.id.back_bt);
        press(activity, R.id.increase_diametr_bt);
        press(activity, R.id.reduce_diametr_bt);

        InputStream device = shadowOf(activity.clientSocket).getOutputStreamSink();
        byte[] received = new byte[4];
        assertEquals(4, device.read(received));
        assertEquals("swrf", new String(received, "US-ASCII"));
    }
}
