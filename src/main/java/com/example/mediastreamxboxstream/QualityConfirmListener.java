/*
 * OK button of the quality dialog. It dismisses the dialog and shows MainActivity.QUALITY in a
 * long toast. The item listener has already set that value on tap, so the toast shows the last
 * item picked, or the earlier value if none was tapped.
 */
package com.example.mediastreamxboxstream;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class QualityConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity.PlaceholderFragment outer;
    private final Context context;

    QualityConfirmListener(MainActivity.PlaceholderFragment placeholderFragment, Context context) {
        outer = placeholderFragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Toast.makeText(context, "Video/Audio quality set to: " + MainActivity.QUALITY, Toast.LENGTH_LONG).show();
    }
}
