/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** The device's volume, from 0 to 1. */
public interface VolumeControl {
    void setVolume(float volume, ResponseListener<Object> listener);

    void setMute(boolean isMute, ResponseListener<Object> listener);

    void subscribeVolume(VolumeListener listener);

    interface VolumeListener extends ResponseListener<Float> {}
}
