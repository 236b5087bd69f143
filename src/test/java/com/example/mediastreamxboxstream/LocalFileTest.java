/*
 * Writes a video in a folder, a song and a picture to external storage before each test, then
 * drives the local-file screen. A button on that screen starts FileExplorer, and the file picked
 * there returns to MainActivity through controller.newIntent before it is pushed to the connected
 * console. The tests compare the bytes and MIME type the console receives with what was written.
 * Device 0 is fed directly, while device 1 is fed through local360Server. Other checks cover the
 * error toast with no device and how the Switch to Remote? answer is stored under
 * defaultRemoteView.
 */
package com.example.mediastreamxboxstream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.connectsdk.device.XboxStandIn;
import com.us.fast.fish.dev.media.cast.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Casting a file of the phone, and the question of switching to the remote. */
public class LocalFileTest extends AppTestSupport {
    /**
     * These video bytes are written as Movies/clip.mp4 and later compared whole with what the
     * console receives.
     */
    byte[] clip = mp4(42000, 2000);
    /**
     * These bytes are written as photo.jpg and compared whole with what device 1 receives.
     */
    byte[] photo = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };

    @Before
    public void makeFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Files.write does not create parent folders, so Movies must exist before clip.mp4 is
        // written into it.
        new File(storage, "Movies").mkdirs();
        Files.write(new File(storage, "Movies/clip.mp4").toPath(), clip);
        // song.mp3 sits at the storage root so the audio explorer lists it beside Movies/.
        Files.write(new File(storage, "song.mp3").toPath(), new byte[] { 1, 2 });
        Files.write(new File(storage, "photo.jpg").toPath(), photo);
    }

    /** Presses a button of the local screen and opens the FileExplorer that it starts. */
    FileExplorer explorer(int button) {
        // TextView01 opens the local-file screen, the one the drawer test maps to section 2.
        click(R.id.TextView01);
        click(button);
        // The activity is built from the intent MainActivity started, so FileExplorer receives the
        // extras that MainActivity put in it.
        return Robolectric.buildActivity(FileExplorer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Presses a button of the local screen, then picks these entries in FileExplorer. */
    Intent pick(int button, String... names) {
        FileExplorer explorer = explorer(button);
        for (String name : names) {
            // The adapter is read again on each pass because clicking a folder reloads the list.
            ListAdapter rows = explorer.getListView().getAdapter();
            int row = 0;
            // Entries are matched by the text shown, where folders end in "/", so callers pass
            // names exactly as listed.
            while (!rows.getItem(row).equals(name))
                row++;
            shadowOf(explorer.getListView()).performItemClick(row);
        }
        // Picking a file must finish the explorer. The intent it starts carries the pick back to
        // MainActivity.
        assertTrue(explorer.isFinishing());
        return shadowOf(explorer).getNextStartedActivity();
    }

    @Test
    public void pickedVideoIsServedToTheXboxOneThenGoToRemoteIsRemembered() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(0));
        // Inside the explorer the folder Movies/ is opened first, and then clip.mp4 is picked from
        // it.
        controller.newIntent(pick(R.id.netflix, "Movies/", "clip.mp4"));
        waitFor("the Xbox One to play the clip", () -> xbox.media != null);
        assertArrayEquals(clip, xbox.media);
        assertEquals("video/*", xbox.mimeType);

        waitFor("the remote question", () -> "Switch to Remote?".equals(dialogTitle()));
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("true", prefs().getString("defaultRemoteView", null));
        assertEquals(4, section());
    }

    @Test
    public void aPictureReachesThe360ThroughLocalFileStreamingServer() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(1));
        // This button's explorer lists the picture at the storage root.
        controller.newIntent(pick(R.id.browser, "photo.jpg"));
        waitFor("the 360 to show the picture", () -> xbox.media != null);
        assertArrayEquals(photo, xbox.media);
        assertEquals("image/jpg", xbox.mimeType);
        // Device 1 gets the file from local360Server, whose URL ends with the file's own name.
        assertEquals(MainActivity.local360Server.getFileUrl(), xbox.mediaUrl);
        assertTrue(xbox.mediaUrl.startsWith("http://127.0.0.1:") && xbox.mediaUrl.endsWith("/photo.jpg"));
    }

    @Test
    public void fileExplorerListsOnlyTheTypeAskedForAndGoesBackUp() throws Exception {
        launch();
        FileExplorer explorer = explorer(R.id.youtube);
        ListAdapter rows = explorer.getListView().getAdapter();
        // Only folders and audio are listed here: the two rows are Movies/ and song.mp3, and
        // photo.jpg is left out.
        assertEquals(2, rows.getCount());
        assertEquals("Movies/", rows.getItem(0));
        assertEquals("song.mp3", rows.getItem(1));
        String storage = Environment.getExternalStorageDirectory().getPath();
        assertEquals(storage, explorer.getActionBar().getTitle().toString());
        shadowOf(explorer.getListView()).performItemClick(0);
        // Movies holds only clip.mp4, which this type filters out, so the list is empty. The
        // action bar title follows the current folder.
        assertEquals(0, explorer.getListView().getAdapter().getCount());
        assertEquals(storage + "/Movies", explorer.getActionBar().getTitle().toString());
        // Below the storage root, Back goes up one folder instead of closing the explorer.
        explorer.onBackPressed();
        assertEquals(2, explorer.getListView().getAdapter().getCount());
        assertEquals(storage, explorer.getActionBar().getTitle().toString());
        assertFalse(explorer.isFinishing());
    }

    @Test
    public void withNoDeviceTheErrorToastShows() throws Exception {
        launch();
        controller.newIntent(pick(R.id.espn, "song.mp3"));
        // The push is let finish before the latest toast is read.
        idle();
        assertEquals("Error: You are not connected to an Xbox Device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stayHereIsRememberedOnlyWhenTicked() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(0));
        String media = "http://127.0.0.1:" + infoPort + "/media/abc123.m4a";
        // Unticked, Stay Here stores nothing (null). Ticked, it stores "false". In both cases the
        // screen stays at section 1.
        for (boolean ticked : new boolean[] { false, true }) {
            ShadowAlertDialog.reset();
            MainActivity.pushServerLocalFile(media, "song", activity, 1);
            waitFor("the remote question", () -> "Switch to Remote?".equals(dialogTitle()));
            ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(ticked);
            press(AlertDialog.BUTTON_NEGATIVE);
            assertEquals(ticked ? "false" : null, prefs().getString("defaultRemoteView", null));
            assertEquals(1, section());
        }
        // With "false" stored the question is skipped. mLaunchSession is cleared first so that its
        // new value marks this play.
        ShadowAlertDialog.reset();
        MainActivity.mLaunchSession = null;
        MainActivity.pushServerLocalFile(media, "song", activity, 1);
        waitFor("the song to play", () -> MainActivity.mLaunchSession != null);
        assertNull(dialog());
        assertEquals("audio/*", xbox.mimeType);
    }
}
