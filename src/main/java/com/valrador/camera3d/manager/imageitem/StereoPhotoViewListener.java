/*
 * Hands each picture the PhotoView reports as shown to the cloud 3D preview activity's bitmap
 * field, where StereoReleaseListener later sets it back to null.
 */
package com.valrador.camera3d.manager.imageitem;

import android.graphics.Bitmap;

import com.valrador.camera3d.photoeditor.PhotoView;

/** Keeps the picture the cloud 3D preview shows. */
class StereoPhotoViewListener implements PhotoView.PhotoViewListener {
    private final CloudStereoPreviewActivity activity;

    StereoPhotoViewListener(CloudStereoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoShown(Bitmap bitmap) {
        activity.bitmap = bitmap;
    }
}
