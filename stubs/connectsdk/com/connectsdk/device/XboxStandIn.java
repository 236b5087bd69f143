/*
 * Stand-in (stubs/connectsdk): the Xbox console itself, a device that can't be had here. It fetches
 * the media it is sent over HTTP as a console's player would, and keeps its play state, position,
 * volume and running app; its public fields show what it is doing.
 */
package com.connectsdk.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Plays nothing: load downloads the whole URL into memory on a new thread, reads the length from
 * an MP4 mvhd header (0 without one) and then reports Playing, while the position only counts
 * wall-clock time since the last state change or seek, capped at that length. shouldLoop is
 * ignored, and displayImage loads an image exactly as it loads media. Play, pause, stop and seek
 * with nothing loaded answer 404. The volume is clamped to 0 to 1 and reported as 0 while muted,
 * and every answer reaches its listener on the main thread.
 */
public class XboxStandIn implements MediaPlayer, MediaControl, VolumeControl, Launcher {
    /** The app that plays what the phone sends. */
    public static final String MEDIA_PLAYER = "Media Player";

    public volatile byte[] media;
    public volatile String mediaUrl, mimeType, runningApp;
    public volatile PlayStateStatus state = PlayStateStatus.Idle;
    public volatile float volume = 1f;
    public volatile boolean muted;

    private long duration, position, playingSince;
    private LaunchSession mediaSession;
    private final CopyOnWriteArrayList<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<PlayStateListener>();
    private final CopyOnWriteArrayList<VolumeListener> volumeListeners = new CopyOnWriteArrayList<VolumeListener>();

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        load(mediaInfo, listener);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        load(mediaInfo, listener);
    }

    private void load(final MediaInfo mediaInfo, final LaunchListener listener) {
        new Thread(new Runnable() {
            public void run() {
                byte[] data;
                try {
                    data = fetch(mediaInfo.getUrl());
                } catch (IOException e) {
                    Util.postError(listener, new ServiceCommandError(500, "Playback failed: " + e.getMessage()));
                    return;
                }
                synchronized (XboxStandIn.this) {
                    media = data;
                    mediaUrl = mediaInfo.getUrl();
                    mimeType = mediaInfo.getMimeType();
                    duration = durationOf(data);
                    position = 0;
                    playingSince = System.currentTimeMillis();
                    mediaSession = new LaunchSession(MEDIA_PLAYER);
                    runningApp = MEDIA_PLAYER;
                }
                Util.postSuccess(listener, new MediaLaunchObject(mediaSession, XboxStandIn.this));
                setState(PlayStateStatus.Playing);
            }
        }).start();
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The length in milliseconds that an MP4 or M4A movie header gives, or 0 without one. */
    static long durationOf(byte[] data) {
        for (int i = 4; i + 32 <= data.length; i++) {
            if (data[i] != 'm' || data[i + 1] != 'v' || data[i + 2] != 'h' || data[i + 3] != 'd')
                continue;
            ByteBuffer header = ByteBuffer.wrap(data, i + 4, data.length - i - 4);
            boolean longTimes = header.get() == 1;
            header.position(header.position() + 3 + (longTimes ? 16 : 8));
            long timescale = header.getInt() & 0xFFFFFFFFL;
            long length = longTimes ? header.getLong() : header.getInt() & 0xFFFFFFFFL;
            return timescale == 0 ? 0 : length * 1000 / timescale;
        }
        return 0;
    }

    private synchronized long currentPosition() {
        long played = state == PlayStateStatus.Playing ? System.currentTimeMillis() - playingSince : 0;
        return Math.min(position + played, duration);
    }

    private void setState(PlayStateStatus newState) {
        synchronized (this) {
            position = newState == PlayStateStatus.Finished ? 0 : currentPosition();
            playingSince = System.currentTimeMillis();
            state = newState;
        }
        for (PlayStateListener listener : playStateListeners)
            Util.postSuccess(listener, newState);
    }

    private boolean hasMedia(ResponseListener<?> listener) {
        if (media == null)
            Util.postError(listener, new ServiceCommandError(404, "No media is playing"));
        return media != null;
    }

    private void changeState(PlayStateStatus newState, ResponseListener<Object> listener) {
        if (hasMedia(listener)) {
            setState(newState);
            Util.postSuccess(listener, null);
        }
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        changeState(PlayStateStatus.Playing, listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        changeState(PlayStateStatus.Paused, listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        changeState(PlayStateStatus.Finished, listener);
    }

    @Override
    public void seek(long newPosition, ResponseListener<Object> listener) {
        if (hasMedia(listener)) {
            synchronized (this) {
                position = Math.max(0, Math.min(newPosition, duration));
                playingSince = System.currentTimeMillis();
            }
            Util.postSuccess(listener, null);
        }
    }

    @Override
    public synchronized void getDuration(DurationListener listener) {
        Util.postSuccess(listener, duration);
    }

    @Override
    public void getPosition(PositionListener listener) {
        Util.postSuccess(listener, currentPosition());
    }

    @Override
    public void subscribePlayState(PlayStateListener listener) {
        playStateListeners.addIfAbsent(listener);
        Util.postSuccess(listener, state);
    }

    @Override
    public void setVolume(float newVolume, ResponseListener<Object> listener) {
        volume = Math.max(0f, Math.min(newVolume, 1f));
        volumeChanged(listener);
    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        muted = isMute;
        volumeChanged(listener);
    }

    private void volumeChanged(ResponseListener<Object> listener) {
        for (VolumeListener volumeListener : volumeListeners)
            Util.postSuccess(volumeListener, muted ? 0f : volume);
        Util.postSuccess(listener, null);
    }

    @Override
    public void subscribeVolume(VolumeListener listener) {
        volumeListeners.addIfAbsent(listener);
        Util.postSuccess(listener, muted ? 0f : volume);
    }

    @Override
    public void launchYouTube(String contentId, ResponseListener<LaunchSession> listener) {
        runningApp = contentId;
        Util.postSuccess(listener, new LaunchSession(contentId));
    }

    @Override
    public void closeApp(LaunchSession launchSession, ResponseListener<Object> listener) {
        if (launchSession == null || !launchSession.getAppId().equals(runningApp)) {
            Util.postError(listener, new ServiceCommandError(404, "That app is not running"));
            return;
        }
        runningApp = null;
        if (launchSession == mediaSession)
            setState(PlayStateStatus.Finished);
        Util.postSuccess(listener, null);
    }
}
