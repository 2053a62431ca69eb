package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.FileService;
import com.valrador.camera3d.model.ItemInfo;

/**
 * Shell: written by a later issue. Stands in for the excluded
 * src/main/java/com/valrador/camera3d/manager/thrift/UploadSingleFileTask.java: delete this file when that one comes
 * into the build.
 */
public class UploadSingleFileTask extends AsyncTask<ItemInfo, Integer, String> {

    public UploadSingleFileTask(Context context, FileService.Client api, UserDataEntity session, UserEntity user,
            int pageCount, Handler handler) {
    }

    @Override
    protected String doInBackground(ItemInfo... args) {
        return null;
    }
}
