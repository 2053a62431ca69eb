/*
 * Shows the shared loading dialog with the common loading text, then sets the album's loadingShown
 * flag; CloudHideLoadingRunnable undoes both.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;

import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.widget.DialogHelper;

/** Main-thread half of the cloud album's showLoading. */
class CloudShowLoadingRunnable implements Runnable {
    private final CloudImageItemActivity activity;
    private final Context context;

    /**
     * The context is the one the dialog is shown in.
     */
    CloudShowLoadingRunnable(CloudImageItemActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
        activity.loadingShown = true;
    }
}
