package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class MainActivity$PlaceholderFragment$9$2 implements DialogInterface.OnClickListener {
    final MainActivity$PlaceholderFragment$9 parent;

    MainActivity$PlaceholderFragment$9$2(MainActivity$PlaceholderFragment$9 parent) {
        this.parent = parent;
    }

    /**
     * Only closes the dialog. Nothing else happens.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
