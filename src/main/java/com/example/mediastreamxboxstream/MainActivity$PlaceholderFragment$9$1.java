package com.example.mediastreamxboxstream;

import android.content.DialogInterface;
import android.content.Intent;

class MainActivity$PlaceholderFragment$9$1 implements DialogInterface.OnClickListener {
    final MainActivity$PlaceholderFragment$9 parent;

    MainActivity$PlaceholderFragment$9$1(MainActivity$PlaceholderFragment$9 parent) {
        this.parent = parent;
    }

    /**
     * Dismisses the dialog, then opens the system Wi-Fi settings screen. The user must come back
     * and press again.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
