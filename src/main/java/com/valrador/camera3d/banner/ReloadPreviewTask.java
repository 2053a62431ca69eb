package com.valrador.camera3d.banner;

import android.view.View;

/** Shows the preview and loads the picture the page asked for (activity.imageUrl) into it. */
public class ReloadPreviewTask implements Runnable {
    private final DelicatePictureActivity activity;

    public ReloadPreviewTask(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Made visible before the show animation starts on it.
        activity.previewLayout.setVisibility(View.VISIBLE);
        activity.previewLayout.startAnimation(activity.showAnimation);
        // Uses whatever imageUrl holds when the task runs, not when it was created.
        activity.imageLoader.displayImage(activity.imageUrl, activity.previewImage, activity.displayOptions);
    }
}
