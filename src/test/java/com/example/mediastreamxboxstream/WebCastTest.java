/*
 * Casts web media to a connected console and checks what reaches it. Each test opens a web screen,
 * loads a page and answers the cast button's dialog; the app then asks the info server at infoPort
 * for the media, and the expected bytes are read back from mediaDir. Device 0 plays the info
 * server's URL directly. Device 1 first caches the stream behind a "Caching Video" dialog and then
 * plays it from local360Server, and raw ServerSockets make that caching fail or stall. Further
 * tests cover audio download, error toasts, the quality choice, and the ad filter in the pages'
 * WebViewClient.
 */
package com.example.mediastreamxboxstream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.connectsdk.device.XboxStandIn;
import com.us.fast.fish.dev.media.cast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** Casting and downloading web videos, Xbox 360 caching, quality, ad blocking. */
public class WebCastTest extends AppTestSupport {
    /**
     * The info server names its files after this id and the quality, as in abc123-lowest.mp4.
     */
    static final String WATCH = "https://www.youtube.com/watch?v=abc123";

    byte[] media(String name) throws Exception {
        // mediaDir holds the files the info server serves, so reading one gives the exact bytes
        // the console must receive.
        return Files.readAllBytes(new File(mediaDir, name).toPath());
    }

    /** Opens a web screen through its button and loads a page in it, as a person browses. */
    WebView open(Runnable screen, String page) {
        screen.run();
        idle();
        WebView web = view(R.id.webView1);
        // The cast buttons act on the page loaded here.
        web.loadUrl(page);
        return web;
    }

    /** Waits for the media on the console and for the remote question, which its launch asks after. */
    static void waitForPlay(String what, XboxStandIn xbox) throws InterruptedException {
        waitFor(what, () -> xbox.media != null && "Switch to Remote?".equals(dialogTitle()));
    }

    void cast(int button, int choice) {
        click(button);
        // The choice answers the cast dialog: positive casts, and for audio, neutral downloads
        // instead.
        press(choice);
    }

