package com.example.mediastreamxboxstream;

import android.view.View;

class MainActivity$PlaceholderFragment$7 implements View.OnClickListener {
    final MainActivity.PlaceholderFragment fragment;
    private final View rootView;

    MainActivity$PlaceholderFragment$7(MainActivity.PlaceholderFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    /**
     * Each click builds a new quality dialog from the root view's context.
     */
    public void onClick(View v) {
        this.fragment.showQualityDialog(this.rootView.getContext());
    }
}
