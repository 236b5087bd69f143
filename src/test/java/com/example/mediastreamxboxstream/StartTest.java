/*
 * Checks the first start, drawer navigation, the back key, and the about and coming-soon actions,
 * each after a fresh launch(). The first-start test also renders the window into a PNG under
 * target/, which is why it runs in Robolectric's native graphics mode. Back is followed through
 * its whole chain: the web page's history, then the screen that opened it, then the drawer, then
 * an exit question. Key events go through the decor view so the activity handles them as on a
 * device.
 */
package com.example.mediastreamxboxstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.us.fast.fish.dev.media.cast.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The start, the drawer, back, and the about and coming-soon screens. */
public class StartTest extends AppTestSupport {

    /** The README's start: opens the app and saves a picture of its first screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsOnDevicesScreenWithWelcomeOnFirstStartOnly() throws Exception {
        // Removing showIntroMessage makes this launch a first start, so the welcome dialog must
        // appear.
        prefs().edit().remove("showIntroMessage").commit();
        launch();
        assertEquals(2, deviceList().getChildCount());
        assertEquals("Living Room Xbox One", ((TextView) deviceList().getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("192.0.2.20", ((TextView) deviceList().getChildAt(1).findViewById(R.id.textView2)).getText().toString());
        // The activity's textView1 shows the connection status.
        assertEquals("Not Connected", ((TextView) view(R.id.textView1)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, so it holds the whole window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 only has to be a valid one.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen saved to " + file.getAbsolutePath());

        assertEquals("Welcome!", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        // Dismissing the welcome stores "true", and later launches read it to skip the dialog.
        assertEquals("true", prefs().getString("showIntroMessage", null));
        // The reset ensures that dialog() below can only see dialogs from the second launch.
        ShadowAlertDialog.reset();
        launch();
        assertNull(dialog());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        launch();
        // RoboMenu lets the activity fill a menu without any action bar being shown.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // Each pair holds a drawer item's id and the section it must show. imageView1 comes last
        // and returns to section 1, the devices screen.
        int[][] itemsAndSections = { { R.id.TextView01, 2 }, { R.id.ImageView02, 3 }, { R.id.TextView03, 4 }, { R.id.TextView04, 5 },
                { R.id.imageView1, 1 } };
        for (int[] itemAndSection : itemsAndSections) {
            click(itemAndSection[0]);
            assertEquals(itemAndSection[1], section());
        }
    }

    /** Back as a phone sends it: the key goes down, then up, through the activity's window. */
    void pressBack() {
        View window = activity.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backGoesBackInTheWebPageThenToInternetThenDrawerThenAsksToExit() throws Exception {
        // A phone that has been touched is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        launch();
        // streamYoutube opens the web screen, which reports itself as section 10.
        activity.streamYoutube(null);
        idle();
        WebView web = view(R.id.webView1);
        // Two history entries give the page somewhere to go back to, so the first Back is taken by
        // the web view.
        shadowOf(web).pushEntryToHistory("http://www.youtube.com");
        shadowOf(web).pushEntryToHistory("https://www.youtube.com/watch?v=abc123");
        pressBack();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Going back inside the page leaves the app on the same screen.
        assertEquals(10, section());

        pressBack();
        // The next Back leaves the web screen for section 3, the screen that the drawer item
        // ImageView02 opens.
        assertEquals(3, section());

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // The drawer has to be closed before the third Back so that Back is seen opening it.
        assertFalse(drawer.isDrawerOpen());
        pressBack();
        // Frames are drawn by hand here, and the drawer slides open as they are.
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the drawer to open", () -> {
            screen.draw(canvas);
            return drawer.isDrawerOpen();
        });

        pressBack();
        // Once the drawer is open, Back asks whether to exit.
        assertEquals("Exit App", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        // No keeps the app running, and the next Back asks again.
        assertFalse(activity.isFinishing());
        pressBack();
        assertEquals("Exit App", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensTheStoreAndPandoraIsComingSoon() throws Exception {
        launch();
        // pandoraStream does nothing but show the Coming Soon dialog.
        activity.pandoraStream(null);
        assertEquals("Coming Soon!", dialogTitle());
        activity.rate(null);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // Rate opens the store page for the app's own package id.
        assertEquals("market://details?id=com.us.fast.fish.dev.media.cast", rate.getDataString());
        activity.otherApp(null);
        // otherApp also opens a store link, but only its prefix is fixed.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }
}
