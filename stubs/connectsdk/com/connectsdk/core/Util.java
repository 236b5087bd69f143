/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

/** Hands every answer to the app on the main thread; a null listener gets nothing. */
public final class Util {
    private Util() {}

    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static <T> void postSuccess(final ResponseListener<T> listener, final T object) {
        if (listener != null)
            runOnUI(new Runnable() {
                public void run() {
                    listener.onSuccess(object);
                }
            });
    }

    public static void postError(final ResponseListener<?> listener, final ServiceCommandError error) {
        if (listener != null)
            runOnUI(new Runnable() {
                public void run() {
                    listener.onError(error);
                }
            });
    }
}
