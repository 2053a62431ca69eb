/*
 * List adapter that shows each ItemInfo from a failed upload as a row with a thumbnail and a name.
 * Rows are recycled through a view holder kept in the view tag. The text is the item's url, which
 * UploadManager fills with the file name. The image is loaded asynchronously by Universal Image
 * Loader from the local path held in description.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.vrcameran.R;

import java.util.List;

public class UploadFailAdapter extends BaseAdapter {

	private List<ItemInfo> mItems;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayOptions;
	
	public UploadFailAdapter(Context context , List<ItemInfo> items ) {
		mItems=items;
		mContext=context;
		mImageLoader=ImageLoader.getInstance();
		// The default drawable stands in while loading, for an empty uri and on failure. Images
		// are cached in memory only and decoded as RGB_565, with EXIF orientation considered.
		mDisplayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_game_image)
			.showImageForEmptyUri(R.drawable.default_game_image)
			.showImageOnFail(R.drawable.default_game_image)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mItems!=null?mItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return mItems!=null?mItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UploadFailViewHolder holder=null;
		if (convertView==null) {
			holder=new UploadFailViewHolder();
			convertView=View.inflate(mContext, R.layout.gallery_upload_fail_list_item, null);
			holder.mImageView=(ImageView)convertView.findViewById(R.id.iv_image);
			holder.mNameView=(TextView)convertView.findViewById(R.id.image_name_tv);
			convertView.setTag(holder);
		}else{
			holder=(UploadFailViewHolder) convertView.getTag();
		}
		
		ItemInfo item=mItems.get(position);
		
		// Rotates the view by the angle BitmapUtils.getRotation returns for the file path.
		holder.mImageView.setRotation(BitmapUtils.getRotation(item.getDescription()));
		holder.mNameView.setText(item.getUrl());
		//显示
		mImageLoader.displayImage("file://"+ item.getDescription(), holder.mImageView, mDisplayOptions);
		
		return convertView;
	}
	
	class UploadFailViewHolder{
		private ImageView mImageView; 
		private TextView mNameView;		
	}

}
