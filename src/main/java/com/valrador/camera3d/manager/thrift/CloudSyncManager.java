/*
 * Drives cloud sync for one screen through a chain of handler messages. startSync checks the
 * network and the stored login, then starts the connector with this manager's handler. Code 0
 * builds a UserEntity from the stored default login and gets the ThriftClient, which connects in
 * the background and answers 102, then 101 or 200. Code 101 starts LoadCloudImagesTask, whose list
 * comes back as 112, 104 or 108 and goes to the SyncListener. One static instance is kept until
 * release, and the loading flag is shared with ShowLoadingTask and HideLoadingTask.
 */
package com.valrador.camera3d.manager.thrift;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.DirectoryService;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.ClassLogger;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.util.ArrayList;

public class CloudSyncManager {

    private Context context;
    private Handler handler;
    ClassLogger logger = new ClassLogger(CloudSyncManager.class);

    /**
     * True while the loading dialog is up; showLoading and hideLoading read it to skip repeated
     * calls, and it is only changed on the main thread.
     */
    boolean loading;
    final int[] loadingIcons = {R.drawable.loading_01};
    private ThriftClient thriftClient;
    private UserEntity userEntity;
    private DirectoryService.Client directoryApi;
    private UserLoginInfoManager localCache;
    private SyncListener listener;

    /**
     * The handler is built before the local cache because the cache is given that handler.
     */
    private CloudSyncManager(Context ctx, SyncListener l) {
        context = ctx;
        initHandler();
        loading = false;
        listener= l;
        //init local cache
        localCache = new UserLoginInfoManager(context,handler);
    }

    /**
     * Returns the shared manager, creating it on the first call; later calls keep the old handler
     * and cache but replace context and listener, so dialogs and callbacks go to the latest
     * caller.
     */
    public static CloudSyncManager getInstance(Context context,SyncListener l){
        if (instance == null) {
            instance = new CloudSyncManager(context,l);
        } else {
            instance.context = context;
            instance.listener = l;
        }
        return instance;
    }

    /**
     * Closes the transport, waiting at most a second, and drops the instance, so the next
     * getInstance builds a new manager with a new handler.
     */
    public void release(){
        localCache.unregisterObserver();
        ThriftClient.stopTransportThread();
        thriftClient=null;
        directoryApi = null;
        instance = null;
    }

    static CloudSyncManager instance = null;

