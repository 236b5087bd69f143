/*
 * Launch callback for media playback. On success it stores the session and media control in
 * MainActivity's static fields, then uses the saved defaultRemoteView choice to decide what
 * happens next. With no saved choice it asks, with a remember checkbox, whether to switch to the
 * remote. With "true" it switches at once. On failure it shows a short toast telling the user to
 * try again.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;
import com.us.fast.fish.dev.media.cast.R;

class ToastLaunchListener implements MediaPlayer.LaunchListener{
    private final Context context;

    ToastLaunchListener(Context context) {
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
        // Null means nothing is saved yet. "true" opens navigation item 3 without asking, and
        // "false" or any other value leaves the view as it is. context must be a MainActivity for
        // that switch.
        if (defaultRemoteView == null) {
            final View checkBoxView = View.inflate(context, R.layout.check_box_alert, null);
            final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(com.connectsdk.androidcore.R.id.checkbox);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Switch to Remote?");
            builder.setMessage("Your media is playing! Automatically switch to media remote after play begins?");
            builder.setView(checkBoxView);
            builder.setCancelable(true);
            builder.setPositiveButton("Go to Remote", new GoToRemoteListener(checkBox, preferences, context));
            builder.setNegativeButton("Stay Here", new StayHereListener(checkBox, preferences));
            builder.show();

        } else if(preferences.getString("defaultRemoteView", "").equals("true"))
             ((MainActivity) context).onNavigationDrawerItemSelected(3,null);

    }

    @Override
    public void onError(ServiceCommandError error){
        // A short toast is the only sign of failure; the error object is not shown.
        Toast.makeText(context, "Possible Playback Errorr: Try Again", Toast.LENGTH_SHORT).show();
    }

}
