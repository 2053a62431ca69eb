/*
 * Binds a list of cloud images to grid cells. getView inflates a cell once and keeps its views in
 * a ViewHolder tag, redraws the tick frame from each item's selected flag, and loads the thumbnail
 * through the shared Universal Image Loader. Taps go to one OnItemListener along with the cell's
 * holder, so the listener can redraw the frame itself. setData and clearSelection change the data
 * and then ask the grid to redraw.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.manager.thrift.UploadImageInfo;
import com.valrador.vrcameran.R;

import java.util.List;

/**
 * The cloud album's grid: each cell shows an image's thumbnail (kept in the image loader's disk
 * cache, which the offline list relies on) with a frame when it is ticked. Cells report their taps.
 */
public class CloudImageAdapter extends BaseAdapter {
    /** Hears a tap on a cell. */
    public interface OnItemListener {
        void onItemClick(int position, ViewHolder holder);
    }

    public static class ViewHolder {
        /**
         * The cell's root view; its background is the tick frame.
         */
        public View frame;
        ImageView image;
    }

    private final Context context;
    private List<UploadImageInfo> items;
    private OnItemListener itemListener;
    /**
     * One placeholder for loading, empty and failed thumbnails; RGB_565 uses two bytes per pixel
     * instead of four, with no alpha.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_cloud_default).showImageForEmptyUri(R.drawable.icon_cloud_default)
            .showImageOnFail(R.drawable.icon_cloud_default).cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public CloudImageAdapter(Context context, List<UploadImageInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public void setData(List<UploadImageInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Unticks every image. */
    public void clearSelection() {
        for (UploadImageInfo item : items) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's id field serves as the row id.
        return items.get(position).id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.cloud_image_item, null);
            holder = new ViewHolder();
            holder.frame = view;
            holder.image = (ImageView) view.findViewById(R.id.iv_cloud_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        UploadImageInfo item = items.get(position);
        // Set on every bind, because a recycled cell may still show the frame of the item it
        // showed before.
        holder.frame.setBackgroundResource(item.selected ? R.drawable.shape_galley_imageview : R.drawable.shape_blank);
        ImageLoader.getInstance().displayImage(item.thumbPath, holder.image, options);
        // A new listener on each bind captures this position and holder, so a reused cell reports
        // its current item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position, holder);
                }
            }
        });
        return view;
    }
}
