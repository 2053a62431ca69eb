/*
 * A click handler that forwards every click to the host activity's onActionClicked, whichever view
 * was clicked.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;

class ImageItemActionClickListener implements View.OnClickListener {
    final ImageItemActivity activity;
    ImageItemActionClickListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onActionClicked();
    }
}
