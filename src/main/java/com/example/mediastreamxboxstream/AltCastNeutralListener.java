/*
 * Dismisses the dialog, then passes currentURL to postRawURLGetStreamURL on outer.outer with 1 and
 * true, the same pair the audio download button sends.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class AltCastNeutralListener implements DialogInterface.OnClickListener {
    final AltCastClickListener outer;
    private final String currentURL;

    AltCastNeutralListener(AltCastClickListener altCastClickListener, String currentURL) {
        outer = altCastClickListener;
        this.currentURL = currentURL;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.outer.postRawURLGetStreamURL(currentURL, 1, true);
    }
}
