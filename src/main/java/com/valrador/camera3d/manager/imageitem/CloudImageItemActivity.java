/*
 * Grid screen listing the user's uploaded images, loaded from the cloud when online and logged in,
 * or from a local cache when there is no network. Background tasks and the login flow report back
 * to MessageHandler with integer codes. The handler stores the result list in the static images
 * field, which the preview activities also read and shrink. In edit mode the user picks images,
 * tracked in BitmapUtils.selectedImages, and deletes them through DeleteImagesTask; code 113 then
 * drops them from the local database and the list.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartalia.file.rpc.DirectoryService;
import com.gartalia.file.rpc.FileService;
import com.gartalia.cloud.UserEntity;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.dialog.UploadFailDialog;
import com.valrador.camera3d.manager.thrift.DeleteImagesTask;
import com.valrador.camera3d.manager.thrift.LoadCachedImagesTask;
import com.valrador.camera3d.manager.thrift.ThriftClient;
import com.valrador.camera3d.manager.thrift.LoadCloudImagesTask;
import com.valrador.camera3d.manager.thrift.UploadImageDao;
import com.valrador.camera3d.manager.thrift.UploadImageInfo;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.camera3d.widget.NoScrollGridView;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

public class CloudImageItemActivity
        extends BaseActivity
        implements View.OnClickListener {
    /**
     * The static connection, user and image list are shared with CloudPreviewActivity and
     * CloudStereoPreviewActivity, which read them and remove deleted entries from images directly.
     */
    public static ThriftClient cloudService;
    public static DirectoryService.Client dirApi;
    public static FileService.Client fileApi;
    public static UserEntity userInfo = null;
    public static List<UploadImageInfo> images;

    private boolean editMode = false;
    private TextView deleteCountText;
    private BackView backArea;
    private NoScrollGridView albumGrid;
    private CloudImageAdapter cloudAdapter = null;
    ImageView deleteImage;
    RelativeLayout bottomContainer;
    TextView noSourceText;
    UploadFailDialog uploadFailDialog = null;
    /**
     * Stops the loading dialog from being shown or dismissed twice.
     */
    boolean loadingShown = false;
    private MessageHandler messageHandler;

    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image_item_cloud);
        initViews();
        checkLoginAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A preview screen may have removed entries from the shared images list, so the grid is
        // redrawn on return; cloudAdapter is only set by showImages, which ensures images is
        // non-null here.
        if (cloudAdapter != null) {
            Log.e("BaseActivity", "onResume  cloudAdapter!=null");
            cloudAdapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private void initViews() {
        deleteCountText = (TextView) findViewById(R.id.tv_delete_count);
        backArea = (BackView) findViewById(R.id.back_area);
        albumGrid = (NoScrollGridView) findViewById(R.id.gv_image_album);
        deleteImage = (ImageView) findViewById(R.id.delImg);
        bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        noSourceText = (TextView) findViewById(R.id.noSource);

        deleteCountText.setOnClickListener(this);
        backArea.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        uploadFailDialog = new UploadFailDialog(this, R.style.MyDialog, new FailDialogCallback(this));
        messageHandler = new MessageHandler();
    }

    /**
     * A network type of -1 is treated as offline: the cloud is marked offline and cached images
     * are loaded. Otherwise a cloud listing needs both the app's online flag and a login; if
     * either is missing, the login flow starts and reports to messageHandler.
     */
    private void checkLoginAndLoad() {
        int netType = NetworkUtils.getNetworkType(context);
        if (netType == -1) {
            Cam3dApp.getInstance().setCloudOnline(false);
            loadFailedImages();
        } else {
            if (Cam3dApp.getInstance().isCloudOnline() && LoginChecker.isLoggedIn(this)) {
                loadCloudImages();
            } else {
                LoginChecker.login(this, messageHandler);
            }
        }
    }

    private void showConnectFailed() {
        if(!isFinishing()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // show() comes before setMessage because the dialog builds its text view in
                // onCreate during the first show; in the other order the view would still be null.
                uploadFailDialog.show();
                uploadFailDialog.setMessage(R.string.connect_failed);
            } else {
                // Off the main thread, the dialog work is posted as a runnable to the main looper
                // instead.
                Handler h = new Handler(getMainLooper());
                h.post(new ShowFailDialogRunnable(this));
            }
        }
    }

    /**
     * Created in initViews on the main thread, so it runs on the main looper. Code 0 carries the
     * login result, 101 marks the cloud online and lists images, 108/112/114 carry the image list
     * in msg.obj, 113 follows a delete, 200 is a connect failure and 292 starts loading. 102 and
     * 293 are ignored, and any other code shows a connect-failed toast.
     */
    public class MessageHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppLog.debug("BaseActivity", "Constants.RTN_CODE_OK   " + msg.obj.toString());
                    // msg.obj holds JSON text: the user id comes from the nested userInfo object's
                    // userid, and the token comes from the top level.
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
                    userInfo = new UserEntity();
                    userInfo.setId(json.getJSONObject("userInfo").getIntValue("userid"));
                    userInfo.setToken(json.getString("token"));
                    cloudService = ThriftClient.getInstance(
                            context,
                            userInfo,
                            this,
                            true
                    );
                    cloudService.isTransportOpen();
                    dirApi = cloudService.getDirApi();
                    fileApi = cloudService.getFileApi();
                    break;
                case 100:
                    finish();
                    break;
                case 101:
                    hideLoading(CloudImageItemActivity.this);
                    Cam3dApp.getInstance().setCloudOnline(true);
                    loadCloudImages();
                    break;
                case 102:
                case 293:
                    break;
                case 103:
                    hideLoading(CloudImageItemActivity.this);
                    break;
                case 108:
                case 112:
                    hideLoading(CloudImageItemActivity.this);
                    // The cast requires an ArrayList in msg.obj; replacing the static field also
                    // changes the list the preview screens read.
                    images = (ArrayList<UploadImageInfo>) msg.obj;
                    showImages(images);
                    Log.e("BaseActivity", "list size ::" + images.size());
                    break;
                case 113:
                    // The database and the list change only when this code arrives, after the
                    // delete request has reported back.
                    removeDeletedImages();
                    break;
                case 114:
                    hideLoading(CloudImageItemActivity.this);
                    images = (ArrayList<UploadImageInfo>) msg.obj;
                    showImages(images);
                    break;
                case 200:
                    hideLoading(CloudImageItemActivity.this);
                    showConnectFailed();
                    break;
                case 292:
                    showLoading(CloudImageItemActivity.this);
                    break;
                default:
                    hideLoading(CloudImageItemActivity.this);
                    LoginToast.makeText(context, getResources().getString(R.string.connect_failed), R.drawable.login_icon_cry, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    private void showImages(List<UploadImageInfo> images) {
        // A fresh adapter is bound for every delivered list, so the item listener has to be set
        // again each time.
        cloudAdapter = new CloudImageAdapter(this, images);
        albumGrid.setAdapter(cloudAdapter);
        cloudAdapter.notifyDataSetChanged();
        updateEmptyState();
        cloudAdapter.setOnItemListener(new CloudGridItemListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_count:
                toggleEditMode();
                break;
            case R.id.back_area:
                finish();
                break;
            case R.id.delImg:
                deleteSelectedImages();
                break;
            default:
                break;
        }
    }

    private void showLoading(Context context) {
        // On the main thread the dialog is shown and the flag is set at once; from another thread,
        // the work is posted to the main looper.
        if(!isFinishing() && !loadingShown) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
                loadingShown = true;
            } else {
                Handler h = new Handler(context.getMainLooper());
                h.post(new CloudShowLoadingRunnable(this, context));
            }

        }
    }

    private void hideLoading(Context context) {
        // Dismisses only if showLoading set the flag, so a hide call with no matching show does
        // nothing.
        if(!isFinishing() && loadingShown) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                DialogHelper.dismissLoadingDialog();
                loadingShown = false;
            } else {
                Handler h = new Handler(context.getMainLooper());
                h.post(new CloudHideLoadingRunnable(this));
            }
        }
    }

    private void loadCloudImages() {
        // The clients of the current connection (it may have been made by another screen).
        cloudService = ThriftClient.getInstance(context, null, messageHandler, false);
        dirApi = cloudService.getDirApi();
        fileApi = cloudService.getFileApi();
        // userInfo is taken from the client rather than from the login message, so later delete
        // tasks use the same user as the listing.
        userInfo = cloudService.getUserEntity();
        new LoadCloudImagesTask(context, dirApi, userInfo, messageHandler).execute();
    }

    private void loadFailedImages() {
        // Offline path: no thrift client is created; the task gets only the context and the
        // handler.
        new LoadCachedImagesTask(context, messageHandler).execute();
    }

    private void deleteSelectedImages() {
        // The map's values, not its keys, are sent as names; the keys are matched against image
        // ids in removeDeletedImages.
        List<String> names = new ArrayList<>();
        for(String source :  BitmapUtils.selectedImages.keySet()) {
            names.add(BitmapUtils.selectedImages.get(source));
        }
        new DeleteImagesTask(context, names, fileApi, userInfo, messageHandler).execute();
    }

    private void removeDeletedImages() {

        // Each selected key is compared with the decimal string of image ids; a match is deleted
        // from the database and removed from the shared list.
        for(String source :  BitmapUtils.selectedImages.keySet()) {
            for(int i = 0; i < images.size(); i++){
                if(source.equals(""+images.get(i).id)){
                    UploadImageDao.getInstance(this).deleteById(images.get(i).id);
                    images.remove(i);
                }
            }
        }
        // The DAO is closed once, after the loop, rather than after each delete.
        UploadImageDao.getInstance(CloudImageItemActivity.this).close();
        cloudAdapter.notifyDataSetChanged();
        updateEmptyState();
        // Toggling after a delete flips editMode and, when the mode being left is edit mode,
        // clears the selection state.
        toggleEditMode();
    }

    public boolean isEditMode() {
        return editMode;
    }

    private void toggleEditMode() {
        // Leaving edit mode: if anything is selected, clear the item flags, the adapter selection,
        // the visible cell frames and the global selection in BitmapUtils.
        if (editMode) {
            if (BitmapUtils.selectedCount > 0) {
                for (UploadImageInfo item : images) {
                    if (item.selected) {
                        item.selected = false;
                    }
                }
                if (cloudAdapter != null) {
                    cloudAdapter.clearSelection();

                    cloudAdapter.setData(images);

                }


                // Grid children are indexed from the first visible cell, so with cells 12 to 20 on
                // screen the loop resets children 0 to 8.
                int firstListItemPosition = albumGrid.getFirstVisiblePosition();
                int lastListItemPosition = albumGrid.getLastVisiblePosition();

                for (int i = 0; i <= lastListItemPosition - firstListItemPosition; i++) {
                    View view = albumGrid.getChildAt(i);
                    if (view != null) {
                        CloudImageAdapter.ViewHolder holder = (CloudImageAdapter.ViewHolder) view.getTag();
                        holder.frame.setBackgroundResource(R.drawable.shape_blank);
                        view.invalidate();
                    }
                }
                BitmapUtils.selectedCount = 0;
                BitmapUtils.selectedImages.clear();
            }
            deleteCountText.setText(getResources().getString(R.string.select));
            bottomContainer.setVisibility(View.INVISIBLE);
        } else {
            deleteCountText.setText(getResources().getString(R.string.cancel));
            bottomContainer.setVisibility(View.VISIBLE);
            // Delete starts disabled on entering edit mode, since nothing is selected yet.
            deleteImage.setEnabled(false);
        }
        // Flipped last, so the branches above test the mode being left.
        editMode = !editMode;
    }

    private void updateEmptyState() {
        // Only the empty case is handled; a non-empty list leaves the current visibility and
        // button state as they are.
        if (images.size() == 0) {
            deleteCountText.setEnabled(false);
            deleteCountText.setAlpha(0.5f);
            albumGrid.setVisibility(View.GONE);
            noSourceText.setVisibility(View.VISIBLE);
        }
    }

}
