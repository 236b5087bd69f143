/*
 * Confirm handler that replaces the shared MainActivity.downloadCacheTask with a new
 * DownloadFileAsync for the fragment's fullPathNameTMP. The new task is started with that same
 * path and the stored audioOnly value.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
    final MainActivity.PlaceholderFragment outer;
    private final int audioOnly;

    DownloadConfirmListener(MainActivity.PlaceholderFragment placeholderFragment, int audioOnly) {
        outer = placeholderFragment;
        this.audioOnly = audioOnly;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Cancelling first stops the old task before the static field is overwritten. This needs
        // downloadCacheTask to be non-null when the button is pressed.
        MainActivity.downloadCacheTask.cancel();
        MainActivity.downloadCacheTask = outer.new DownloadFileAsync(outer.fullPathNameTMP, "Example Studio Xbox Media Stream App", outer.getActivity(), audioOnly);
        MainActivity.downloadCacheTask.execute(outer.fullPathNameTMP);
    }
}
