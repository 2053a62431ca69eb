package com.valrador.camera3d.camera;

import android.view.View;

import com.valrador.camera3d.filter.FilterFactory;

/**
 * A tap on a filter of the strip: the filter becomes the camera's current one and is applied to
 * the preview, and the strip's fade-out starts again.
 */
public class FilterItemClickListener implements FilterItemsLayout.OnItemClickListener {

    private final CameraFragment fragment;

    public FilterItemClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes filterItems, so the strip must be built from the same list, in the same
        // order.
        FilterFactory.FilterType type = fragment.filterItems.get(position).getType();
        fragment.currentFilter = type;
        CameraFragment.selectFilter(fragment, type);
        // Drops a pending fade so the fade-out starts over from this tap.
        fragment.uiHandler.removeMessages(CameraFragment.MSG_FADE_FILTER_LIST);
        CameraFragment.startFilterFadeOut(fragment);
    }
}
