/*
 * Lays out one child view per adapter item, in the orientation the enclosing scroll view chooses,
 * and keeps at most one child selected. A tap clears every selection, selects the tapped child and
 * passes its position to the listener if one is set.
 */
package com.valrador.camera3d.camera;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The filters inside a filter strip; a tap selects one and tells the listener its position.
 */
class FilterItemsLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    FilterItemsLayout(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the adapter's items, the first one selected. */
    void setAdapter(FilterAdapter adapter) {
        // Clears the old children first, so setting an adapter again replaces the rows instead of
        // adding to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied into a final local so that each click handler reports its
            // own position.
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselects all children before selecting this one, which keeps a single
                    // selection.
                    resetSelection();
                    view.setSelected(true);
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            addView(item);
        }
        // Guards against an empty adapter, where getChildAt(0) would be null.
        if (adapter.getCount() > 0) {
            getChildAt(0).setSelected(true);
        }
    }

    void resetSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
