/*
 * Handles the video cast button on watch pages. It reads the WebView's current URL on click, and
 * if the URL contains watch?v= it shows a dialog whose Cast and Download buttons send it on with
 * 0/false and 0/true. A null URL or any other page shows the long error toast. It works like the
 * audio listener, except Cast also receives the WebView.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

class CastWatchVideoClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final WebView web;
    private final View rootView;

    CastWatchVideoClickListener(MainActivity.PlaceholderFragment placeholderFragment, WebView web, View rootView) {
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
                builder.setMessage("Cast as video to Xbox?");
                // Only the Cast listener gets the WebView, because it also resets the page's
                // player after sending the URL.
                builder.setPositiveButton("Cast", new CastWatchVideoPositiveListener(this, currentURL, web));
                builder.setNeutralButton("Download", new CastWatchVideoNeutralListener(this, currentURL));
                builder.setNegativeButton("Cancel", null);
                builder.show();
            } else
                Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
    }
}
