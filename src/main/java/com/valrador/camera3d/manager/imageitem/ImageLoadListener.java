package com.valrador.camera3d.manager.imageitem;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Tells the flat cloud preview how a picture's load goes: loading shown (292) while it runs, hidden
 * (293) when it ends, and a network message (200) when it failed. A loaded picture fades in.
 */
class ImageLoadListener implements ImageLoadingListener {
    private final CloudGalleryAdapter adapter;

    ImageLoadListener(CloudGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        adapter.previewHandler.sendEmptyMessage(292);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        adapter.previewHandler.sendEmptyMessage(293);
        // 293 is sent before 200, so the loading indicator is hidden before the network message is
        // handled.
        adapter.previewHandler.sendEmptyMessage(200);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        adapter.previewHandler.sendEmptyMessage(293);
        // The fade-in is only started on success. A failed or cancelled load just hides the
        // loading.
        view.startAnimation(CloudGalleryAdapter.createFadeInAnimation(300));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load sends no network message, only 293.
        adapter.previewHandler.sendEmptyMessage(293);
    }
}
