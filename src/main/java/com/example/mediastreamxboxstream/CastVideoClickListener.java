/*
 * Handles the cast button for pages whose URL contains collegehumor.com/video. On a match it shows
 * a confirmation dialog: Cast and Download hand the URL on with 0/false and 0/true, and Cancel
 * just closes the dialog. If the WebView has no URL yet, or the URL does not match, it shows a
 * long error toast instead.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

class CastVideoClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final WebView web;
    private final View rootView;

    CastVideoClickListener(MainActivity.PlaceholderFragment placeholderFragment, WebView web, View rootView) {
        outer = placeholderFragment;
        this.web = web;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) { // Checks if current URL is a Collegehumor.com video. If yes, we can extract the video url.
        // The URL is read when the button is pressed. Each dialog listener stores this string, so
        // navigating later does not change what gets cast.
        String currentURL = web.getUrl();
        if (currentURL != null) {
            if (currentURL.contains("collegehumor.com/video")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setTitle("Are you sure?");
                builder.setMessage("Cast video to Xbox?");
                builder.setPositiveButton("Cast", new CastVideoPositiveListener(this, currentURL));
                builder.setNeutralButton("Download", new CastVideoNeutralListener(this, currentURL));
                // A null listener means Cancel only dismisses the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.show();
            } else
                Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
    }
}
