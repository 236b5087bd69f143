/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.device;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.connectsdk.core.Util;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;

/**
 * A console found on the network. Its capabilities are those of the stand-in Xbox inside it; its
 * IP address is a label and is never contacted.
 */
public class ConnectableDevice {
    private static final List<String> CAPABILITIES = Arrays.asList("MediaControl.PlayState.Subscribe",
            "MediaControl.Duration", "MediaControl.Position", "MediaControl.Seek", "VolumeControl.Subscribe");

    private final String friendlyName, modelName, ipAddress;
    private final XboxStandIn console = new XboxStandIn();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<ConnectableDeviceListener>();
    private boolean connected;

    public ConnectableDevice(String friendlyName, String modelName, String ipAddress) {
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.ipAddress = ipAddress;
    }

    /** Devices are known by their address, which stays the same from one start to the next. */
    public String getId() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /** The stand-in needs no pairing: the device is ready at once. */
    public void connect() {
        Util.runOnUI(new Runnable() {
            public void run() {
                connected = true;
                for (ConnectableDeviceListener listener : listeners)
                    listener.onDeviceReady(ConnectableDevice.this);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasCapability(String capability) {
        return CAPABILITIES.contains(capability);
    }

    public MediaPlayer getMediaPlayer() {
        return console;
    }

    public MediaControl getMediaControl() {
        return console;
    }

    public VolumeControl getVolumeControl() {
        return console;
    }

    public Launcher getLauncher() {
        return console;
    }
}
