/*
 * A placeholder that stacks a spinner, an icon and a tip vertically, then shows only the parts
 * that fit the chosen state. It starts hidden. setOffset pushes the stack down from the top,
 * because the stack is centred only horizontally.
 */
package com.valrador.camera3d.manager.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * What a list shows instead of its content: a spinner while loading, or an icon and a tip when
 * there is nothing to show.
 */
public class EmptyView extends RelativeLayout {

    /**
     * Loading shows the spinner alone, Empty shows the icon and tip, and Gone hides the whole
     * view.
     */
    public enum EmptyState { Loading, Gone, Empty }

    private final LinearLayout content;
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView tip;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        content.addView(progress);
        content.addView(icon);
        content.addView(tip);
        // The stack is wrapped and centred only across, so it sits at the top unless setOffset
        // adds a margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        addView(content, params);
        setState(EmptyState.Gone);
    }

    /**
     * Returns this so that setIcon can be chained after it.
     */
    public EmptyView setTipText(int resId) {
        tip.setText(resId);
        return this;
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    /** Moves the content down from the top by dp. */
    public void setOffset(Context context, float dp) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        // Converts dp to pixels, rounding to the nearest pixel. For example, 25 dp at density 1.5
        // gives 37.5 + 0.5, which is 38.
        params.topMargin = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        content.setLayoutParams(params);
    }

    public void setState(EmptyState state) {
        setVisibility(state == EmptyState.Gone ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == EmptyState.Loading ? View.VISIBLE : View.GONE);
        icon.setVisibility(state == EmptyState.Empty ? View.VISIBLE : View.GONE);
        tip.setVisibility(state == EmptyState.Empty ? View.VISIBLE : View.GONE);
    }
}
