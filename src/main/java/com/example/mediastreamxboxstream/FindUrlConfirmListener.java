/*
 * Confirm handler that cancels the shared download task and starts a findURLAsync on the fragment,
 * using the URL, audioOnly value and downloadOnly flag given to the constructor.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class FindUrlConfirmListener implements DialogInterface.OnClickListener{

    final MainActivity.PlaceholderFragment outer;
    private final String url;
    private final int audioOnly;
    private final boolean downloadOnly;

    FindUrlConfirmListener(MainActivity.PlaceholderFragment placeholderFragment, String url, int audioOnly, boolean downloadOnly) {
        outer = placeholderFragment;
        this.url = url;
        this.audioOnly = audioOnly;
        this.downloadOnly = downloadOnly;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // downloadCacheTask must be non-null here. The new findURLAsync is not stored in that
        // field.
        MainActivity.downloadCacheTask.cancel();
        // All inputs go through the constructor, so execute() passes nothing.
        outer.new findURLAsync(url, audioOnly, downloadOnly).execute();
    }
}
