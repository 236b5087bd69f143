package com.example.mediastreamxboxstream;

import android.content.DialogInterface;

class QualitySelectListener implements DialogInterface.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final CharSequence[] items;

    QualitySelectListener(MainActivity.PlaceholderFragment placeholderFragment, CharSequence[] items) {
        outer = placeholderFragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index. QUALITY changes at once, before any confirm button.
        MainActivity.QUALITY = items[which].toString();
    }
}
