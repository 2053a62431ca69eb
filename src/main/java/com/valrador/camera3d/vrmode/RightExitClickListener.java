package com.valrador.camera3d.vrmode;

import android.view.View;

/** Exit button of the guide's right eye: leaves the guide. */
class RightExitClickListener implements View.OnClickListener {
    final VrGuideActivity activity;

    RightExitClickListener(VrGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does the same as the left eye's button, so either eye can leave.
        activity.finish();
    }
}
