package com.handmark.pulltorefresh.library.rotate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh library's loading layout under the names this package's layouts override:
 * each of the library's steps is handed to its method here (the pull itself keeps the library's
 * onPullImpl, as the library's onPull is final).
 */
public abstract class LoadingLayout extends com.handmark.pulltorefresh.library.internal.LoadingLayout {

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    /** The loading drawable was set. */
    public abstract void setDrawableDimensions(Drawable imageDrawable);

    /** Back to "pull to refresh". */
    protected abstract void onReset();

    /** "Release to refresh". */
    protected abstract void onRelease();

    /** Refreshing. */
    protected abstract void startLoadingAnimation();

    /** Refresh over. */
    protected abstract void stopLoadingAnimation();

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        setDrawableDimensions(imageDrawable);
    }

    @Override
    protected void pullToRefreshImpl() {
        onReset();
    }

    @Override
    protected void releaseToRefreshImpl() {
        onRelease();
    }

    @Override
    protected void refreshingImpl() {
        startLoadingAnimation();
    }

    @Override
    protected void resetImpl() {
        stopLoadingAnimation();
    }
}
