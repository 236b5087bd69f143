/*
 * Button handler for the caching dialog: it closes the dialog and sets isCancelled on the download
 * task passed in when it was built.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CacheCancelListener implements DialogInterface.OnClickListener {
    final MainActivity.PlaceholderFragment.DownloadFileAsync async;

    CacheCancelListener(MainActivity.PlaceholderFragment.DownloadFileAsync async) {
        this.async = async;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.async.isCancelled = true;
    }
}
