package com.valrador.camera3d.banner;

import android.view.View;

/** The detail page's back area: closes the page. */
public class DelicateBackClickListener implements View.OnClickListener {
    private final DelicatePictureActivity activity;

    public DelicateBackClickListener(DelicatePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
