/*
 * Handles the Download button of the video confirmation dialog by closing the dialog and passing
 * the captured URL to the fragment.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class ComedyCentralVideoNeutralListener implements DialogInterface.OnClickListener {
    final ComedyCentralVideoClickListener parent;
    /**
     * Captured when the dialog was built, so a later page change in the WebView does not alter it.
     */
    private final String currentURL;

    ComedyCentralVideoNeutralListener(ComedyCentralVideoClickListener parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    /**
     * Download choice. It is identical to ComedyCentralVideoPositiveListener, except the last
     * argument is true.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, true);
    }
}
