package com.valrador.camera3d.camera;

import android.view.View;

/**
 * Taps on the help animation, which covers the preview: they are taken here so they don't focus
 * the camera behind it. Only the close button ends the help.
 */
public class HelpClickListener implements View.OnClickListener {

    public HelpClickListener(CameraFragment fragment) {
    }

    /**
     * Empty: having a click listener is enough to take the tap.
     */
    @Override
    public void onClick(View view) {
    }
}
