/*
 * Download button of the video watch dialog: dismisses it and passes the stored URL to
 * postRawURLGetStreamURL on outer.outer with 0 and true.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CastWatchVideoNeutralListener implements DialogInterface.OnClickListener {
    final CastWatchVideoClickListener outer;
    private final String currentURL;

    CastWatchVideoNeutralListener(CastWatchVideoClickListener castWatchVideoClickListener, String currentURL) {
        outer = castWatchVideoClickListener;
        this.currentURL = currentURL;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.outer.postRawURLGetStreamURL(currentURL, 0, true);
    }
}
