/*
 * A dialog callback built with its host activity and dialog. On confirm it closes the dialog
 * first, then closes the activity.
 */
package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.widget.ConfirmDialog;

class ImageItemConfirmListener implements ConfirmDialog.ConfirmDialogListener {

final ImageItemActivity activity;
final ConfirmDialog dialog;

ImageItemConfirmListener(ImageItemActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
}

    @Override
    public void onConfirm() {
        this.dialog.closeDialog();
        this.activity.closeActivity();
    }
}
