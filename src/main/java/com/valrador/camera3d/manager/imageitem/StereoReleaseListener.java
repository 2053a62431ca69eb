package com.valrador.camera3d.manager.imageitem;

import com.valrador.camera3d.photoeditor.PhotoView;

/** Once the cloud 3D preview's view has let its picture go, the screen drops it too. */
class StereoReleaseListener implements PhotoView.OnReleaseListener {
    private final CloudStereoPreviewActivity activity;

    StereoReleaseListener(CloudStereoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReleased() {
        // Only the reference is dropped. The bitmap is not recycled here.
        activity.bitmap = null;
    }
}
