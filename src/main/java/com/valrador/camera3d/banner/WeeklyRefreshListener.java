/*
 * Each pull starts a fresh LoadWeeklyTask with the URL from buildPageUrl. WeeklyHandler's retry
 * shifts startIndex and endIndex back a page before calling the same method.
 */
package com.valrador.camera3d.banner;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling the list from its end loads the next page. */
public class WeeklyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final PictureWeeklyActivity activity;

    public WeeklyRefreshListener(PictureWeeklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.new LoadWeeklyTask(activity.buildPageUrl()).execute();
    }
}
