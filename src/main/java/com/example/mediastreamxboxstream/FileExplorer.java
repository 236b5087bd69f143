/*
 * Browses external storage one folder at a time. show() rebuilds the entries for a folder,
 * onListItemClick either descends through show() or hands the picked file back, and onBackPressed
 * climbs through show() until the starting folder. The extension-to-MIME table is shared:
 * mimeType() filters files here and sets the served type in serverNano.
 */
package com.example.mediastreamxboxstream;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the folders and the files of the type asked for (extra "fileType": video, audio, image or
 * all) under external storage. A folder opens, back goes up, and a file is sent to MainActivity as
 * the extra "file_name".
 */
public class FileExplorer extends ListActivity {
    static final Map<String, String> MIME_TYPES = new HashMap<String, String>();
    static {
        // Flat array of extension and type pairs; the loop below steps by two, so it must keep an
        // even length.
        String[] pairs = { "mp4", "video/mp4", "m4v", "video/x-m4v", "mkv", "video/x-matroska", "avi", "video/x-msvideo",
                "wmv", "video/x-ms-wmv", "3gp", "video/3gpp", "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac",
                "wav", "audio/wav", "wma", "audio/x-ms-wma", "ogg", "audio/ogg", "jpg", "image/jpeg", "jpeg", "image/jpeg",
                "png", "image/png", "gif", "image/gif", "bmp", "image/bmp" };
        for (int i = 0; i < pairs.length; i += 2)
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
    }

    private File root, folder;
    private String fileType;
    /**
     * Positions match the list rows: folders first, then files, as show() builds them.
     */
    private final List<File> entries = new ArrayList<File>();

    /** The MIME type of a file name by its extension, or null when it is none of the known media. */
    static String mimeType(String name) {
        // lastIndexOf gives -1 when there is no dot, so the whole name is looked up; for
        // "Clip.MP4" the key is "mp4", giving video/mp4.
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileType = getIntent().getStringExtra("fileType");
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File dir) {
        folder = dir;
        entries.clear();
        List<File> files = new ArrayList<File>();
        File[] children = dir.listFiles();
        // listFiles() returns null for an unreadable folder, which is then shown empty.
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                String mime = mimeType(child.getName());
                // Folders are listed whatever fileType is; a file is kept when fileType is "all"
                // or its MIME type begins with fileType, so "audio" keeps song.mp3 (audio/mpeg).
                if (child.isDirectory())
                    entries.add(child);
                else if ("all".equals(fileType) || (mime != null && mime.startsWith(fileType)))
                    files.add(child);
            }
        }
        entries.addAll(files);
        List<String> names = new ArrayList<String>();
        for (File entry : entries)
            names.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        setTitle(dir.getPath());
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File picked = entries.get(position);
        if (picked.isDirectory()) {
            show(picked);
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("file_name", picked.getAbsolutePath());
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity below this one instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only at the starting folder; deeper down it shows the parent.
        if (folder.equals(root))
            super.onBackPressed();
        else
            show(folder.getParentFile());
    }
}
