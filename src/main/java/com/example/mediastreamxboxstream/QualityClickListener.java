/*
 * Forwards a button press to the fragment's showQualityDialog, using the context of the root view
 * captured at construction.
 */
package com.example.mediastreamxboxstream;

import android.view.View;

class QualityClickListener implements View.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final View rootView;

    QualityClickListener(MainActivity.PlaceholderFragment placeholderFragment, View rootView) {
        outer = placeholderFragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        outer.showQualityDialog(rootView.getContext());
    }
}
