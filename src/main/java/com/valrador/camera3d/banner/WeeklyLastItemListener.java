package com.valrador.camera3d.banner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reached the last weekly picture. The next page comes with the pull from the end
 * (WeeklyRefreshListener), so nothing loads here.
 */
public class WeeklyLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * The activity argument is not kept.
     */
    public WeeklyLastItemListener(PictureWeeklyActivity activity) {
    }

    /**
     * Empty: the pull from the end loads the next page.
     */
    @Override
    public void onLastItemVisible() {
    }
}
