/*
 * Go to Remote button of the switch-to-remote dialog shown by ToastLaunchListener. It saves "true"
 * under defaultRemoteView only if the checkbox is ticked, then opens navigation item 3 in
 * MainActivity.
 */
package com.example.mediastreamxboxstream;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class GoToRemoteListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
    private final SharedPreferences preferences;
    private final Context context;

    GoToRemoteListener(CheckBox checkBox, SharedPreferences preferences, Context context) {
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If the box is unticked, nothing is saved, so the preference stays null and the dialog
        // appears again after the next launch. context must be a MainActivity or the cast below
        // throws.
        if (checkBox.isChecked())
            preferences.edit().putString("defaultRemoteView", "true").commit();
        ((MainActivity) context).onNavigationDrawerItemSelected(3, null);
    }
}
