/*
 * Launch callback for media playback. On success it stores the session and media control in
 * MainActivity's static fields, then reads defaultRemoteView. If the user has not chosen yet, it
 * asks whether to switch to the remote, with a checkbox to remember the answer. A failure is only
 * written to the debug log.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.us.fast.fish.dev.media.cast.R;

class LogLaunchListener implements MediaPlayer.LaunchListener {
    private final Context context;

    LogLaunchListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(MediaPlayer.MediaLaunchObject object) {
        // These fields are set before any dialog appears, so they hold the new session whichever
        // button is pressed.
        MainActivity.mLaunchSession = object.launchSession;
        MainActivity.mMediaControl = object.mediaControl;
        final SharedPreferences preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String defaultRemoteView = preferences.getString("defaultRemoteView", null);
        // Null means nothing is saved yet. "true" jumps straight to item 3, while "false" or any
        // other stored value stays on the current screen.
        if (defaultRemoteView == null) {
            final View checkBoxView = View.inflate(context, R.layout.check_box_alert, null);
            final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(com.connectsdk.androidcore.R.id.checkbox);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Switch to Remote?");
            builder.setMessage("Your media is playing! Automatically switch to media remote after play begins?");
            builder.setView(checkBoxView);
            builder.setCancelable(true);
            builder.setPositiveButton("Go to Remote", new LogGoToRemoteListener(checkBox,preferences, context));
            builder.setNegativeButton("Stay Here", new LogStayHereListener(checkBox, preferences));
            builder.show();

        } else if(preferences.getString("defaultRemoteView", "").equals("true"))
            ((MainActivity) context).onNavigationDrawerItemSelected(3,null);

    }

    @Override
    public void onError(ServiceCommandError error) {
        // Errors are only logged; the user sees no message.
        Log.d("App Tag", "Play media failure: " + error);
    }
}
