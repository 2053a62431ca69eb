/*
 * Feeds a gallery widget with one full-size cell per entry of the static
 * CloudImageItemActivity.images list. Each image path is loaded asynchronously through the shared
 * Universal Image Loader singleton. Each bind inflates a cell, starts loading into its ImageView,
 * warms the cache for up to two neighbours on each side, and reports the shown position to an
 * optional listener. The count and the paths are read live from the static list, so that list must
 * hold its data before the gallery binds.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valrador.vrcameran.R;

public class CloudGalleryAdapter extends BaseAdapter {
    private String tag = "CloudGalleryAdapter";
    private Context context;
    private ImageView imageView;
    CloudPreviewActivity.PreviewMessageHandler previewHandler;
    private OnItemShownListener itemListener;
    public interface OnItemShownListener {
        void onItemShown(int position);
    }

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public CloudGalleryAdapter(Context context, CloudPreviewActivity.PreviewMessageHandler handler) {
        itemListener = null;
        this.context = context;
        previewHandler = handler;
        imageLoader = ImageLoader.getInstance();
        // One default drawable covers loading, an empty path and failure. RGB_565 uses two bytes
        // per pixel instead of four. Memory and disk caching let the neighbour preloads be reused
        // when those cells bind.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_cloud_default)
                .showImageForEmptyUri(R.drawable.icon_cloud_default)
                .showImageOnFail(R.drawable.icon_cloud_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getCount() {
        return CloudImageItemActivity.images.size();
    }

    /**
     * The item is the position itself and the id is always 0, so callers reach the data through
     * the static list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    //override the getView to initialize image object
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell is inflated on every bind, so the view argument is not reused.
        view = View.inflate(context, R.layout.cloud_gallery_item_2d, null);

        imageView = (ImageView) view.findViewById(R.id.pictureview);

        Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageLoader.displayImage(CloudImageItemActivity.images.get(position).imagePath, imageView, displayOptions);
        imageLoader.displayImage(CloudImageItemActivity.images.get(position).imagePath,imageView, displayOptions, new ImageLoadListener(this));
        preloadNearby(position);

        if(itemListener != null) {
            itemListener.onItemShown(position);
        }
        return view;
    }

    public void setItemListener(OnItemShownListener listener) {
        itemListener = listener;
    }

    public static AlphaAnimation createFadeInAnimation(long duration)
    {
        AlphaAnimation fadeImage = new AlphaAnimation( 0, 1 );
        fadeImage.setDuration( duration );
        return fadeImage;
    }

    /**
     * Loads up to two images ahead and two behind into the caches, skipping indices outside 0 to
     * count-1. With five images at position 4, only indices 3 and 2 load.
     */
    private void preloadNearby(int position) {
        for(int i = 1; i <= 2; i ++) {
            if(position + i <= (getCount() - 1)) {
                // next 2 images
                imageLoader.loadImage(CloudImageItemActivity.images.get(position + i).imagePath,  displayOptions, null);
            }
            if(position - i >= 0) {
                // prev 2 images
                imageLoader.loadImage(CloudImageItemActivity.images.get(position - i).imagePath,  displayOptions, null);
            }
        }
    }
}
