/*
 * Handles the Download button of the audio confirmation dialog by closing the dialog and passing
 * the captured URL to the fragment.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class ComedyCentralAudioNeutralListener implements DialogInterface.OnClickListener {
    final ComedyCentralAudioClickListener parent;
    /**
     * Captured when the dialog was built, so a later page change in the WebView does not alter it.
     */
    private final String currentURL;

    ComedyCentralAudioNeutralListener(ComedyCentralAudioClickListener parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    /**
     * Download choice. Same arguments as ComedyCentralAudioPositiveListener, except the last one is
     * true.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 1, true);
    }
}
