package com.valrador.camera3d.vrmode;

import android.view.View;

/**
 * Closes the VR help page when its back area is tapped.
 */
class HelpBackClickListener implements View.OnClickListener {
    final VrGuideHelpActivity activity;

    HelpBackClickListener(VrGuideHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
