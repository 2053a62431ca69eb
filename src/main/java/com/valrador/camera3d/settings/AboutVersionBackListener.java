package com.valrador.camera3d.settings;

import android.view.View;

/**
 * Closes the version page when back is tapped.
 */
class AboutVersionBackListener implements View.OnClickListener {
    final AboutVersionActivity activity;

    AboutVersionBackListener(AboutVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to the screen that opened the version page.
        activity.finish();
    }
}
