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

public class UploadFileTask extends AsyncTask<Void, Void, List<UploadImageInfo>> {
    private final String tag = "UpLoadFileTask";
    private Context context;
    private Handler callbackHandler;
    private UserEntity userEntity;
    private DirectoryService.Client directoryApi;
    private boolean updated;
    ClassLogger logger = new ClassLogger(UploadFileTask.class);
    public UploadFileTask(Context c, DirectoryService.Client d, UserEntity u, Handler h) {
        super();
        this.context = c;
        this.userEntity = u;
        this.directoryApi = d;
        this.callbackHandler = h;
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

    private List<UploadImageInfo> searchDirectories(
            DirectoryService.Client mStub, UserEntity mCurrentUser)
            throws Exception {
        ResMsg rm_rs = mStub.updateDirectory("", ThriftClient.BOX_TYPE,
                mCurrentUser);
        if (rm_rs.getRtn() == 0) {
            DirectoryDetail dd = JSON.parseObject(rm_rs.getMsg(),
                    DirectoryDetail.class);
            String storedSign = PrefUtils.getString(context, "cloud_dir_sign");
            updated = storedSign != null && !storedSign.equals(dd.getSign());
            PrefUtils.remove(context, "cloud_dir_sign");
            PrefUtils.putString(context, "cloud_dir_sign", dd.getSign());

            ResMsg rm_rs_r = mStub.searchDirectory("",
                    SortOrder.TIME_DESC, ThriftClient.BOX_TYPE,
                    mCurrentUser);
            List<FileDetail> filelist = JSON.parseArray(rm_rs_r.getMsg(),
                    FileDetail.class);
            ArrayList<UploadImageInfo> images = new ArrayList<UploadImageInfo>();
            UploadImageInfo mUploadImage = null;
            for (FileDetail fd : filelist) {
                logger.debug("=====SearchDirectory===== :" + fd);
                if (fd.getStatus() == 1) {
                    if (fd.getThumbnails().size() > 0) {
                        mUploadImage = new UploadImageInfo();
                        mUploadImage.selected = false;
                        mUploadImage.name = fd.getName();
                        mUploadImage.id = fd.getId();
                        mUploadImage.uploadTime = fd.getUpdatetime();
                        mUploadImage.imagePath = fd.getFilePath();

                        List<Thumbnail> thumbnails = fd.getThumbnails();
                        Thumbnail tb = thumbnails.get(0);

                        mUploadImage.thumbPath = tb.getUrl();
                        images.add(mUploadImage);
                    }
                }
            }
            return syncLocalRecords(images);
        } else {
            return null;
        }
    }

    private List<UploadImageInfo> syncLocalRecords(ArrayList<UploadImageInfo> images) {
        List<UploadImageInfo> dbRecords = UploadImageDao.getInstance(context).queryAll();
        for (Iterator<UploadImageInfo> itr = dbRecords.iterator(); itr.hasNext(); ) {
            UploadImageInfo current = itr.next();
            if (!images.contains(current)) {
                itr.remove();
                UploadImageDao.getInstance(context).deleteById(current.id);
            }
        }
        for (UploadImageInfo uii : images) {
            if (!dbRecords.contains(uii)) {
                UploadImageDao.getInstance(context).insert(uii);
            }
        }
        UploadImageDao.getInstance(context).close();
        return images;
    }
}
