/*
 * Go to Remote button of the dialog shown by LogLaunchListener. It dismisses the dialog, stores
 * "true" under defaultRemoteView only when the checkbox is ticked, then opens navigation item 3.
 */
package com.example.mediastreamxboxstream;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class LogGoToRemoteListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
    private final SharedPreferences preferences;
    private final Context context;

    LogGoToRemoteListener(CheckBox checkBox, SharedPreferences preferences, Context context) {
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An unticked box leaves the preference null, so the next successful launch asks again.
        // The cast requires context to be a MainActivity.
        if(checkBox.isChecked())
            preferences.edit().putString("defaultRemoteView", "true").commit();
        ((MainActivity)context).onNavigationDrawerItemSelected(3, null);
    }
}
