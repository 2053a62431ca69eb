/*
 * Binds the weekly list to RecommendItem rows. Each row gets its title set, and its image is
 * loaded asynchronously by the shared ImageLoader, with one placeholder for loading, an empty URL
 * and failure. Row views are recycled, and the contribute click only sends a message, so the
 * handler's owner decides what happens.
 */
package com.valrador.camera3d.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.vrcameran.R;

import java.util.List;

/**
 * The weekly pictures: each row shows the picture and its title, and a "contribute" button that
 * asks the handler (MSG_CONTRIBUTE) to let the user send a photo of their own.
 */
public class RecommendAdapter extends BaseAdapter {

    /**
     * WeeklyHandler tells this apart from LoadingStateHelper.MSG_RETRY and answers it by opening
     * PictureFromActivity.
     */
    public static final int MSG_CONTRIBUTE = 2;

    private final Context context;
    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    private final List<RecommendItem> items;
    private final Handler handler;
    /**
     * Images are cached in memory only, not on disk, and decoded as RGB_565, two bytes a pixel
     * instead of ARGB_8888's four.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.recommend_adpter_default)
            .showImageForEmptyUri(R.drawable.recommend_adpter_default)
            .showImageOnFail(R.drawable.recommend_adpter_default)
            .cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();

    public RecommendAdapter(Context context, List<RecommendItem> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RecommendItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.banner_recommend_item, parent, false);
            // The listener is set only when a row is inflated, and recycled rows keep theirs; that
            // works because the message does not depend on the position.
            convertView.findViewById(R.id.contribute).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(MSG_CONTRIBUTE);
                }
            });
        }
        RecommendItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getImgUrl(),
                (ImageView) convertView.findViewById(R.id.image), displayOptions);
        return convertView;
    }
}
