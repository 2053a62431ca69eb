/*
 * Hides the detail page's preview layout with the page's own hideAnimation, the same two steps as
 * the backdrop's listener.
 */
package com.valrador.camera3d.banner;

import android.view.View;

/** A tap on the preview picture closes the preview. */
public class PreviewClickListener implements View.OnClickListener {
    private final DelicatePictureActivity activity;

    public PreviewClickListener(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previewLayout.startAnimation(activity.hideAnimation);
        // GONE means the layout no longer takes space in the page.
        activity.previewLayout.setVisibility(View.GONE);
    }
}
