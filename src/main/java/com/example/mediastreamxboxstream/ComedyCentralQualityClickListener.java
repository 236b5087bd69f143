/*
 * Click handler that opens the fragment's quality dialog, built with the root view's context so it
 * shows over the window holding that view.
 */
package com.example.mediastreamxboxstream;

import android.view.View;

class ComedyCentralQualityClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final View rootView;

    ComedyCentralQualityClickListener(MainActivity.PlaceholderFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public void onClick(View v) {
        this.fragment.showQualityDialog(this.rootView.getContext());
    }
}
