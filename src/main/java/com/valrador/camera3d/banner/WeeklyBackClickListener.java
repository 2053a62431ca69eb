package com.valrador.camera3d.banner;

import android.view.View;

/** The weekly list's back area: closes the list. */
public class WeeklyBackClickListener implements View.OnClickListener {
    private final PictureWeeklyActivity activity;

    public WeeklyBackClickListener(PictureWeeklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
