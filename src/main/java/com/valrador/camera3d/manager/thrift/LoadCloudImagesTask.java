/*
 * Fetches the cloud directory listing in the background and turns each file with status 1 and a
 * thumbnail into an UploadImageInfo. It then makes the local UploadImageDao table match that list
 * and reports to the handler. searchDirectories compares the directory sign with the one saved in
 * preferences to decide whether the list counts as updated. onPostExecute then sends 107 for no
 * result, 108 for a changed sign, and otherwise 112 with the list. A loading dialog stays up from
 * onPreExecute until the result arrives.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.gartalia.cloud.DirectoryDetail;
import com.gartalia.cloud.FileDetail;
import com.gartalia.cloud.ResMsg;
import com.gartalia.cloud.SortOrder;
import com.gartalia.cloud.Thumbnail;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.DirectoryService;
import com.valrador.camera3d.util.ClassLogger;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.widget.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadCloudImagesTask extends AsyncTask<Void, Void, List<UploadImageInfo>> {
    private final String tag = "UpLoadFileTask";
    private Context context;
    private Handler callbackHandler;
    private UserEntity userEntity;
    private DirectoryService.Client directoryApi;
    /**
     * Written by searchDirectories on the background thread and read in onPostExecute, which
     * AsyncTask runs after doInBackground completes.
     */
    private boolean updated;
    ClassLogger logger = new ClassLogger(LoadCloudImagesTask.class);
    public LoadCloudImagesTask(Context context, DirectoryService.Client directoryApi, UserEntity userEntity, Handler handler) {
        super();
        this.context = context;
        this.userEntity = userEntity;
        this.directoryApi = directoryApi;
        this.callbackHandler = handler;
        updated = false;
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showLoadingDialog(context, null, false);
        updated = false;
    }

    @Override
    protected List<UploadImageInfo> doInBackground(Void... arg0) {
        List<UploadImageInfo> images = null;
        try {
            images = searchDirectories(directoryApi, userEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    @Override
    protected void onPostExecute(List<UploadImageInfo> images) {
        DialogHelper.dismissLoadingDialog();
        if (images == null) {
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(107);
            }
        } else {
            if (callbackHandler != null) {
                if (updated) {
                    Message msg = new Message();
                    msg.what = 108;
                    msg.obj = images;
                    callbackHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 112;
                    msg.obj = images;
                    callbackHandler.sendMessage(msg);
                }
            }
        }
        logger.debug("result: " + images);
    }

    @Override
    protected void onCancelled() {
        Log.d(tag, "cancle");
    }

    /**
     * Returns null when updateDirectory's reply code is not 0; otherwise it returns the files
     * newest first.
     */
    private List<UploadImageInfo> searchDirectories(
            DirectoryService.Client dirApi, UserEntity user)
            throws Exception {
        ResMsg dirReply = dirApi.updateDirectory("", ThriftClient.BOX_TYPE,
                user);
        if (dirReply.getRtn() == 0) {
            DirectoryDetail dirDetail = JSON.parseObject(dirReply.getMsg(),
                    DirectoryDetail.class);
            String storedSign = PrefUtils.getString(context, "cloud_dir_sign");
            // Counts as updated only when a sign was stored before and differs: with no stored
            // sign it is false; with stored "a" and new "b" it is true; a second run that gets "b"
            // again gives false.
            updated = storedSign != null && !storedSign.equals(dirDetail.getSign());
            PrefUtils.remove(context, "cloud_dir_sign");
            // The new sign replaces the stored one on every successful run, so the next run
            // compares against this one.
            PrefUtils.putString(context, "cloud_dir_sign", dirDetail.getSign());

            ResMsg listReply = dirApi.searchDirectory("",
                    SortOrder.TIME_DESC, ThriftClient.BOX_TYPE,
                    user);
            List<FileDetail> files = JSON.parseArray(listReply.getMsg(),
                    FileDetail.class);
            ArrayList<UploadImageInfo> images = new ArrayList<UploadImageInfo>();
            UploadImageInfo image = null;
            for (FileDetail fd : files) {
                logger.debug("=====SearchDirectory===== :" + fd);
                // A file is kept only with status 1 and at least one thumbnail; the first
                // thumbnail's URL becomes the preview.
                if (fd.getStatus() == 1) {
                    if (fd.getThumbnails().size() > 0) {
                        image = new UploadImageInfo();
                        image.selected = false;
                        image.name = fd.getName();
                        image.id = fd.getId();
                        image.uploadTime = fd.getUpdatetime();
                        image.imagePath = fd.getFilePath();

                        List<Thumbnail> thumbnails = fd.getThumbnails();
                        Thumbnail thumbnail = thumbnails.get(0);

                        image.thumbPath = thumbnail.getUrl();
                        images.add(image);
                    }
                }
            }
            return syncLocalRecords(images);
        } else {
            return null;
        }
    }

    /**
     * Deletes local records missing from the cloud list and inserts cloud items not yet stored,
     * matching through UploadImageInfo.equals via contains. Each pass is quadratic: 50 records and
     * 50 images cost up to 2500 comparisons. The DAO is closed afterwards and the cloud list is
     * returned unchanged.
     */
    private List<UploadImageInfo> syncLocalRecords(ArrayList<UploadImageInfo> images) {
        List<UploadImageInfo> dbRecords = UploadImageDao.getInstance(context).queryAll();
        // Removing through the iterator drops entries as the loop goes, so the insert pass
        // compares only against records that were kept.
        for (Iterator<UploadImageInfo> itr = dbRecords.iterator(); itr.hasNext(); ) {
            UploadImageInfo record = itr.next();
            if (!images.contains(record)) {
                itr.remove();
                UploadImageDao.getInstance(context).deleteById(record.id);
            }
        }
        for (UploadImageInfo image : images) {
            if (!dbRecords.contains(image)) {
                UploadImageDao.getInstance(context).insert(image);
            }
        }
        UploadImageDao.getInstance(context).close();
        return images;
    }
}
