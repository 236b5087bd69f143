/*
 * Download button of the collegehumor cast dialog: dismisses it and passes the stored URL to
 * postRawURLGetStreamURL on outer.outer with 0 and true.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CastVideoNeutralListener implements DialogInterface.OnClickListener {
    final CastVideoClickListener outer;
    private final String currentURL;

    CastVideoNeutralListener(CastVideoClickListener castVideoClickListener, String currentURL) {
        outer = castVideoClickListener;
        this.currentURL = currentURL;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.outer.postRawURLGetStreamURL(currentURL, 0, true);
    }
}
