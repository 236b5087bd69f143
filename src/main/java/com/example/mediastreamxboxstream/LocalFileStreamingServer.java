/*
 * Wraps serverNano for one file. init() must run before start(), stop() or getFileUrl(), which all
 * use the server it creates; only isRunning() copes with no server yet.
 */
package com.example.mediastreamxboxstream;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Serves one local file on the phone's WiFi address for an Xbox 360, through serverNano.
 */
public class LocalFileStreamingServer {
    private final File file;
    private String ipAddress;
    private serverNano server;

    public LocalFileStreamingServer(File file) {
        this.file = file;
    }

    public void init(String ip, String type) {
        ipAddress = ip;
        server = new serverNano(ip, file.getPath(), type);
    }

    public void start() {
        try {
            server.start();
        } catch (IOException e) {
            Log.w("Httpd", "The server could not start.");
        }
    }

    public void stop() {
        server.stop();
    }

    public boolean isRunning() {
        return server != null && server.isAlive();
    }

    public String getFileUrl() {
        // The port is asked of the server because serverNano binds port 0, so the system picks a
        // free one.
        return "http://" + ipAddress + ":" + server.getListeningPort() + "/" + file.getName();
    }
}
