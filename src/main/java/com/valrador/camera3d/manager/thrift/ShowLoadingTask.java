/*
 * Shows the loading dialog with the manager's icons and sets its loading flag; showLoading posts
 * this task to the main looper when it is called from another thread.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;

import com.valrador.camera3d.widget.DialogHelper;

class ShowLoadingTask implements Runnable {

    final CloudSyncManager owner;
    final Context context;

    ShowLoadingTask(CloudSyncManager cloudSyncManager, Context c) {
        owner=cloudSyncManager;
        context = c;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingDialog(context, owner.loadingIcons, false);
        owner.loading = true;
    }
}
