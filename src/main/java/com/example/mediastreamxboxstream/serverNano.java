package com.example.mediastreamxboxstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves one local file, at any path, on a free port, for the console to fetch.
 */
public class serverNano extends NanoHTTPD {
    private final File file;
    private final String mimeType;

    public serverNano(String path, String type) {
        this(null, path, type);
    }

    /** Listens on the given address only; a null address is every address of the phone. */
    serverNano(String hostname, String path, String type) {
        super(hostname, 0);
        file = new File(path);
        String mime = FileExplorer.mimeType(path);
        // A file of no known extension is sent as the kind of media that was asked for.
        mimeType = mime != null ? mime : "all".equals(type) ? "application/octet-stream" : type + "/*";
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            return newFixedLengthResponse(Response.Status.OK, mimeType, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "File not found");
        }
    }
}
