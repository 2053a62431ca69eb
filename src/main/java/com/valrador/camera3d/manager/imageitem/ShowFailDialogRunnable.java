package com.valrador.camera3d.manager.imageitem;

import com.valrador.vrcameran.R;

/** Shows the cloud album's "connect failed" dialog on the main thread. */
class ShowFailDialogRunnable implements Runnable {
    private final CloudImageItemActivity activity;

    ShowFailDialogRunnable(CloudImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadFailDialog.show();
        // The message is set after show. Both calls run on the main thread.
        activity.uploadFailDialog.setMessage(R.string.connect_failed);
    }
}
