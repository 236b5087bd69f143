/*
 * Cancel button of the WiFi warning dialog that ScanClickListener shows; the device scan goes on
 * either way.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {
    final ScanClickListener parent;

    WifiCancelListener(ScanClickListener parent) {
        this.parent = parent;
    }

    /**
     * Only closes the dialog. Nothing else happens.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
