/*
 * Empties the shared selection map and zeroes the shared count in BitmapUtils, which keeps the two
 * in step, then closes the host activity.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;

import com.valrador.camera3d.util.BitmapUtils;

class ClearSelectionClickListener implements View.OnClickListener {
    final ImageItemActivity activity;

    ClearSelectionClickListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
        this.activity.closeActivity();
    }
}
