package com.valrador.camera3d.manager.imageitem;

/**
 * Closes the share sheet's activity when its panel is dismissed.
 */
class ShareDismissListener implements SharePanel.OnDismissListener {

    final GalleryLandShareActivity activity;

    ShareDismissListener(GalleryLandShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Runs after both a share and a cancel, since both paths call dismiss.
        activity.finish();
    }
}
