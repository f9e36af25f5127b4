/*
 * Robolectric tests that drive MyActivity through its buttons while a shadowed Bluetooth adapter
 * stands in for the hardware. They check launcher resolution, the enable-request path, opening the
 * socket, the not-connected guard and the bytes sent per button. Each test builds a fresh activity
 * with start and clicks views by id with press. Where a connection is made, the test waits with
 * awaitToast for the CONNECTED toast before checking anything further. Adapter state is set on the
 * shadow before start, so the activity sees it when connect is pressed.
 */
package domain.my.bluetooth_interface_example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * click.
     */
    private MyActivity start() {
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    private void press(MyActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds in all, and idles the main looper on each
     * turn so queued toasts get shown. Returns null if no toast appears in that time.
     */
    private String awaitToast() throws Exception {
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void launcherIntentStartsMyActivityWithItsButtons() {
        // setPackage limits resolution to this app's own launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.PACKAGE_NAME);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        assertEquals(MyActivity.class.getName(), info.activityInfo.name);

        MyActivity activity = Robolectric.buildActivity(MyActivity.class, launcher).setup().get();
        assertEquals("Connect", ((Button) activity.findViewById(R.id.connect_bt)).getText().toString());
    }

    @Test
    public void connectWithBluetoothOffWaitsForTheUserToEnableIt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);

        // The test enables the adapter before delivering RESULT_OK, mimicking a user who agreed to
        // the request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // No toast yet shows that the connection waits for the enable result.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("CONNECTED", awaitToast());
    }

    @Test
    public void connectWithBluetoothOnOpensSocketToTheDevice() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);

        // No toast exists right after the click; it only appears once awaitToast idles the looper.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("CONNECTED", awaitToast());
        assertEquals("10:14:05:26:01:66", activity.clientSocket.getRemoteDevice().getAddress());
    }

    @Test
    public void commandBeforeConnectToastsNotConnected() {
        MyActivity activity = start();
        press(activity, R.id.forward_bt);

        // clientSocket stays null when connect was never pressed.
        assertNull(activity.clientSocket);
        assertEquals("not_connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachControlButtonWritesItsByteToTheDevice() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MyActivity activity = start();
        press(activity, R.id.connect_bt);
        // Waiting for the toast means clientSocket is set before any commands are pressed.
        awaitToast();
        press(activity, R.id.forward_bt);
        press(activity, R.id.back_bt);
        press(activity, R.id.increase_diametr_bt);
        press(activity, R.id.reduce_diametr_bt);

        // The shadow's sink returns whatever the activity wrote to the socket's output stream.
        InputStream device = shadowOf(activity.clientSocket).getOutputStreamSink();
        byte[] received = new byte[4];
        // Four presses give exactly four bytes in press order: forward s, back w, increase r,
        // reduce f.
        assertEquals(4, device.read(received));
        assertEquals("swrf", new String(received, "US-ASCII"));
    }
}
