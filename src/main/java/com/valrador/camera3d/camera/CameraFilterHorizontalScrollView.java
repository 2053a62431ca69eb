package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of filters that scrolls sideways; a tap selects one and tells the listener its position.
 */
public class CameraFilterHorizontalScrollView extends HorizontalScrollView {

    private final FilterItemsLayout itemsLayout;

    public CameraFilterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new FilterItemsLayout(context, LinearLayout.HORIZONTAL);
        // A scroll view holds one direct child, so all items go into a single row layout.
        addView(itemsLayout);
    }

    public void setOnItemClickListener(FilterItemsLayout.OnItemClickListener listener) {
        itemsLayout.setOnItemClickListener(listener);
    }

    /** Shows the adapter's items, the first one selected. */
    public void setAdapter(FilterAdapter adapter) {
        itemsLayout.setAdapter(adapter);
    }

    /**
     * Unmarks every filter; none stays selected.
     */
    public void resetSelection() {
        itemsLayout.resetSelection();
    }
}
