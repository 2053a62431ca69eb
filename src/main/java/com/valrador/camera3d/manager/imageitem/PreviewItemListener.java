package com.valrador.camera3d.manager.imageitem;

/**
 * Keeps the flat cloud preview's index and "i/n" text on the gallery's selected picture (the
 * gallery also builds views for the neighbours around it).
 */
class PreviewItemListener implements CloudGalleryAdapter.OnItemShownListener {
    private final CloudPreviewActivity activity;

    PreviewItemListener(CloudPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemShown(int position) {
        int selected = activity.gallery.getSelectedItemPosition();
        // With no selection (-1), falls back to the position just shown. The text is 1-based, so
        // index 0 of 5 reads "1/5".
        activity.currentIndex = selected >= 0 ? selected : position;
        activity.positionText.setText((activity.currentIndex + 1) + "/" + CloudImageItemActivity.images.size());
    }
}
