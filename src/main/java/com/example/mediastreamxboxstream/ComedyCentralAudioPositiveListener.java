/*
 * Cast button handler: it closes the confirmation dialog and passes the stored URL to the fragment
 * with 1 and false as the other two arguments.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class ComedyCentralAudioPositiveListener implements DialogInterface.OnClickListener {
    final ComedyCentralAudioClickListener parent;
    private final String currentURL;

    ComedyCentralAudioPositiveListener(ComedyCentralAudioClickListener parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 1, false);
    }
}
