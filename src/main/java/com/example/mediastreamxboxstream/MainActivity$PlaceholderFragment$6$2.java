package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class MainActivity$PlaceholderFragment$6$2 implements DialogInterface.OnClickListener {
    final MainActivity$PlaceholderFragment$6 parent;
    private final String currentURL;

    MainActivity$PlaceholderFragment$6$2(MainActivity$PlaceholderFragment$6 parent, String currentURL) {
        this.parent = parent;
        this.currentURL = currentURL;
    }

    /**
     * Download choice. Same arguments as $6$1, except the last one is true.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.postRawURLGetStreamURL(this.currentURL, 1, true);
    }
}
