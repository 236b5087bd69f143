/*
 * Cast button of the audio watch dialog: dismisses it and passes the stored URL to
 * postRawURLGetStreamURL on outer.outer with 1 and false.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CastWatchAudioPositiveListener implements DialogInterface.OnClickListener {
    final CastWatchAudioClickListener outer;
    private final String currentURL;

    CastWatchAudioPositiveListener(CastWatchAudioClickListener castWatchAudioClickListener, String currentURL) {
        outer = castWatchAudioClickListener;
        this.currentURL = currentURL;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.outer.postRawURLGetStreamURL(currentURL, 1, false);
    }
}
