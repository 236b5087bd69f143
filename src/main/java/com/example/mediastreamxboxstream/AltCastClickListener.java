/*
 * Guards the cast button. It reads the page the WebView shows at the moment of the click. On a
 * video page it asks for confirmation in a three-button dialog, and the Cast and Download
 * listeners each get this listener and that URL. Any other page, or no page yet, gets an error
 * toast instead.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * The audio twin of CastVideoClickListener: offers to cast or download the sound of a
 * collegehumor.com video page.
 */
class AltCastClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final WebView web;
    private final View rootView;

    AltCastClickListener(MainActivity.PlaceholderFragment placeholderFragment, WebView web, View rootView) {
        outer = placeholderFragment;
        this.web = web;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        String currentURL = web.getUrl();
        // The null test comes first because getUrl() returns null before any page has loaded.
        if (currentURL != null && currentURL.contains("collegehumor.com/video")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
            builder.setTitle("Are you sure?");
            builder.setMessage("Cast as audio to Xbox?");
            builder.setPositiveButton("Cast", new AltCastPositiveListener(this, currentURL));
            builder.setNeutralButton("Download", new AltCastNeutralListener(this, currentURL));
            // A null listener makes Cancel just close the dialog.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        } else
            Toast.makeText(outer.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
    }
}
