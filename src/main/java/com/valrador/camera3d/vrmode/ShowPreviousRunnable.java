package com.valrador.camera3d.vrmode;

/** Steps the gallery to the previous picture and shows it. */
class ShowPreviousRunnable implements Runnable {
    final VrImageSelectionActivity activity;

    ShowPreviousRunnable(VrImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No bound check here: currentIndex must be above 0 before running, or get throws.
        activity.currentIndex--;
        activity.imageLoader.displayImage(activity.imageList.get(activity.currentIndex).imagePath,
                activity.imageView, activity.displayOptions);
    }
}
