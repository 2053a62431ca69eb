/*
 * Shows the loading dialog with the ArrayUtils.LOADING_TEXT frames and marks the flat cloud
 * preview as loading; PreviewHideLoadingRunnable reverses both.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;

import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.widget.DialogHelper;

/** Main-thread half of the flat cloud preview's showLoading. */
class PreviewShowLoadingRunnable implements Runnable {
    private final CloudPreviewActivity activity;
    private final Context context;

    PreviewShowLoadingRunnable(CloudPreviewActivity activity, Context context) {
        this.activity = activity;
        // The dialog's context comes in apart from the activity whose flag is set.
        this.context = context;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
        activity.loading = true;
    }
}
