/*
 * Click listener that finishes the HelpActivity it was built with, closing the help screen.
 */
package com.valrador.camera3d.settings;

import android.view.View;

class HelpBackListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
