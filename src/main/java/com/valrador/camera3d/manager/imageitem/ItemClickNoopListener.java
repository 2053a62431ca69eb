/*
 * A grid item-click callback whose handler does nothing; it only holds the host activity
 * reference.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;
import android.widget.AdapterView;

class ItemClickNoopListener implements AdapterView.OnItemClickListener {
final ImageItemActivity activity;

    ItemClickNoopListener(ImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
