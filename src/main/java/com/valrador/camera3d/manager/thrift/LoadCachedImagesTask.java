/*
 * Loads the locally stored upload records, prunes those whose thumbnail is no longer in the image
 * loader's disk cache, and hands the rest to a Handler. The background step reads all rows from
 * the UploadImageDao singleton, removes each stale entry from both the list and the database, and
 * then closes the DAO. The UI step dismisses the loading dialog shown in onPreExecute and posts
 * message 114 with the surviving list as obj.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.widget.DialogHelper;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class LoadCachedImagesTask extends AsyncTask<Void, Integer, List<UploadImageInfo>> {
    private Handler handler;
    private Context context;

    public LoadCachedImagesTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showLoadingDialog(context, null, false);
    }

    @Override
    protected List<UploadImageInfo> doInBackground(Void... arg0) {
        return loadInBackground(arg0);
    }

    @Override
    protected void onPostExecute(List<UploadImageInfo> result) {
        onLoaded(result);
    }

    protected List<UploadImageInfo> loadInBackground(Void... arg0) {
        List<UploadImageInfo> uploadLocalImages = UploadImageDao.getInstance(context).queryAll();
        Iterator<UploadImageInfo> iterator = uploadLocalImages.iterator();
        while (iterator.hasNext()) {
            UploadImageInfo uploadLocalImage = iterator.next();
            // clear database record if the cached thumbnail not exists.
            if (!isFileCached(uploadLocalImage.imagePath, uploadLocalImage.thumbPath)) {
                // Removal goes through the iterator so the list can shrink while it is walked;
                // removing through the list itself would throw ConcurrentModificationException.
                iterator.remove();
                UploadImageDao.getInstance(context).deleteById(uploadLocalImage.id);
            }
        }
        // close() clears the singleton, so the next getInstance call anywhere opens a fresh
        // database connection.
        UploadImageDao.getInstance(context).close();
        return uploadLocalImages;
    }

    protected void onLoaded(List<UploadImageInfo> uploadLocalImages) {
        DialogHelper.dismissLoadingDialog();
        if (handler != null) {
            Message msg = new Message();
            msg.what = 114;
            msg.obj = uploadLocalImages;
            handler.sendMessage(msg);
        }
    }

    /**
     * The thumbnail path is the disk-cache key. A null result, meaning nothing is cached under
     * that key, counts as not cached.
     */
    private boolean isFileCached(String imagePath, String imageThumbPath) {
        // check if the cached thumb image exists.
        File thumbImage = ImageLoader.getInstance().getDiskCache().get(imageThumbPath);
        return thumbImage != null && thumbImage.exists();
    }
}
