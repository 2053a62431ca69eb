package com.valrador.camera3d.manager.imageitem;

import android.content.Intent;

import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.manager.thrift.UploadImageInfo;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.vrcameran.R;

/**
 * A tap on a cloud cell: in edit mode it ticks or unticks the image (the selection map holds its id
 * as key and value); otherwise it opens the image, in 3D on a 3D screen, else flat.
 */
class CloudGridItemListener implements CloudImageAdapter.OnItemListener {
    private final CloudImageItemActivity activity;

    CloudGridItemListener(CloudImageItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, CloudImageAdapter.ViewHolder holder) {
        // position indexes the shared static list, so it must match the adapter's order.
        UploadImageInfo item = CloudImageItemActivity.images.get(position);
        if (activity.isEditMode()) {
            item.selected = !item.selected;
            if (item.selected) {
                // The id as a string is both key and value.
                BitmapUtils.selectedImages.put("" + item.id, "" + item.id);
                // The count is kept beside the map by hand; every tick or untick changes both.
                BitmapUtils.selectedCount++;
                holder.frame.setBackgroundResource(R.drawable.shape_galley_imageview);
            } else {
                BitmapUtils.selectedImages.remove("" + item.id);
                BitmapUtils.selectedCount--;
                holder.frame.setBackgroundResource(R.drawable.shape_blank);
            }
            // Delete stays enabled while anything is ticked.
            activity.deleteImage.setEnabled(BitmapUtils.selectedCount > 0);
        } else {
            // Screens that support stereo open the 3D preview.
            Class<?> screen = Cam3dApp.getInstance().supportsStereo()
                    ? CloudStereoPreviewActivity.class : CloudPreviewActivity.class;
            activity.startActivity(new Intent(activity, screen).putExtra("curSelect", position));
        }
    }
}