    @Test
    public void youtubeVideoCastPlaysTheChosenQuality() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(0));
        open(() -> activity.streamYoutube(null), WATCH);
        click(R.id.button2);
        // button2 opens the quality list, where item 0 is LOWEST.
        shadowOf(dialog()).clickOnItem(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Quality set to LOWEST", ShadowToast.getTextOfLatestToast());

        cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
        waitForPlay("the Xbox One to play the video", xbox);
        assertArrayEquals(media("abc123-lowest.mp4"), xbox.media);
        // The URL names the -lowest file, so the chosen quality reached the info server's answer.
        assertEquals("http://127.0.0.1:" + infoPort + "/media/abc123-lowest.mp4", xbox.mediaUrl);

        click(R.id.button2);
        // The list reopens with the saved choice checked.
        assertEquals(0, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void youtubeAudioCastsAndDownloads() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(0));
        open(() -> activity.streamYoutube(null), WATCH);
        cast(R.id.Button01, AlertDialog.BUTTON_POSITIVE);
        waitForPlay("the Xbox One to play the audio", xbox);
        assertArrayEquals(media("abc123.m4a"), xbox.media);
        assertEquals("audio/*", xbox.mimeType);

        // Neutral in the same audio dialog queues a download instead of casting.
        cast(R.id.Button01, AlertDialog.BUTTON_NEUTRAL);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor("the download", () -> shadowOf(downloads).getRequestCount() == 1);
        // DownloadManager.Request keeps its URI in the private field mUri and has no getter, so
        // reflection reads it.
        Field uri = DownloadManager.Request.class.getDeclaredField("mUri");
        uri.setAccessible(true);
        assertEquals("http://127.0.0.1:" + infoPort + "/media/abc123.m4a", uri.get(shadowOf(downloads).getRequest(0)).toString());
    }

    @Test
    public void collegeHumorAndComedyCentralCastTheirVideoPages() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(0));
        Runnable[] screens = { () -> activity.collegeHumor(null), () -> activity.commedyCentral(null) };
        String[] pages = { "http://www.collegehumor.com/video/7034561/funny-cat", "http://www.cc.com/video-clips/funny-cat" };
        for (int i = 0; i < 2; i++) {
            // media is cleared on each pass so the wait sees this page's media and not the
            // previous page's.
            xbox.media = null;
            open(screens[i], pages[i]);
            cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
            waitForPlay("the video of " + pages[i], xbox);
            // Both pages yield the same video, and with no quality picked the -highest file is
            // sent.
            assertArrayEquals(media("funny-cat-highest.mp4"), xbox.media);
        }
        click(R.id.Button01);
        // On these screens Button01 asks about casting as audio too.
        assertEquals("Cast as audio to Xbox?", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void noVideoPagesBadAnswersAndNoDeviceGiveTheirToasts() throws Exception {
        launch();
        WebView web = open(() -> activity.streamYoutube(null), "http://www.youtube.com/");
        click(R.id.button1);
        // The home page plays no video, so the cast button shows a toast before any dialog.
        assertTrue(ShadowToast.showedToast("Error: No video playing. You must click on a video and then press the cast button. No video playing to cast."));

        // An id the info server does not resolve ends in the invalid-URL toast.
        web.loadUrl("https://www.youtube.com/watch?v=nosuchvideo");
        cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
        waitFor("the no-video toast", () -> ShadowToast.showedToast("Error: Cannot cast video. Invalid video URL. No video to streaming"));

        // Nothing is connected in this test, so a valid page ends in the not-connected toast.
        web.loadUrl(WATCH);
        cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
        waitFor("the not-connected toast", () -> ShadowToast.showedToast(
                "Error: You are not connected to an Xbox Device. Go to the devices tab and connect to any device, then cast media."));

        // Port 0 picks a free port. Closing the socket leaves nothing listening there, so an
        // infoServer pointed at it makes the info request fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            prefs().edit().putString("infoServer", "127.0.0.1:" + closed.getLocalPort()).commit();
        }
        web.loadUrl(WATCH);
        cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
        waitFor("the server-down toast", () -> ShadowToast.showedToast("Could not gather video information. Check internet connection."));
    }

    @Test
    public void a360CachesTheStreamThenPlaysItFromThePhone() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(1));
        open(() -> activity.streamYoutube(null), WATCH);
        cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
        waitFor("the 360 to play the cached video", () -> xbox.media != null);
        // The caching dialog may be gone by the time media arrives, so every dialog shown during
        // the test is searched.
        boolean cachingShown = false;
        for (Dialog shown : ShadowDialog.getShownDialogs())
            cachingShown |= shown instanceof ProgressDialog && "Caching Video".equals(shadowOf((ProgressDialog) shown).getTitle().toString());
        assertTrue(cachingShown);
        assertArrayEquals(media("abc123-highest.mp4"), xbox.media);
        assertEquals(MainActivity.local360Server.getFileUrl(), xbox.mediaUrl);
        // Device 1 plays from local360Server, whose URL is not on the info port.
        assertTrue(xbox.mediaUrl.endsWith(".mp4") && !xbox.mediaUrl.contains(":" + infoPort + "/"));
    }

    @Test
    public void a360CachingCutOffShowsAnErrorAndCastsNothing() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(1));
        open(() -> activity.streamYoutube(null), WATCH);
        MainActivity.PlaceholderFragment page = (MainActivity.PlaceholderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A stream server that sends a third of the video, then resets the connection.
        try (ServerSocket cutOff = new ServerSocket(0)) {
            new Thread(() -> {
                while (!cutOff.isClosed()) {
                    try (Socket client = cutOff.accept()) {
                        // Reads the request once, then announces 3000 bytes but sends only 1000.
                        client.getInputStream().read(new byte[4096]);
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3000\r\n\r\n".getBytes());
                        client.getOutputStream().write(new byte[1000]);
                        // A linger time of 0 makes the close at the end of the try block send a
                        // reset instead of a normal end.
                        client.setSoLinger(true, 0);
                    } catch (IOException closed) {
                    }
                }
            }).start();
            page.castYoutubeURLToXbox("http://127.0.0.1:" + cutOff.getLocalPort() + "/cut.mp4", 0);
            waitFor("the caching error", () -> ShadowToast.showedToast("Error: Could not cache the video. Check internet connection."));
        }
        // The cut-off stream reaches neither the console nor an open caching dialog.
        assertNull(xbox.media);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void hideMovesCachingToANotificationAndASecondCastAsksFirst() throws Exception {
        launch();
        XboxStandIn xbox = console(connect(1));
        WebView web = open(() -> activity.streamYoutube(null), WATCH);
        MainActivity.PlaceholderFragment page = (MainActivity.PlaceholderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Intent tap;
        // A server that takes the connection and never answers keeps the first video caching.
        try (ServerSocket stalled = new ServerSocket(0)) {
            // This cast caches from the stalled server, so it stays running while the dialog is
            // handled.
            page.castYoutubeURLToXbox("http://127.0.0.1:" + stalled.getLocalPort() + "/slow.mp4", 0);
            assertEquals("Caching Video", dialogTitle());
            // Negative hides the dialog and moves caching to notification 1001.
            press(AlertDialog.BUTTON_NEGATIVE);
            NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification caching = shadowOf(notifications).getNotification(1001);
            assertNotNull(caching);
            // A tap on the notification delivers its intent to the running activity.
            tap = shadowOf(caching.contentIntent).getSavedIntent();
            controller.newIntent(tap);
            idle();
            assertEquals("Caching Video", dialogTitle());
            assertTrue(dialog().isShowing());
            // Positive on the reopened dialog cancels the caching task and removes its
            // notification.
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(MainActivity.downloadCacheTask.isCancelled);
            assertNull(shadowOf(notifications).getNotification(1001));

            // A second stalled caching run is started and hidden, so the next cast finds caching
            // already under way.
            page.castYoutubeURLToXbox("http://127.0.0.1:" + stalled.getLocalPort() + "/slow.mp4", 0);
            press(AlertDialog.BUTTON_NEGATIVE);
            web.loadUrl(WATCH);
            cast(R.id.button1, AlertDialog.BUTTON_POSITIVE);
            // With caching under way, a new cast asks Cast New Video? first.
            assertEquals("Cast New Video?", dialogTitle());
            // Positive replaces the stalled run with the watch page's video, which is cached from
            // the info server.
            press(AlertDialog.BUTTON_POSITIVE);
        }
        waitFor("the 360 to play the second video", () -> xbox.media != null);
        assertArrayEquals(media("abc123-highest.mp4"), xbox.media);
        // Once nothing is caching, a tap only brings the app up.
        controller.newIntent(tap);
        idle();
        // The caching dialog stays closed once nothing is caching.
        assertFalse(MainActivity.downloadCacheTask.DIALOG_DOWNLOAD_PROGRESS.isShowing());
    }

    @Test
    public void listedAdHostsAndTheirSubdomainsGetAnEmptyResponse() throws Exception {
        launch();
        // The ad list loads in the background, so the test waits until a listed host is
        // recognised.
        waitFor("the ad list", () -> MainActivity.PlaceholderFragment.AdBlocker.isAd("http://doubleclick.net/"));
        Runnable[] screens = { () -> activity.streamYoutube(null), () -> activity.collegeHumor(null), () -> activity.commedyCentral(null) };
        for (Runnable screen : screens) {
            WebView web = open(screen, "http://www.example.com/");
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A subdomain of a listed host gets an empty response with zero bytes available.
            assertEquals(0, client.shouldInterceptRequest(web, "https://ad.doubleclick.net/banner.js").getData().available());
            // A host that only ends with the same letters is not a subdomain, so its request is
            // not intercepted (null).
            assertNull(client.shouldInterceptRequest(web, "https://notdoubleclick.net/banner.js"));
            // Requests to hosts that are not listed are passed through (null).
            assertNull(client.shouldInterceptRequest(web, "https://www.youtube.com/watch?v=abc123"));
        }
    }
}
