package com.valrador.camera3d.banner;

import android.view.View;

/** The back area of the contribution screen: closes it without sending. */
public class BackClickListener implements View.OnClickListener {
    private final ContributeActivity activity;

    public BackClickListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
