package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.manager.dialog.UploadFailDialog;

/** Closing the "connect failed" dialog leaves the cloud album. */
class FailDialogCallback implements UploadFailDialog.Callback {
    private final CloudImageItemActivity activity;

    FailDialogCallback(CloudImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Any dismissal of the dialog leaves the album.
        activity.finish();
    }
}
