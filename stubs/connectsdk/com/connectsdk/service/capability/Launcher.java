/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/** Starts and ends apps on the device. */
public interface Launcher {
    void launchYouTube(String contentId, ResponseListener<LaunchSession> listener);

    void closeApp(LaunchSession launchSession, ResponseListener<Object> listener);
}
