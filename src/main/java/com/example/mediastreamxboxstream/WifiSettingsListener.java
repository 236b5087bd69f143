/*
 * Wi-Fi dialog button: it closes the dialog and opens the system Wi-Fi settings screen through the
 * fragment held by the scan handler.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsListener implements DialogInterface.OnClickListener {
    final ScanClickListener parent;

    WifiSettingsListener(ScanClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
