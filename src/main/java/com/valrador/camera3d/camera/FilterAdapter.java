/*
 * Supplies the views of the filter strip. Each FilterItem gives the icon resource and name shown
 * in a camera_filter_item view, and the adapter hands back the item by position. FilterItemsLayout
 * builds its rows from this adapter.
 */
package com.valrador.camera3d.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.camera3d.filter.FilterFactory;
import com.valrador.vrcameran.R;

import java.util.List;

/**
 * The items of the camera's filter strip: an icon over the filter's name.
 */
public class FilterAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<FilterItem> items;

    public FilterAdapter(Context context, List<FilterItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FilterItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and both its icon and its name are set again below
        // so that no stale values show.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.camera_filter_item, parent, false);
        FilterItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.filter_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.filter_name)).setText(item.name);
        return view;
    }

    /** One filter of the strip. */
    public static class FilterItem {
        private final int iconRes;
        private final String name;
        /**
         * Read through getType when a tap selects this filter; the icon and name are only shown.
         */
        private final FilterFactory.FilterType type;

        public FilterItem(int iconRes, String name, FilterFactory.FilterType type) {
            this.iconRes = iconRes;
            this.name = name;
            this.type = type;
        }

        public FilterFactory.FilterType getType() {
            return type;
        }
    }
}
