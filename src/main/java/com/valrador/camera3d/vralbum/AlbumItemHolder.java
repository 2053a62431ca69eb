package com.valrador.camera3d.vralbum;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.vrcameran.R;

import java.util.List;

/**
 * The tiles of an album page in both eyes: draws a page of thumbnails with the focused one
 * marked, and shows the edge message in both eyes for two seconds.
 */
class AlbumItemHolder {
    /**
     * 2000 ms, which is 2 s.
     */
    static final long TOAST_MS = 2000L;
    final VRAlbumItemActivity activity;
    /**
     * tiles[0] is the left eye and tiles[1] the right. Each row holds one page of slots.
     */
    final VRImageItem[][] tiles;
    final Handler handler = new Handler();
    final Runnable hideToasts = new HideViewsRunnable(this);
    /**
     * One set of options for all tiles. The default picture shows while loading, for an empty name
     * and on failure, and decoded pictures stay in memory.
     */
    final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_game_image)
            .showImageForEmptyUri(R.drawable.default_game_image)
            .showImageOnFail(R.drawable.default_game_image)
            .cacheInMemory(true)
            .build();

    AlbumItemHolder(VRAlbumItemActivity activity, VRImageItem[][] tiles) {
        this.activity = activity;
        this.tiles = tiles;
    }

    /** Shows items [first, first + tiles) of the list, small or big as the album is. */
    void bind(List<StereoImageItem> items, int first, int focused, boolean big) {
        for (VRImageItem[] eye : tiles) {
            // focused is an index into the whole list, not a slot. Slot i is marked when first + i
            // equals it. Slots past the end are hidden but keep their place and still get a
            // background.
            for (int i = 0; i < eye.length; i++) {
                int index = first + i;
                eye[i].setVisibility(index < items.size() ? View.VISIBLE : View.INVISIBLE);
                eye[i].setBackgroundResource(index == focused
                        ? R.drawable.vr_button_bg_focus : R.drawable.vr_button_bg_normal);
                if (index < items.size()) {
                    ImageView image = big ? eye[i].getBigImage() : eye[i].getSmallImage();
                    // The item's name is the URI handed to the loader.
                    ImageLoader.getInstance().displayImage(items.get(index).name, image, options);
                }
            }
        }
    }

    void showToast(int textResId) {
        activity.toastTextLeft.setText(textResId);
        activity.toastTextRight.setText(textResId);
        activity.toastTextLeft.setVisibility(View.VISIBLE);
        activity.toastTextRight.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 2 s on every call, so the message stays 2 s
        // after the last one.
        handler.removeCallbacks(hideToasts);
        handler.postDelayed(hideToasts, TOAST_MS);
    }
}
