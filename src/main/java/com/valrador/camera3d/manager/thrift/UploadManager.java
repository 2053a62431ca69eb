/*
 * Drives an upload of stereo images to the cloud from an Activity context. startUpload checks the
 * network and the login state, then shows a connection-failed dialog, uploads at once, or hands
 * mHandler to LoginChecker so that login results come back to UploadHandler. doUpload fills
 * mStereoList from the gallery state in BitmapUtils and starts an UploadBatchTask, which reports
 * back through the same handler with 104 or 105. mDialogShowing is shared with the show and hide
 * runnables so the loading dialog is not shown or dismissed twice.
 */
package com.valrador.camera3d.manager.thrift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.FileService;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.model.ImageFolder;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.FileUtils;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.manager.album.AlbumManager;
import com.valrador.camera3d.manager.dialog.UploadFailDialog;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadManager {

	private final String TAG = "UpLoad";

	Context mContext;

	/**
	 * Told onUploadFinished when a result dialog is dismissed or the failure page opens; may be
	 * null.
	 */
	AlbumManager.AlbumListener mCallback;

	// true while the loading dialog is showing
	boolean mDialogShowing;

	private Handler mHandler;

	private UserEntity mUploadUser;

	/**
	 * Files for the current batch, reused between calls. It is filled by the collect methods and
	 * read by the batch task and by the failure page.
	 */
	private List<ItemInfo> mStereoList;

	public UploadManager(Context context, AlbumManager.AlbumListener listener) {
		mContext = context;
		initHandler();
		mDialogShowing = false;
		mCallback = listener;
		mStereoList = new ArrayList<ItemInfo>();
	}

	private void initHandler() {
		// mHandler is created only on the main thread and stays null otherwise; the upload tasks
		// skip their messages when it is null.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mHandler = new UploadHandler();
		}
	}

	public void startUpload() {
		if (NetworkUtils.getNetworkType(mContext) == -1) {//没开网
			Cam3dApp.getInstance().setCloudOnline(false);
			showConnectFailed();// 显示网络连接失败
		} else if (Cam3dApp.getInstance().isCloudOnline()//已经登陆
				&& LoginChecker.isLoggedIn(mContext)) {
			doUpload();
		} else {
			LoginChecker.checkLogin(mContext, mHandler);
		}
	}

	/**
	 * Shows the dialog on the main thread, posting it there from a background thread.
	 */
	private void showConnectFailed() {
		// mContext must be an Activity, or this cast and the ones in the other dialog methods
		// throw ClassCastException. Nothing is shown once the Activity is finishing.
		if (!((Activity) mContext).isFinishing()) {
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ConnectFailedRunnable(this));
			} else {
				new ConnectFailedRunnable(this).run();
			}

		}
	}

	private void showLoading(Context context) {
		if (!((Activity) mContext).isFinishing()) {
			if (!mDialogShowing) {

				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					DialogHelper.showLoadingDialog(context,
							ArrayUtils.LOADING_TEXT, false);
					mDialogShowing = true;
				} else {
					// Off the main thread, the flag is set only when the posted
					// ShowLoadingRunnable runs.
					Handler handler = new Handler(context.getMainLooper());
					handler.post(new ShowLoadingRunnable(this, context));
				}
			}
		}

	}

	private void hideLoading(Context context) {
		if (!((Activity) mContext).isFinishing()) {
			if (mDialogShowing) {

				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					DialogHelper.dismissLoadingDialog();
					mDialogShowing = false;
				} else {
					Handler handler = new Handler(context.getMainLooper());
					handler.post(new HideLoadingRunnable(this));
				}

			}
		}

	}

	private void doUpload() {
		// Short-circuits: if unselected folder items are found, selected jps files are not
		// collected. If neither method finds anything, no task starts.
		if (collectPendingFiles() || collectJpsFiles()) {
			// The user is read first with a null user argument, then passed to the later
			// getInstance calls that supply the api, session and app id.
			mUploadUser = ThriftClient.getInstance(mContext, null, mHandler,
					false).getUserEntity();
			FileService.Client fileApi = ThriftClient.getInstance(mContext,
					mUploadUser, mHandler, false).getFileApi();
			UserDataEntity uploadSession = ThriftClient.getInstance(mContext,
					mUploadUser, mHandler, false).getSession();
			int appid = ThriftClient.getInstance(mContext, mUploadUser,
					mHandler, false).getAppId();
			new UploadBatchTask(mContext, fileApi, uploadSession, mUploadUser,
					appid, mHandler, mStereoList.size())
					.execute(mStereoList);
		}
	}

	private boolean collectPendingFiles() {
		boolean result = false;
		if (BitmapUtils.imageFolders.size() > 0) {
			// The list is cleared only when folders exist, so it keeps its old contents if
			// BitmapUtils.imageFolders is empty.
			mStereoList.clear();
			for (ImageFolder imgFolder : BitmapUtils.imageFolders) {
				for (StereoImageItem item : imgFolder.items) {
					// Only unselected items are queued. Each becomes an ItemInfo with the file
					// name as url and the full path as description, the fields the batch task and
					// UploadFailAdapter read.
					if (!item.selected) {
						result = true;
						String path = item.imagePath;
						File file = new File(path);
						ItemInfo itemInfo = new ItemInfo();
						itemInfo.setName("");
						itemInfo.setUrl(file.getName());
						itemInfo.setCount(0);
						itemInfo.setDescription(path);
						mStereoList.add(itemInfo);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Lists only selected paths with a "jps" extension (case-insensitive). The list is cleared only
	 * when the map is not empty.
	 */
	private boolean collectJpsFiles() {
		boolean result = false;
		Iterator<Map.Entry<String, String>> it = BitmapUtils.selectedImages.entrySet()
				.iterator();
		if (it.hasNext())
			mStereoList.clear();
		while (it.hasNext()) {
			String path = it.next().getKey();
			String extension = FileUtils.getExtension(path);
			if (extension.equalsIgnoreCase("jps")) {
				result = true;
				File file = new File(path);
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.setName("");
				itemInfo.setUrl(file.getName());
				itemInfo.setCount(0);
				itemInfo.setDescription(path);
				mStereoList.add(itemInfo);
			}
		}
		return result;
	}

	public class UploadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// logged in, continue the upload
			case 101:
				hideLoading(mContext);
				Cam3dApp.getInstance().setCloudOnline(true);
				doUpload();
				break;
			case 0:
				AppLog.debug(TAG, "Constants.RTN_CODE_OK   " + msg.obj.toString());

				// msg.obj must hold JSON text with a token and a userInfo object containing
				// userid. The user built from it is passed with true to ThriftClient.getInstance.
				com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());

				mUploadUser = new UserEntity();
				mUploadUser.setId(json.getJSONObject("userInfo").getIntValue("userid"));
				mUploadUser.setToken(json.getString("token"));
				mUploadUser.setClientId("8");
				mUploadUser.setSuperProjectId("8");

				ThriftClient.getInstance(mContext, mUploadUser, this,
						true).isTransportOpen();
				break;
			case 100:
				break;
			case 102:
				showLoading(mContext);
				break;
			case 104:
				// show dialog
				hideLoading(mContext);
				// The list is cleared only on success; on 105 it stays filled so the failure page
				// receives it.
				mStereoList.clear();
				showResult(true);
				break;
			case 105:
				// Marking the cloud offline sends the next startUpload through the login check
				// again.
				Cam3dApp.getInstance().setCloudOnline(false);
				openUploadFailPage();
				break;
			case 103:
				hideLoading(mContext);
				break;
			case 292:
				showLoading(mContext);
				break;
			case 293:
				hideLoading(mContext);
				break;
			case 200:
				hideLoading(mContext);
				showConnectFailed();
				break;
			default:
				LoginToast.makeText(mContext, msg.obj.toString(),
						R.drawable.login_icon_cry, Toast.LENGTH_LONG).show();
				break;
			}
		}
	}


	private void showResult(boolean result) {
		if (!((Activity) mContext).isFinishing()) {
			// Off the main thread, UploadResultRunnable builds the same dialog with
			// UploadResultDialogCallback, which also calls onUploadFinished on dismiss.
			if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new UploadResultRunnable(this, result));
			} else {
				UploadFailDialog dialog = new UploadFailDialog(mContext,
						R.style.MyDialog, new UploadDialogCallback(this));
				dialog.show();
				if (result)
					dialog.setMessage(R.string.upload_success);
				else
					dialog.setMessage(R.string.update_failed);
			}
		}
	}

	private void openUploadFailPage() {
		Intent intent = new Intent(mContext, UploadFailActivity.class);
		// The cast holds because mStereoList is only ever the ArrayList created in the
		// constructor.
		intent.putExtra("stereolist", (Serializable) mStereoList);
		mContext.startActivity(intent);
		// The listener is told right after the activity is started, not when that page closes.
		if (mCallback != null) {
			mCallback.onUploadFinished();
		}
	}

}
