/*
 * Posted to the main looper by UploadManager.showResult when that is called from another thread.
 * It shows the result dialog with the success or failed message and, on dismiss, notifies the
 * listener through UploadResultDialogCallback.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.manager.dialog.UploadFailDialog;
import com.valrador.vrcameran.R;

class UploadResultRunnable implements Runnable {
  final boolean success;
  final UploadManager manager;

  UploadResultRunnable(UploadManager manager, boolean success) {
    this.manager = manager;
    this.success = success;
  }

  @Override
  public void run() {
    UploadFailDialog dialog = new UploadFailDialog(manager.mContext,
        R.style.MyDialog, new UploadResultDialogCallback(this));
    dialog.show();
    if (success)
      dialog.setMessage(R.string.upload_success);
    else
      dialog.setMessage(R.string.update_failed);
  }
}
