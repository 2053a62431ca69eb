/*
 * A click handler that only asks the host activity to close, whichever view was clicked.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final ImageItemActivity activity;

    CloseClickListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
