/*
 * Uploads a list of local files to the cloud file service one after another on a background
 * thread, with a horizontal progress dialog on the UI thread. onPreExecute sizes the dialog to the
 * count passed in, and doInBackground runs uploadFile for each ItemInfo and publishes the running
 * number of successes. onPostExecute dismisses the dialog and sends the handler 104 if every file
 * succeeded, else 105. uploadFile registers each file with createFile and then sends its bytes
 * with uploadChunkFile.
 */
package com.valrador.camera3d.manager.thrift;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.gartalia.cloud.FileChunkEntity;
import com.gartalia.cloud.FileEntity;
import com.gartalia.cloud.ResMsg;
import com.gartalia.cloud.UserDataEntity;
import com.gartalia.cloud.UserEntity;
import com.gartalia.file.rpc.FileService;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.util.AppLog;
import com.gartalia.sign.FileSignature;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.List;

public class UploadBatchTask extends AsyncTask<List<ItemInfo>, Integer, String> {
	private final String TAG = "UpLoadFileTask";
	private final String SUCCESS = "success";
	private final String FAILED = "failed";

	private Context mContext;
	private ProgressDialog progressDialog;
	private FileService.Client fileClient;
	private UserDataEntity userDataEntity;
	private UserEntity userEntity;
	private Handler mHandler;
	
	private int appId;

	private int mTotalCount;

	public UploadBatchTask(Context context, FileService.Client api,
			UserDataEntity session, UserEntity user, int appId,
			Handler handler, int count) {
		this.mContext = context;
		this.userDataEntity = session;
		this.userEntity = user;
		this.fileClient = api;
		this.appId = appId;
		mHandler = handler;
		
		this.mTotalCount = count;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(mContext.getResources().getString(
				R.string.uploading_picture));
		progressDialog.setCancelable(false);
		// The maximum is the count given to the constructor, so the bar fills only when that count
		// equals the list size; UploadManager passes mStereoList.size().
		progressDialog.setMax(mTotalCount);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(List<ItemInfo>... args) {
		String resultString = FAILED;
		// Counts successes only. A file that the cloud refuses is skipped, and the loop carries on
		// with the next one. An exception (a lost connection, or a file that can't be opened)
		// ends the batch.
		float uploadCount = 0;
		List<ItemInfo> infos = args[0];
		int count = infos.size();
		try {
			for (ItemInfo itemInfo : infos) {
				// ItemInfo fields map to uploadFile parameters in this order: url becomes the
				// remote name, name becomes dirPath, and description is the local file path.
				String result = uploadFile(fileClient, userDataEntity, userEntity, itemInfo.getUrl(), itemInfo.getName(), itemInfo.getDescription(), 0);
				if (result.equals(SUCCESS)) {
					uploadCount++;
					this.publishProgress((int) uploadCount);
				}
			}
		} catch (Exception e) {
			// Any exception skips the success check below and reports failure, after
			// ThriftClient.stopTransportThread has been called.
			ThriftClient.stopTransportThread();
			e.printStackTrace();
			return FAILED;
		}

		// Example: with three files where the second is refused, uploadCount is 2, not 3, so the
		// batch reports failed even though two files went up.
		if (uploadCount == infos.size()) {
			publishProgress(count);
			resultString = SUCCESS;
		} else {
			resultString = FAILED;
		}
		return resultString;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		progressDialog.setProgress(progress[0]);
		AppLog.debug(TAG, "progress: " + progress);
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		if (result.equals(SUCCESS)) {
			// mHandler can be null, because UploadManager creates its handler only on the main
			// thread; then no result message is sent.
			if(mHandler!=null)
				mHandler.sendEmptyMessage(104);
		} else {
			if (mHandler!=null) {
				mHandler.sendEmptyMessage(105);
			}
		}
		AppLog.debug(TAG, "result: " +result);
	}
	
	@Override
	protected void onCancelled() {
		Log.d(TAG, "cancle");
	}

	/**
	 * Registers the file with createFile, then sends it in chunks of at most the session's chunk
	 * size. A rtn of 1 means the file already exists and counts as success.
	 */
	private String uploadFile(FileService.Client fileClient, UserDataEntity session,
			UserEntity user, String name, String dirPath, String localPath, int sn)
			throws Exception {
		// A chunk size of 0 makes the modulo below throw ArithmeticException, which doInBackground
		// treats like any other failure.
		int maxChunkSize = (int)session.getChunkMaxSize();

		// The file is opened only to read its length.
		RandomAccessFile raf = new RandomAccessFile(localPath, "r");
		FileEntity entity = new FileEntity();
		entity.setAppId(appId);
		entity.setName(name);
		entity.setDirPath(dirPath);
		entity.setSerialNum(sn);
		long length = raf.length();
		raf.close();
		entity.setSize(length);
		entity.setSign(FileSignature.computeFileMd5(localPath,
				session.getChunkMaxSize()));
		entity.setUpdatetime(System.currentTimeMillis());
		// Rounds up: 2500 bytes with a 1000-byte limit give 2 + 1 = 3 chunks, 2000 bytes give
		// exactly 2, and an empty file gives 0, so no chunk is sent.
		int chunkTotalNum = length % maxChunkSize > 0 ? (int) (length
					/ maxChunkSize + 1) : (int) (length / maxChunkSize);
		entity.setChunkTotalNum(chunkTotalNum);

		ResMsg resMsg = fileClient.createFile(entity, user, 0);
		AppLog.debug(TAG, "resmsg============" + resMsg);
		if (resMsg.getRtn() == 1) {
			AppLog.debug(TAG, com.alibaba.fastjson.JSON.parseObject(resMsg.getMsg()).getString("fileUrl")
					+ " has exited already");
			return SUCCESS;
		}
		File file = new File(localPath);
		FileInputStream fis = new FileInputStream(file);
		// Any rtn other than 1 reaches this point, and getObj is taken as the server's id for the
		// new file, which is sent with every chunk.
		int fileId = resMsg.getObj();
		AppLog.debug(TAG, "=============fileId is " + fileId
				+ "=================");
		int serialNum = 0;
		String fileName = file.getName();
		System.out.println(fis.available());
		FileChunkEntity chunk = new FileChunkEntity();
		while (fis.available() > 0) {
			AppLog.debug(TAG, "fis.available=====" + fis.available());
			byte[] b = null;
			int size = 0;
			// Each pass takes min(available, maxChunkSize) bytes into a fresh array. For example,
			// 2500 bytes at 1000 go as 1000, 1000 and 500 with serial numbers 0, 1 and 2. Each
			// chunk is signed with the MD5 hex of its own bytes.
			if (fis.available() > maxChunkSize) {
				size = maxChunkSize;
				b = new byte[size];
			} else {
				size = fis.available();
				b = new byte[size];
			}
			chunk.setData(b);
			fis.read(chunk.getData(), 0, size);
			serialNum++;
			chunk.setSernalNum(serialNum - 1);
			chunk.setSign(org.apache.commons.codec.digest.DigestUtils.md5Hex(chunk.getData()));
			chunk.setSize(size);
			chunk.setFileId(fileId);
			chunk.setFileName(fileName);
			resMsg = fileClient.uploadChunkFile(chunk, user);
			AppLog.debug(TAG, resMsg.toString());
			// A nonzero rtn for any chunk stops this file, and the stream is closed before
			// returning.
			if (resMsg.getRtn() != 0) {
				fis.close();
				return FAILED;
			}
		}
		fis.close();
		return SUCCESS;
	}

}
