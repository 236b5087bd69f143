/*
 * Download button of the audio watch dialog: dismisses it and passes the stored URL to
 * postRawURLGetStreamURL on outer.outer with 1 and true.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CastWatchAudioNeutralListener implements DialogInterface.OnClickListener {
    final CastWatchAudioClickListener outer;
    private final String currentURL;

    CastWatchAudioNeutralListener(CastWatchAudioClickListener castWatchAudioClickListener, String currentURL) {
        outer = castWatchAudioClickListener;
        this.currentURL = currentURL;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.outer.postRawURLGetStreamURL(currentURL, 1, true);
    }
}
