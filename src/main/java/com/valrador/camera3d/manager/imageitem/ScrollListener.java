package com.valrador.camera3d.manager.imageitem;

import android.widget.AbsListView;

/**
 * Lifts the grid adapter's item cap on any scroll event or scroll-state change. The grid starts
 * limited to a screenful plus a row, and reports all its items once the user scrolls.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final ImageItemActivity activity;

    ScrollListener (ImageItemActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.gridAdapter.setLimited(false);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.gridAdapter.setLimited(false);
    }
}
