package com.valrador.camera3d.vrmode;

import android.content.Intent;
import android.view.View;

/** Help button of the portrait guide: opens the VR help page. */
class HelpButtonClickListener implements View.OnClickListener {
    final VrGuideActivity activity;

    HelpButtonClickListener(VrGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The guide isn't finished, so back from the help page returns to it.
        activity.startActivity(new Intent(activity, VrGuideHelpActivity.class));
    }
}
