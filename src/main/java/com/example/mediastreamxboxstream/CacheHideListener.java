/*
 * Button handler that hides the caching dialog and moves progress reporting into a status-bar
 * notification owned by the download task.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class CacheHideListener implements DialogInterface.OnClickListener {
    final MainActivity.PlaceholderFragment.DownloadFileAsync async;

    CacheHideListener(MainActivity.PlaceholderFragment.DownloadFileAsync async) {
        this.async = async;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.async.isCacheDialogHidden = true;
        this.async.notification = this.async.notificationBuilder.getNotification();
        // The id 1001 is fixed, so a later notify with the same id replaces this notification
        // instead of adding a second one.
        this.async.notificationManager.notify(1001, this.async.notification);
    }
}
