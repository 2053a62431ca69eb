package com.valrador.camera3d.vrmode;

import android.view.View;

/** Exit button of the guide's left eye: leaves the guide. */
class LeftExitClickListener implements View.OnClickListener {
    final VrGuideActivity activity;

    LeftExitClickListener(VrGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does the same as the right eye's button, so either eye can leave.
        activity.finish();
    }
}
