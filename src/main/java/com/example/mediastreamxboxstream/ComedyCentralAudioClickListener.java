package com.example.mediastreamxboxstream;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Audio variant of the cast handler. Its checks match ComedyCentralVideoClickListener, but its
 * buttons pass 1 as the second argument.
 */
class ComedyCentralAudioClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final View rootView;
    private final WebView web;

    ComedyCentralAudioClickListener(MainActivity.PlaceholderFragment fragment, WebView web, View rootView) {
        this.fragment = fragment;
        this.web = web;
        this.rootView = rootView;
    }

    public void onClick(View v) {
        String currentURL = this.web.getUrl();
        // Only a substring test, so any page on the site passes, not just video pages. A null URL
        // from getUrl before the first load is rejected before contains is called.
        if (currentURL == null || !currentURL.contains("www.cc.com/")) {
            Toast.makeText(this.fragment.getActivity(), "Error: No video playing. You must click on a video and then press the cast button. No video playing to cast.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builderInner = new AlertDialog.Builder(this.rootView.getContext());
        builderInner.setTitle("Are you sure?");
        builderInner.setMessage("Cast as audio to Xbox?");
        builderInner.setPositiveButton("Cast", new ComedyCentralAudioPositiveListener(this, currentURL));
        builderInner.setNeutralButton("Download", new ComedyCentralAudioNeutralListener(this, currentURL));
        builderInner.setNegativeButton("Cancel", null);
        builderInner.show();
    }
}
