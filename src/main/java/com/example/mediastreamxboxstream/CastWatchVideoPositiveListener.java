/*
 * Cast button of the video watch dialog. It dismisses the dialog, passes the stored URL to
 * postRawURLGetStreamURL with 0 and false, and then runs a script in the WebView.
 */
package com.example.mediastreamxboxstream;

import android.content.DialogInterface;
import android.webkit.WebView;

class CastWatchVideoPositiveListener implements DialogInterface.OnClickListener {
    final CastWatchVideoClickListener outer;
    private final String currentURL;
    private final WebView web;

    CastWatchVideoPositiveListener(CastWatchVideoClickListener castWatchVideoClickListener, String currentURL, WebView web) {
        outer = castWatchVideoClickListener;
        this.currentURL = currentURL;
        this.web = web;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // The stream request is sent before the script runs. The script relies on jQuery's $ and
        // an element with id playerid being on the page.
        outer.outer.postRawURLGetStreamURL(currentURL, 0, false);
        // Reloads the page player's source so local playback stops
        web.loadUrl("javascript: var video = $(\"#playerid\").attr(\"src\"); $(\"#playerid\").attr(\"src\",\"\"); $(\"#playerid\").attr(\"src\",video);", null);
    }
}
