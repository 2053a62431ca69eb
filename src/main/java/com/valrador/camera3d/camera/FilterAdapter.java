package com.valrador.camera3d.camera;

import android.content.Context;

import com.valrador.camera3d.filter.FilterFactory;

import java.util.List;

/**
 * Shell: written by a later issue.
 */
public class FilterAdapter {

    public FilterAdapter(Context context, List<FilterItem> items) {
    }

    /** Shell: written by a later issue. */
    public static class FilterItem {
        public FilterItem(int iconRes, String name, FilterFactory.FilterType type) {
        }
    }
}