    /**
     * The handler exists only when the manager is built on the main thread; otherwise it stays
     * null, and ConnectTask and LoadCloudImagesTask then send no messages.
     */
    private void initHandler() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler = new MessageHandler();
        }
    }

    public void startSync() {
        // A network type of -1 takes the offline path; with no stored user info the listener gets
        // onLogout and nothing connects.
        if (NetworkUtils.getNetworkType(context) == -1) {
            Cam3dApp.getInstance().setCloudOnline(false);
            if (listener != null) {
                listener.onOffline();
            }
        } else {
            if (localCache.getUserInfo()==null){
                if (listener != null) {
                    listener.onLogout();
                }
                return;
            }
            new UcConnector().init(context, handler, false);
        }
    }

    /**
     * Runs each sync step on the main thread; the message code decides the step.
     */
    public class MessageHandler extends Handler {

        /**
         * Holds the last list received; codes 104, 112 and 108 all overwrite it.
         */
        ArrayList<UploadImageInfo> items = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://登录成功之后，连接RPC
                    Cam3dApp.getInstance().setCloudOnline(true);
                    hideLoading(context);
                    userEntity = new UserEntity();

                    UserLoginInfo userInfo = UserLoginInfoManager.queryDefaultUserInfo(context);
                    if (userInfo != null) {
                        userEntity.setClientId(userInfo.getClientId());
                        userEntity.setSuperProjectId(userInfo.getSuperProjectId());
                        userEntity.setToken(userInfo.getToken());
                        userEntity.setId(userInfo.getUserId());
                        // A null cloud token makes connectOrLogin run a full login, which stores a
                        // fresh token in this entity.
                        userEntity.setCloudToken(null);
                        thriftClient = ThriftClient.getInstance(context,userEntity,this);
                        directoryApi = thriftClient.getDirApi();
                    }else {
                        hideLoading(context);
                        LoginToast.makeText(context,R.string.has_log_out,R.drawable.login_icon_cry,1).show();
                    }
                    break;
                // Marks the app offline and restarts from the network check.
                case 110:
                    Cam3dApp.getInstance().setCloudOnline(false);
                    startSync();
                    break;
                case 111:
                    startSync();
                    break;
                case 101: //连接服务器成功
                    hideLoading(context);
                    Cam3dApp.getInstance().setCloudOnline(true);
                    // The directory client of the connection just made: after a dropped
                    // connection, the one taken at login still belongs to the closed one.
                    if (thriftClient != null) {
                        directoryApi = thriftClient.getDirApi();
                    }
                    // The listing uses the userEntity built at code 0 and whatever directoryApi is
                    // set at this point.
                    loadCloudImages();
                    break;
                // Codes 112 and 104 both deliver the list as loaded; LoadCloudImagesTask sends 108
                // instead when the directory sign changed.
                case 112:
                case 104://发现文件目录
                    hideLoading(context);
                    // msg.obj must be an ArrayList of UploadImageInfo; LoadCloudImagesTask sends
                    // the list it built.
                    items = (ArrayList<UploadImageInfo>) msg.obj;
                    if (listener != null) {
                        listener.onListLoaded(items);
                    }

                    break;
                case 108://文件目录有更新
                    items = (ArrayList<UploadImageInfo>) msg.obj;
                    if (listener != null) {
                        listener.onListUpdated(items);
                    }
                    break;
                case 102://正在连接服务器
                    showLoading(context);
                    break;
                case 109:
                    hideLoading(context);
                    Cam3dApp.getInstance().setCloudOnline(false);
                    if (listener != null) {
                        listener.onLogout();
                    }
                    break;
                case 107: //目录为空
                    hideLoading(context);
                    if (listener != null) {
                        listener.onEmpty();
                    }
                    break;
                // Only hides the dialog; ThriftClient.notifyDisconnect sends this code.
                case 103:
                    hideLoading(context);
                    break;
                // ConnectTask sends this code when opening or logging in fails.
                case 200:
                    hideLoading(context);
                    if (listener != null) {
                        listener.onOffline();
                    }
                    Cam3dApp.getInstance().setCloudOnline(false);
                    break;
                // Unknown codes count as errors; msg.obj must be non-null because its text is
                // logged.
                default:
                    hideLoading(context);
                    Cam3dApp.getInstance().setCloudOnline(false);
                    logger.debug(msg.obj.toString());
                    if (listener != null) {
                        listener.onError();
                    }
                    break;
            }
        }
    }

    /**
     * The context field must be an Activity. Off the main thread the show is posted to the main
     * looper, and loading becomes true only when that task runs, so two calls made before then can
     * post twice.
     */
    private void showLoading(Context c) {
        if (((Activity) context).isFinishing()) return;
        if (loading) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            //是主线程
            DialogHelper.showLoadingDialog(c, loadingIcons, false);
            loading = true;
        } else {
            //不是主线程
            Handler mainHandler = new Handler(c.getMainLooper());
            mainHandler.post(new ShowLoadingTask(this, c));
        }
    }

    /**
     * Mirrors showLoading: off the main thread loading is cleared only when the posted task runs.
     */
    private void hideLoading(Context c) {
        if (((Activity) context).isFinishing()) return;
        if (!loading) return;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            //是主线程
            DialogHelper.dismissLoadingDialog();
            loading = false;
        } else {
            //不是主线程
            Handler mainHandler = new Handler(c.getMainLooper());
            mainHandler.post(new HideLoadingTask(this));
        }
    }

    /**
     * Captures the current directory client, user and handler; the task answers with 107, 108 or
     * 112.
     */
    private void loadCloudImages() {
        LoadCloudImagesTask task = new LoadCloudImagesTask(context, directoryApi, userEntity, handler);
        task.execute();
    }

    /**
     * All callbacks arrive on the handler's thread, which is the main thread.
     */
    public interface SyncListener {
        void onListLoaded(ArrayList<UploadImageInfo> items);
        void onListUpdated(ArrayList<UploadImageInfo> items);
        void onEmpty();
        void onOffline();
        void onLogout();
        void onError();
    }
}
