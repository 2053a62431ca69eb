/*
 * Deletes a batch of cloud files on a background thread and reports the outcome to a Handler.
 * onPreExecute shows a blocking loading dialog. doInBackground converts the string ids to integers
 * and calls the file service's batch delete. onPostExecute dismisses the dialog and posts message
 * 113 on success, or 200 with a localized failure text otherwise. The background result is a
 * String: "0" means success and null means any failure, including a thrown exception.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.FileService;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteImagesTask extends AsyncTask<Void, Integer, String> {
    private Context context;
    private List<String> ids;
    private FileService.Client deleteClient;
    private UserEntity user;
    private Handler handler;

    public DeleteImagesTask(
            Context context,
            List<String> ids,
            FileService.Client deleteClient,
            UserEntity user,
            Handler handler) {
        this.context = context;
        this.ids = ids;
        this.deleteClient = deleteClient;
        this.user = user;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showLoadingDialog(context, null, false);
    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Any exception from parsing or from the remote call is swallowed below and becomes null,
        // so the UI side treats it like a non-zero server code.
        String ok = null;
        try {
            ok = deleteImages(ids, deleteClient, user);
        } catch (Exception e) {
            e.printStackTrace();
            ok = null;
        }
        return ok;
    }

    @Override
    protected void onPostExecute(String result) {
        onDeleteResult(result);
    }

    /**
     * Runs on the UI thread. The dialog is dismissed before either branch, so it closes even when
     * no handler was given; with a null handler the result is dropped silently.
     */
    protected void onDeleteResult(String result) {
        DialogHelper.dismissLoadingDialog();
        if (result == null) {
            if (this.handler != null) {
                Message message = new Message();
                message.what = 200;
                message.obj = context.getResources().getString(R.string.del_fail);
                handler.sendMessage(message);
            }
        } else {
            if (this.handler != null) {
                final Message message = new Message();
                message.what = 113;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Each id must be a decimal integer string. For example, ["12","7"] becomes [12, 7], while
     * "abc" throws NumberFormatException, which doInBackground turns into a null result.
     */
    private String deleteImages(List<String> ids, FileService.Client client,
            UserEntity userEntity) throws Exception {
        List<Integer> fileIds = new ArrayList<Integer>();
        for (int i = 0; i < ids.size(); i++) {
            fileIds.add(Integer.parseInt(ids.get(i)));
        }
        String ok = null;// 删除错误码，转型String由客户端定义
        // Only rtn 0 counts as success; every other return code collapses to null, so the specific
        // code is not passed on.
        if (client.deleteFileBatch(fileIds, userEntity).getRtn() == 0) {
            ok = "0";
        } else {
            ok = null;
        }
        return ok;

    }
}
