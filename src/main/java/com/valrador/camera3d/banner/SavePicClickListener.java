/*
 * Hands the save button's tap straight to the detail page's savePicture, which does the work; the
 * listener keeps no state of its own.
 */
package com.valrador.camera3d.banner;

import android.view.View;

/** The save button saves the previewed picture. */
public class SavePicClickListener implements View.OnClickListener {
    private final DelicatePictureActivity activity;

    public SavePicClickListener(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePicture();
    }
}
