/*
 * Stand-in (stubs/connectsdk): part of a small replacement of Connect SDK, which no registry serves.
 * It holds only the members that the app calls.
 */
package com.connectsdk.discovery;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;

/**
 * Finds the devices named by the setting connectsdk.devices, a Java system property of
 * "name|model|ip" entries separated by ";". Devices are keyed by their IP address.
 */
public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<String, ConnectableDevice>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<DiscoveryManagerListener>();

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** Each device not found before is added and reported to the listeners on the main thread. */
    public void start() {
        for (String entry : System.getProperty("connectsdk.devices", "").split(";")) {
            String[] fields = entry.split("\\|");
            if (fields.length != 3 || devices.containsKey(fields[2].trim()))
                continue;
            final ConnectableDevice device = new ConnectableDevice(fields[0].trim(), fields[1].trim(), fields[2].trim());
            devices.put(device.getIpAddress(), device);
            Util.runOnUI(new Runnable() {
                public void run() {
                    for (DiscoveryManagerListener listener : listeners)
                        listener.onDeviceAdded(DiscoveryManager.this, device);
                }
            });
        }
    }

    public Map<String, ConnectableDevice> getAllDevices() {
        return devices;
    }
}
