package com.valrador.camera3d.manager.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Shell: written by a later issue.
 */
public class EmptyView extends RelativeLayout {

    public enum EmptyState { Loading, Gone, Empty }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView setTipText(int resId) {
        return this;
    }

    public void setIcon(int resId) {
    }

    public void setOffset(Context context, float dp) {
    }

    public void setState(EmptyState state) {
    }
}
