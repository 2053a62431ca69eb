/*
 * Handles a tap on one grid cell, routed by the adapter's host state and its activityInfo marker.
 * Outside select mode it opens the editor, hands the item to the pick listener, or opens the
 * contribute screen, the VR selection screen, or a stereo or plane preview. In select mode it
 * toggles the cell's selection through the adapter. Each listener is built per bind with the item,
 * position and view holder it acts on.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Intent;
import android.view.View;

import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.banner.ContributeActivity;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.photoeditor.DynamicPhotosActivity;
import com.valrador.camera3d.photoeditor.PhotoEditorActivity;
import com.valrador.camera3d.vrmode.VrImageSelectionActivity;

import java.io.Serializable;
import java.util.ArrayList;

class ItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final StereoImageItem item;
    final int position;
    final ImageGridAdapter.ViewHolder holder;

    ItemClickListener(ImageGridAdapter adapter, StereoImageItem item,
                      int position, ImageGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Select mode takes priority over every activityInfo route.
        if (!this.adapter.isHostReady()) {
            if (this.adapter.activityInfo != null
                    && (this.adapter.activityInfo.equals("SpecialEffect") || this.adapter.activityInfo
                    .equals("PhotoBeauty"))) {
                // Only PhotoBeauty opens the editor with the image path; SpecialEffect falls
                // through to the pick listener when one is set.
                if (this.adapter.activityInfo.equals("PhotoBeauty")) {
                    Intent intent = new Intent(this.adapter.activity, PhotoEditorActivity.class);
                    if (this.adapter.activityInfo.equals("SpecialEffect")) {
                        intent  = new Intent(this.adapter.activity, DynamicPhotosActivity.class);
                    }
                    intent.putExtra("PIC_PATH", this.item.imagePath);
                    this.adapter.activity.startActivity(intent);
                } else if (this.adapter.pickListener != null) {
                    this.adapter.pickListener.onImagePicked(this.item);
                }
            } else if (this.adapter.activityInfo != null
                    && this.adapter.activityInfo.equals("movie_maker")) {
                if (this.adapter.pickListener != null) {
                    this.adapter.pickListener.onImagePicked(this.item);
                }
            } else if (this.adapter.activityInfo != null
                    && this.adapter.activityInfo.equals("recommend_detail")) {
                Intent recommendScorePopupIntent = new Intent(
                        this.adapter.activity, ContributeActivity.class);
                recommendScorePopupIntent.putExtra("recommendUrl", this.item.imagePath);
                this.adapter.activity.startActivity(recommendScorePopupIntent);
                this.adapter.activity.finish();
            } else if (this.adapter.activityInfo != null
                    && this.adapter.activityInfo.equals("vr_activity")) {
                Intent vrActivityIntent= new Intent(
                        this.adapter.activity, VrImageSelectionActivity.class);
                // The whole list is passed with the tapped index; the cast needs items to be
                // Serializable at runtime.
                vrActivityIntent.putExtra("IMG_LIST",
                        (Serializable) this.adapter.items);
                vrActivityIntent.putExtra("IMG_INDEX", this.position);
                this.adapter.activity.startActivity(vrActivityIntent);

            } else if (this.adapter.stereoMode) {
                Intent stereoPreViewIntent = null;
                // The app instance's stereo support picks between the two stereo preview screens;
                // both get the full list and the position.
                if (Cam3dApp.getInstance().supportsStereo()) {
                    stereoPreViewIntent = new Intent(this.adapter.activity,
                            StereoPreviewActivity.class);
                } else {
                    stereoPreViewIntent = new Intent(this.adapter.activity,
                            StereoPreview2Activity.class);
                }

                stereoPreViewIntent.putExtra("imagelist",
                        (Serializable) this.adapter.items);

                stereoPreViewIntent.putExtra("position", this.position);
                this.adapter.activity.startActivity(stereoPreViewIntent);

            } else {
                Intent previewIntent = new Intent(this.adapter.activity,
                        PreViewActivity.class);

                // The plane preview gets a null list extra and reads the list from the static
                // BitmapUtils.previewList instead. The cast there requires items to be an
                // ArrayList at runtime.
                previewIntent.putExtra("imagelist", (Serializable) null);

                BitmapUtils.previewList = (ArrayList) this.adapter.items;

                previewIntent.putExtra("position", this.position);

                previewIntent.putExtra("album", true);

                // Passes the checked flag, plus the album name under the key albume_name as
                // spelled.
                previewIntent.putExtra("selected", this.item.checked);

                previewIntent.putExtra("albume_name", this.adapter.albumName);

                this.adapter.activity.startActivity(previewIntent);

            }
        } else {
            this.adapter.toggleSelection(this.position, this.item,
                    this.holder);

        }
    }
}
