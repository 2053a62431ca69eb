/*
 * Posted to the main looper by UploadManager.showLoading when that is called off the main thread.
 * It shows the non-cancelable loading dialog with the shared loading text, then sets
 * mDialogShowing so repeated show requests are skipped until a hide runs.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;

import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.widget.DialogHelper;

class ShowLoadingRunnable implements Runnable {
	final Context context;
	final UploadManager manager;

	ShowLoadingRunnable(UploadManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		DialogHelper.showLoadingDialog(context,  ArrayUtils.LOADING_TEXT,
				false);
		manager.mDialogShowing = true;
	}
}
