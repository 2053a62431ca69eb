package com.valrador.camera3d.banner;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A tap on a weekly picture opens its detail page. */
public class WeeklyItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The list position counts header rows, so it is shifted to get an index into items.
     */
    private final PictureWeeklyActivity activity;

    public WeeklyItemClickListener(PictureWeeklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts its loading header before the items.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        // Taps on the loading header, or past the last loaded item, have no picture and are
        // ignored.
        if (index < 0 || index >= activity.items.size()) {
            return;
        }
        // The detail page reads the chosen picture from CurrentPicture, so it is set before that
        // page starts.
        CurrentPicture.item = activity.items.get(index);
        activity.startActivity(new Intent(activity, DelicatePictureActivity.class));
    }
}
