/*
 * Dialog button listener that dismisses the dialog it was clicked in, whatever the button index;
 * SetingActivity uses it for its join-failed dialog.
 */
package com.valrador.camera3d.settings;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SetingActivity activity;

    DismissDialogListener(SetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
