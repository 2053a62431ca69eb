/*
 * Plugs a different loading indicator into the pull-to-refresh list: the base list gets its
 * loading layouts through createLoadingLayout, and this override answers with a
 * RotateLoadingLayout built for the given mode and the list's scroll direction.
 */
package com.handmark.pulltorefresh.library.rotate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/** The pull-to-refresh list with this package's rotating loading indicator (RotateLoadingLayout). */
public class RotatePullToRefreshListView extends PullToRefreshListView {

    public RotatePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context,
            Mode mode, TypedArray attrs) {
        LoadingLayout layout = new RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        // INVISIBLE, unlike GONE, keeps the layout's space while it is not drawn.
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }
}
