package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class MainActivity$PlaceholderFragment$5$1 implements DialogInterface.OnClickListener {
    final MainActivity$PlaceholderFragment$5 parent;
    private final String currentURL;

    MainActivity$PlaceholderFragment$5$1(MainActivity$PlaceholderFragment$5 parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    /**
     * Cast choice of the video dialog. It is the same call as the download choice, except the last
     * argument is false.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, false);
    }
}
