package com.valrador.camera3d.vrmode;

import android.view.View;

/** Back area of the VR help page: closes it. */
class HelpBackClickListener implements View.OnClickListener {
    final VrGuideHelpActivity activity;

    HelpBackClickListener(VrGuideHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes, so the screen below shows again.
        activity.finish();
    }
}
