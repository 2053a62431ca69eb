package com.valrador.camera3d.vrmode;

/** Steps the gallery to the next picture and shows it. */
class ShowNextRunnable implements Runnable {
    final VrImageSelectionActivity activity;

    ShowNextRunnable(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No bound check here: the caller must make sure a next picture exists, or get throws.
        activity.currentIndex++;
        activity.imageLoader.displayImage(activity.imageList.get(activity.currentIndex).imagePath,
                activity.imageView, activity.displayOptions);
    }
}
