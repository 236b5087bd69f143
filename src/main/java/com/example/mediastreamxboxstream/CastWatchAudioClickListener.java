/*
 * Handles the audio cast button on watch pages. It reads the WebView's current URL on click, and
 * if the URL contains watch?v= anywhere it shows a confirmation dialog. In that dialog, Cast sends
 * the URL on with 1/false, Download with 1/true, and Cancel only closes it. A null URL or any
 * other page gets the same long error toast.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

class CastWatchAudioClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final WebView web;
    private final View rootView;

    CastWatchAudioClickListener(MainActivity.PlaceholderFragment placeholderFragment, WebView web, View rootView) {
        outer = placeholderFragment;
        this.web = web;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) { // Checks if current URL is a video watch page (contains watch?v=). If yes, we can extract the video url.
        String currentURL = web.getUrl();
        if (currentURL != null) {
            if (currentURL.contains("watch?v=")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setTitle("Are you sure?");
                builder.setMessage("Cast as audio to Xbox?");
                builder.setPositiveButton("Cast", new CastWatchAudioPositiveListener(this, currentURL));
                builder.setNeutralButton("Download", new CastWatchAudioNeutralListener(this,currentURL));
                builder.setNegativeButton("Cancel", null);
                builder.show();
            } else
                Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
    }
}
