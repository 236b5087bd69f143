package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class MainActivity$PlaceholderFragment$5$2 implements DialogInterface.OnClickListener {
    final MainActivity$PlaceholderFragment$5 parent;
    private final String currentURL;

    MainActivity$PlaceholderFragment$5$2(MainActivity$PlaceholderFragment$5 parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    /**
     * Download choice. It is identical to $5$1, except the last argument is true.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, true);
    }
}
