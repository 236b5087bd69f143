/*
 * Cast button handler: it closes the dialog and sends the URL captured at click time to the
 * fragment with 0 and false as the remaining arguments.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class ComedyCentralVideoPositiveListener implements DialogInterface.OnClickListener {
    final ComedyCentralVideoClickListener parent;
    private final String currentURL;

    ComedyCentralVideoPositiveListener(ComedyCentralVideoClickListener parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, false);
    }
}
