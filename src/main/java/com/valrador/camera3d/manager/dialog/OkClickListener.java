/*
 * Handles the OK button of an UploadFailDialog: a showing dialog is dismissed, and then its
 * callback, when not null, gets onDismiss.
 */
package com.valrador.camera3d.manager.dialog;

import android.view.View;

class OkClickListener implements  View.OnClickListener {
    final  UploadFailDialog dialog;

    OkClickListener(UploadFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
            if(dialog.callback != null) {
                dialog.callback.onDismiss();
            }
        }
    }
}
