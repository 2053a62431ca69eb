package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.LinearLayout;

/**
 * A column of filters that scrolls up and down; a tap selects one and tells the listener its position.
 */
public class CameraFilterScrollView extends ScrollView {

    private final FilterItemsLayout itemsLayout;

    public CameraFilterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new FilterItemsLayout(context, LinearLayout.VERTICAL);
        // A scroll view holds one direct child, so all items go into a single column layout.
        addView(itemsLayout);
    }

    public void setOnItemClickListener(FilterItemsLayout.OnItemClickListener listener) {
        itemsLayout.setOnItemClickListener(listener);
    }

    /** Shows the adapter's items, the first one selected. */
    public void setAdapter(FilterAdapter adapter) {
        itemsLayout.setAdapter(adapter);
    }

    public void resetSelection() {
        // Unmarks every filter; none stays selected.
        itemsLayout.resetSelection();
    }
}
