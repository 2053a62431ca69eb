package com.valrador.camera3d.camera;

import android.view.View;

/**
 * Shell: written by a later issue.
 */
public class HelpClickListener implements View.OnClickListener {

    public HelpClickListener(CameraFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
