/*
 * Drives the app under Robolectric through the AppTestSupport helpers. Each test calls launch(),
 * taps views with click and answers dialogs with press, then checks toasts, dialogs, preferences
 * and the console object that console(connect(n)) returns. Results that arrive on other threads
 * are polled with waitFor; results set during a click are asserted at once. MainActivity keeps
 * mDevice and isConnected in static fields, which outlive a relaunch in the same JVM, so the
 * auto-connect test clears them by hand before its second launch.
 */
package com.example.mediastreamxboxstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.XboxStandIn;
import com.connectsdk.service.capability.MediaControl.PlayStateStatus;
import com.us.fast.fish.dev.media.cast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Devices, connecting, the media remote and launching apps. */
public class DevicesTest extends AppTestSupport {

    @Test
    public void scanWarnsWithoutWifiAndListsTheDevices() throws Exception {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as disconnected before the scan, so the scan must show the Enable WiFi
        // dialog and still list the devices.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The list is emptied first so that the count of 2 below comes only from this scan and not
        // from the rows shown at launch.
        deviceList().removeAllViews();
        // In this app, this sign-in id belongs to the scan button.
        click(R.id.email_sign_in_button);
        assertEquals(2, deviceList().getChildCount());
        // Row 1 holds the second device found.
        assertEquals("Den Xbox 360", ((TextView) deviceList().getChildAt(1).findViewById(R.id.textView1)).getText().toString());
        assertEquals("Enable WiFi", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button of the Wi-Fi dialog starts the system Wi-Fi settings screen.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void connectingOffersAutoConnectAndTheSavedDeviceConnectsAtTheNextStart() throws Exception {
        launch();
        connect(0);
        assertEquals("Connected to: Living Room Xbox One", ShadowToast.getTextOfLatestToast());
        assertEquals("Connected", ((TextView) view(R.id.textView1)).getText().toString());
        assertEquals("Auto Connect", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting Auto Connect stores the device's id under recentDeviceId, which the next
        // launch reads.
        assertEquals("192.0.2.10", prefs().getString("recentDeviceId", null));

        // Clearing the static connection state and the recorded dialogs makes the next launch
        // start as a fresh process would, so only the saved id can connect it.
        setStatic("mDevice", null);
        MainActivity.isConnected = false;
        ShadowAlertDialog.reset();
        launch();
        // The connection to the saved device completes asynchronously, so it is polled.
        waitFor("the saved device to connect", () -> MainActivity.isConnected);
        assertEquals("Connected to: Living Room Xbox One", ShadowToast.getTextOfLatestToast());
        // A connection made from the saved id asks no Auto Connect question.
        assertNull(dialog());
    }

    @Test
    public void remoteShowsAndControlsThePlayingMedia() throws Exception {
        launch();
        final XboxStandIn xbox = console(connect(0));
        // Declining Auto Connect stores nothing and closes that dialog, so the remote question can
        // become the latest dialog.
        press(AlertDialog.BUTTON_NEGATIVE);
        MainActivity.pushServerLocalFile("http://127.0.0.1:" + infoPort + "/media/abc123-highest.mp4", "clip", activity, 0);
        waitFor("the media to play", () -> "Switch to Remote?".equals(dialogTitle()));
        press(AlertDialog.BUTTON_POSITIVE);
        // Section 4 is the remote, the same screen that the drawer item TextView03 opens in
        // StartTest.
        assertEquals(4, section());
        final TextView position = view(R.id.textView2);
        final TextView duration = view(R.id.TextView01);
        final ProgressBar volume = view(R.id.progressBar1);
        // The console reports a duration, shown as m:ss: 1:35 is 95 seconds.
        waitFor("the duration", () -> "1:35".equals(duration.getText().toString()));

        click(R.id.ImageButton09);
        waitFor("pause", () -> xbox.state == PlayStateStatus.Paused);
        SeekBar seekBar = view(R.id.seekBar1);
        // The seek bar counts milliseconds, so 60000 shows as 1:00. setProgress alone is not a
        // touch, so the listener is called by hand.
        seekBar.setProgress(60000);
        MainActivity.seekListener.onStopTrackingTouch(seekBar);
        waitFor("the seek", () -> "1:00".equals(position.getText().toString()));
        click(R.id.ImageButton05);
        // Skip forward moves 20 seconds, from 1:00 to 1:20, and skip back moves the same 20
        // seconds back to 1:00.
        waitFor("skip forward", () -> "1:20".equals(position.getText().toString()));
        click(R.id.ImageButton06);
        waitFor("skip back", () -> "1:00".equals(position.getText().toString()));
        click(R.id.ImageButton01);
        waitFor("play", () -> xbox.state == PlayStateStatus.Playing);

        click(R.id.ImageButton02);
        // The volume bar runs from 0 to 100 and each step is 10, so one press down from 100 gives
        // 90.
        waitFor("volume down", () -> volume.getProgress() == 90);
        click(R.id.ImageButton07);
        waitFor("mute", () -> xbox.muted && volume.getProgress() == 0);
        click(R.id.ImageButton03);
        // Volume up also clears mute, and the bar ends one step of 10 above the 90 set before
        // muting.
        waitFor("volume up, unmuted", () -> !xbox.muted && volume.getProgress() == 100);
        click(R.id.ImageButton07);
        // Mute must still work after a volume change has unmuted.
        waitFor("mute after a volume change", () -> xbox.muted && volume.getProgress() == 0);

        click(R.id.ImageButton04);
        // After stop, the position shows --:-- instead of a time.
        waitFor("stop", () -> xbox.state == PlayStateStatus.Finished && "--:--".equals(position.getText().toString()));
        click(R.id.ImageButton08);
        // The close button quits the app on the console, so none is left running.
        waitFor("the player to close", () -> xbox.runningApp == null);
    }

    @Test
    public void launchAppNeedsAConnection() throws Exception {
        launch();
        // TextView02 opens the app-launch screen. With no connection, its buttons only show a
        // toast.
        click(R.id.TextView02);
        click(R.id.netflix);
        assertEquals("Not connected to an Xbox. Select the devices tab to connect.", ShadowToast.getTextOfLatestToast());

        // Goes back to the devices screen and scans so that connect(0) has a row to use.
        click(R.id.textView1);
        click(R.id.email_sign_in_button);
        ConnectableDevice device = connect(0);
        click(R.id.TextView02);
        click(R.id.youtube);
        waitFor("YouTube to start", () -> "YouTube".equals(console(device).runningApp));
        // Launching an app must leave the device connected.
        assertTrue(device.isConnected());
    }
}
