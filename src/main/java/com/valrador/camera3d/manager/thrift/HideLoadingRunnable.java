/*
 * Main-thread half of UploadManager.hideLoading: dismisses the shared loading dialog, then clears
 * the manager's flag so a later showLoading can show it again.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.widget.DialogHelper;

class HideLoadingRunnable implements Runnable {
	final UploadManager manager;

	HideLoadingRunnable(UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		DialogHelper.dismissLoadingDialog();
		manager.mDialogShowing = false;
	}
}
