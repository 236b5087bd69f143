/*
 * Stay Here button of the LogLaunchListener dialog. It dismisses the dialog and, only when the
 * checkbox is ticked, saves "false" so later launches stay on the current screen without asking.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class LogStayHereListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
    private final SharedPreferences preferences;

    LogStayHereListener(CheckBox checkBox, SharedPreferences preferences) {
        this.checkBox = checkBox;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(checkBox.isChecked())
            preferences.edit().putString("defaultRemoteView", "false").commit();
    }
}
