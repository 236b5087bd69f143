/*
 * Cast-button handler for CollegeHumor pages: it checks that the WebView shows a video URL, then
 * asks whether to cast or download it. Both answers call the fragment's postRawURLGetStreamURL
 * with the captured URL and 0. The third argument is false for Cast and true for Download. The
 * nested listeners keep the URL read at click time, so a later page change does not alter what is
 * sent.
 */
package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

class CastAudioClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final View rootView;
    private final WebView web;

    class CastClickListener implements DialogInterface.OnClickListener {
        final CastAudioClickListener parent;
        private final String currentURL;

        CastClickListener(CastAudioClickListener parent, String currentURL) {
            this.parent = parent;
            this.currentURL = currentURL;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, false);
        }
    }

    class DownloadClickListener implements DialogInterface.OnClickListener {
        final CastAudioClickListener parent;
        private final String currentURL;

        DownloadClickListener(CastAudioClickListener parent, String currentURL) {
            this.parent = parent;
            this.currentURL = currentURL;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            parent.fragment.postRawURLGetStreamURL(this.currentURL, 0, true);
        }
    }

    CastAudioClickListener(MainActivity.PlaceholderFragment fragment, WebView web, View rootView) {
        this.fragment = fragment;
        this.web = web;
        this.rootView = rootView;
    }

    public void onClick(View v) {
        String currentURL = this.web.getUrl();
        // getUrl can return null before any page has loaded, and that test comes first so contains
        // is never called on null. Any URL without the video path, such as a listing page, gets
        // the toast instead of the dialog.
        if (currentURL == null || !currentURL.contains("collegehumor.com/video")) {
            Toast.makeText(this.fragment.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builderInner = new AlertDialog.Builder(this.rootView.getContext());
        builderInner.setTitle("Are you sure?");
        builderInner.setMessage("Cast as audio to Xbox?");
        builderInner.setPositiveButton("Cast", new CastClickListener(this, currentURL));
        builderInner.setNeutralButton("Download", new DownloadClickListener(this, currentURL));
        // Cancel has no listener, so it only closes the dialog and nothing is posted.
        builderInner.setNegativeButton("Cancel", null);
        builderInner.show();
    }
}
