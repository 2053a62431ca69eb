/*
 * Dismisses the shared loading dialog and then clears the album's loadingShown flag, so the flag
 * follows whether the dialog is up.
 */
package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.widget.DialogHelper;

/** Main-thread half of the cloud album's hideLoading. */
class CloudHideLoadingRunnable implements Runnable {
    private final CloudImageItemActivity activity;

    CloudHideLoadingRunnable(CloudImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoadingDialog();
        activity.loadingShown = false;
    }
}
