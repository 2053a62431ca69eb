/*
 * Dismisses the loading dialog and clears the flat cloud preview's loading flag, undoing what
 * PreviewShowLoadingRunnable sets up.
 */
package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.widget.DialogHelper;

/** Main-thread half of the flat cloud preview's hideLoading. */
class PreviewHideLoadingRunnable implements Runnable {
    private final CloudPreviewActivity activity;

    PreviewHideLoadingRunnable(CloudPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoadingDialog();
        // Cleared after the dismiss, mirroring the order of the show side.
        activity.loading = false;
    }
}
