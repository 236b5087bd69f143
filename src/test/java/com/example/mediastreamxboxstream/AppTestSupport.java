/*
 * Base class for Robolectric app tests. Before each test it resets MainActivity's static state,
 * starts the video-info server process once per JVM, and reports a connected WiFi network. After
 * each test it stops the update timer and any running servers. Subclasses call launch() to build
 * the activity, then drive it with click, press, waitFor and connect, which run the main looper so
 * posted work and dialogs appear.
 */
package com.example.mediastreamxboxstream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.XboxStandIn;
import com.us.fast.fish.dev.media.cast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its README starts it: two stand-in consoles (an Xbox One and a 360) from the
 * setting connectsdk.devices, the video-info stand-in of stubs/youtube-info on this machine, and
 * a phone whose WiFi address is 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Used only when the connectsdk.devices property is unset; 192.0.2.x addresses are reserved
     * for documentation, so no real host answers.
     */
    static final String DEVICES = "Living Room Xbox One|Xbox One|192.0.2.10;Den Xbox 360|Xbox 360|192.0.2.20";
    /**
     * A non-null value marks the server as already started for the whole JVM.
     */
    static File mediaDir;
    static int infoPort;

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** A short MP4: a movie header giving its length, then payload bytes. */
    static byte[] mp4(int millis, int payload) {
        // 132 bytes of headers: a 116-byte moov box holding a 108-byte mvhd, eight zero bytes,
        // then an 8-byte mdat header at 124; a payload of 3000 gives a 3132-byte file.
        ByteBuffer mp4 = ByteBuffer.allocate(132 + payload);
        // With timescale 1000 the duration field counts milliseconds, so 95000 is 95 seconds.
        mp4.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
        mp4.position(124);
        mp4.putInt(8 + payload).put("mdat".getBytes());
        // Each payload byte is its own position cut to a byte, so the content repeats every 256
        // bytes and is the same on every run.
        while (mp4.hasRemaining())
            mp4.put((byte) mp4.position());
        return mp4.array();
    }

    /**
     * Synchronized with the mediaDir check, so the process starts at most once even when tests run
     * on several threads.
     */
    static synchronized void startInfoServer() throws Exception {
        if (mediaDir != null)
            return;
        mediaDir = Files.createTempDirectory("media").toFile();
        Files.write(new File(mediaDir, "abc123-highest.mp4").toPath(), mp4(95000, 3000));
        Files.write(new File(mediaDir, "abc123-lowest.mp4").toPath(), mp4(95000, 1000));
        Files.write(new File(mediaDir, "abc123.m4a").toPath(), mp4(95000, 500));
        Files.write(new File(mediaDir, "funny-cat-highest.mp4").toPath(), mp4(30000, 700));
        // Binding port 0 and closing the socket finds a port that was free a moment ago, which the
        // child process binds next.
        try (ServerSocket free = new ServerSocket(0)) {
            infoPort = free.getLocalPort();
        }
        // Runs the server source file with this JVM's own java binary; the path is relative to the
        // working directory.
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/youtube-info/YoutubeInfoServer.java", "" + infoPort, mediaDir.getPath()).inheritIO().start();
        // The hook kills the child when the test JVM exits, since nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 30 s until a TCP connect succeeds, which means the server
        // listens.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            try (Socket probe = new Socket("127.0.0.1", infoPort)) {
                return;
            } catch (java.io.IOException notYet) {
            }
        }
        fail("the video-info stand-in did not start");
    }

    @Before
    public void setUpStandIns() throws Exception {
        // A property already set wins, so a run can supply other devices.
        if (System.getProperty("connectsdk.devices") == null)
            System.setProperty("connectsdk.devices", DEVICES);
        startInfoServer();
        // mDevice is reached by reflection, unlike the fields set directly below.
        setStatic("mDevice", null);
        MainActivity.isConnected = false;
        MainActivity.mMediaControl = null;
        MainActivity.mLaunchSession = null;
        MainActivity.downloadCacheTask = null;
        MainActivity.QUALITY = "highest";
        MainActivity.VOLUME_LEVEL = 1f;
        MainActivity.isMute = false;
        // AppCompat's TintResources look classes up in the JVM's system class loader, which under
        // Robolectric did not load Android's. A spinner built through the app's own resources first
        // puts its drawable's class in Android's cache, where the progress dialogs find it.
        new ProgressBar(RuntimeEnvironment.getApplication());
        // The app's preferences, under the same name prefs() uses, point it at the local info
        // server.
        prefs().edit().putString("showIntroMessage", "true").putString("infoServer", "127.0.0.1:" + infoPort).commit();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports WiFi as connected, so ScanClickListener skips its Enable WiFi dialog.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopTimerAndServers() throws Exception {
        // stopUpdating is reached by reflection and invoked with a null target, which works only
        // because it is static.
        Method stopUpdating = MainActivity.class.getDeclaredMethod("stopUpdating");
        stopUpdating.setAccessible(true);
        stopUpdating.invoke(null);
        if (MainActivity.server != null)
            MainActivity.server.stop();
        if (MainActivity.local360Server != null && MainActivity.local360Server.isRunning())
            MainActivity.local360Server.stop();
    }

    /**
     * Sets a static field of MainActivity by name; an unknown name throws NoSuchFieldException.
     */
    static void setStatic(String name, Object value) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    MainActivity launch() throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        idle();
        return activity;
    }

    static void idle() {
        // Runs each task already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Moves the looper clock 10 ms a round so delayed posts run, and sleeps 10 ms so
        // background threads progress; it gives up after 20 s of real time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean())
                return;
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        // Returns null when no dialog has been shown.
        return dialog() == null ? null : shadowOf(dialog()).getTitle().toString();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The section number of the screen shown. */
    int section() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getInt("section_number");
    }

    LinearLayout deviceList() {
        return view(R.id.llsv1);
    }

    /** Taps a row of the devices screen and answers Yes, as a person connects. */
    ConnectableDevice connect(int row) throws Exception {
        // The address in the row's second text view is the key that getAllDevices() is looked up
        // by.
        View item = deviceList().getChildAt(row);
        String ip = ((TextView) item.findViewById(R.id.textView2)).getText().toString();
        item.performClick();
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        final ConnectableDevice device = MainActivity.mDiscoveryManager.getAllDevices().get(ip);
        // Connecting finishes asynchronously, so waitFor keeps the looper moving until
        // MainActivity.isConnected turns true.
        waitFor("the device to be ready", () -> MainActivity.isConnected);
        return device;
    }

    static XboxStandIn console(ConnectableDevice device) {
        // The cast throws ClassCastException if the device's media player is not an XboxStandIn.
        return (XboxStandIn) device.getMediaPlayer();
    }
}
