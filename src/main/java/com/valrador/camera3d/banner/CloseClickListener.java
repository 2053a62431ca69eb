package com.valrador.camera3d.banner;

import android.view.View;

/** The close button of the contribution screen: closes it without sending. */
public class CloseClickListener implements View.OnClickListener {
    private final ContributeActivity activity;

    public CloseClickListener(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
