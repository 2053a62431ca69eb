package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.a.b.c_2;
import com.e.a.b.e_2;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.vrcameran.R;

import java.util.List;

/**
 * Lists the upload items that failed. Each item's description holds the local file path and its
 * url holds the file name.
 */
public class UploadFailAdapter extends BaseAdapter {

	private List<ItemInfo> mItems;
	private Context mContext;
	private e_2 mImageLoader;
	private c_2 mDisplayOptions;
	
	public UploadFailAdapter(Context context , List<ItemInfo> items ) {
		mItems=items;
		mContext=context;
		mImageLoader=e_2.a();
		// Placeholder image used for loading, empty and error states. RGB_565 uses half the memory
		// of ARGB_8888 for thumbnails.
		mDisplayOptions = new c_2.a_2()
			.b(R.drawable.default_game_image)
			.c(R.drawable.default_game_image)
			.d(R.drawable.default_game_image)
			.b(true)
			.d(false)
			.e(true)
			.a(Bitmap.Config.RGB_565)
			.d();
		
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty. getView, however, still assumes the list is non-null.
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
		// Standard view holder reuse: the lookups are done once per recycled row.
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
		
		// Rotation is taken from the file itself so that thumbnails appear upright.
		holder.mImageView.setRotation(BitmapUtils.getRotation(item.getDescription()));
		holder.mNameView.setText(item.getUrl());
		//显示
		mImageLoader.a("file://"+ item.getDescription(), holder.mImageView, mDisplayOptions);
		
		return convertView;
	}
	
	class UploadFailViewHolder{
		private ImageView mImageView; 
		private TextView mNameView;		
	}

}
