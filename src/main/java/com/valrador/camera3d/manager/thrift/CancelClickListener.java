/*
 * Finishes the upload-failure activity when its Cancel view is tapped, with no other cleanup.
 */
package com.valrador.camera3d.manager.thrift;

import android.view.View;

/** "Cancel" on the upload-failure screen closes it. */
class CancelClickListener implements View.OnClickListener {
    private final UploadFailActivity activity;

    CancelClickListener(UploadFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
