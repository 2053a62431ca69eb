/*
 * Closes the flat cloud preview when back is tapped, by finishing its activity and doing nothing
 * else.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;

/** Back on the flat cloud preview. */
class PreviewBackClickListener implements View.OnClickListener {
    private final CloudPreviewActivity activity;

    PreviewBackClickListener(CloudPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
