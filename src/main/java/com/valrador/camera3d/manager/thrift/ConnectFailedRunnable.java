/*
 * Shows the connection-failed message in an UploadFailDialog with no dismiss callback, using the
 * manager's context; UploadManager runs it directly on the main thread or posts it there.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.manager.dialog.UploadFailDialog;
import com.valrador.vrcameran.R;

class ConnectFailedRunnable implements Runnable {
	final UploadManager manager;

	ConnectFailedRunnable(UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		UploadFailDialog dialog = new UploadFailDialog(manager.mContext,
				R.style.MyDialog, null);
		dialog.show();
		dialog.setMessage(R.string.connect_failed);
	}
}
