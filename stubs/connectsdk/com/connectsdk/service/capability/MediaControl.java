/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** Playback of the media that is playing; times are in milliseconds. */
public interface MediaControl {
    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getDuration(DurationListener listener);

    void getPosition(PositionListener listener);

    void subscribePlayState(PlayStateListener listener);

    enum PlayStateStatus {
        Idle, Playing, Paused, Finished
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {}

    interface DurationListener extends ResponseListener<Long> {}

    interface PositionListener extends ResponseListener<Long> {}
}
