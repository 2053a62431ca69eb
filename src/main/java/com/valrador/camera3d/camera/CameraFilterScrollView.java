package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.LinearLayout;

/**
 * A column of filters that scrolls up and down; a tap selects one and tells the listener its position.
 */
public class CameraFilterScrollView extends ScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LinearLayout itemsLayout;
    private OnItemClickListener listener;

    public CameraFilterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the adapter's items, the first one selected. */
    public void setAdapter(FilterAdapter adapter) {
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, itemsLayout);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetSelection();
                    view.setSelected(true);
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }
            });
            itemsLayout.addView(item);
        }
        if (adapter.getCount() > 0) {
            itemsLayout.getChildAt(0).setSelected(true);
        }
    }

    public void resetSelection() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).setSelected(false);
        }
    }
}
