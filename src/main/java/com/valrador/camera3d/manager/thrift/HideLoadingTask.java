/*
 * Dismisses the loading dialog and clears the manager's loading flag; hideLoading posts this task
 * to the main looper when it is called from another thread.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.widget.DialogHelper;

class HideLoadingTask implements Runnable {
    final CloudSyncManager manager;

    HideLoadingTask(CloudSyncManager cloudSyncManager) {
        manager=cloudSyncManager;
    }

    @Override
    public void run() {
        DialogHelper.dismissLoadingDialog();
        manager.loading =false;
    }
}
