/*
 * Dismiss callback for the result dialog built on the main thread in UploadManager.showResult; it
 * tells the album listener, if any, that the upload flow is finished.
 */
package com.valrador.camera3d.manager.thrift;

import com.valrador.camera3d.manager.dialog.UploadFailDialog;

class UploadDialogCallback implements UploadFailDialog.Callback {
  final UploadManager manager;
  UploadDialogCallback(UploadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDismiss() {
    if (manager.mCallback != null) {
      manager.mCallback.onUploadFinished();
    }
  }
}
