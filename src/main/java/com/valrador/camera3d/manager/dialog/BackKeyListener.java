/*
 * Routes the back key on an UploadFailDialog through the same close path as its OK button:
 * dismiss, then notify the callback if one is set.
 */
package com.valrador.camera3d.manager.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements  DialogInterface.OnKeyListener {
    final  UploadFailDialog dialog;

    BackKeyListener(UploadFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is consumed, even when the dialog is already hidden; any other key
            // returns false and passes on.
            result = true;
            if(dialog.isShowing()) {
                dialog.dismiss();
                if(dialog.callback != null) {
                    dialog.callback.onDismiss();
                }
            }
        }
        return result;
    }
}
