/*
 * Dismiss callback for the dialog shown by UploadResultRunnable. It reaches the manager through
 * the runnable and tells its listener, if set, that the upload flow is finished.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.manager.dialog.UploadFailDialog;

class UploadResultDialogCallback implements UploadFailDialog.Callback {
  final UploadResultRunnable runnable;
  UploadResultDialogCallback(UploadResultRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onDismiss() {
    if (runnable.manager.mCallback != null) {
      runnable.manager.mCallback.onUploadFinished();
    }
  }
}
