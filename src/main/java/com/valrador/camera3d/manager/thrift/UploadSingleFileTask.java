/*
 * Uploads one local file to the cloud file service on a background thread and reports to a handler
 * instead of showing its own progress. onPreExecute sends 102, the code UploadManager's handler
 * uses to show the loading dialog. doInBackground runs uploadFile on the first ItemInfo, and
 * onPostExecute sends 100 on success or 106 on failure. No message is sent when no handler was
 * given.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class UploadSingleFileTask extends
		AsyncTask<ItemInfo, Integer, String> {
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

	public UploadSingleFileTask(Context context, FileService.Client api,
			UserDataEntity session, UserEntity user, int appId,
			Handler handler) {
		this.mContext = context;
		this.userDataEntity = session;
		this.userEntity = user;
		this.fileClient = api;
		this.appId = appId;
		mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(102);
		}
	}

	@Override
	protected String doInBackground(ItemInfo... args) {
		String resultString = FAILED;
		// Only the first argument is uploaded; any further ItemInfos passed to execute are
		// ignored.
		ItemInfo itemInfo = args[0];
		try {
			// Fields map as in the batch task: url is the remote name, name is dirPath, and
			// description is the local path.
			String result = uploadFile(fileClient, userDataEntity, userEntity,
					itemInfo.getUrl(), itemInfo.getName(),
					itemInfo.getDescription(), 0);
			if (result.equals(SUCCESS)) {
				resultString = SUCCESS;
			} else {
				resultString = FAILED;
			}
		} catch (Exception e) {
			// Any exception, such as an unreadable file or a failed call, calls
			// ThriftClient.stopTransportThread and returns failed.
			ThriftClient.stopTransportThread();
			e.printStackTrace();
			return FAILED;
		}

		return resultString;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals(SUCCESS)) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(100);
			}
		} else {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(106);
			}
		}
		AppLog.debug(TAG, "result: " + result);
	}

	@Override
	protected void onCancelled() {
		Log.d(TAG, "cancle");
	}

	/**
	 * Same protocol as UploadBatchTask.uploadFile, plus a check for a null chunk response.
	 */
	private String uploadFile(FileService.Client fileClient, UserDataEntity session,
			UserEntity user, String name, String dirPath, String localPath, int sn)
			throws Exception {
		// A chunk size of 0 makes the modulo below throw ArithmeticException, which is caught in
		// doInBackground.
		int maxChunkSize = (int) session.getChunkMaxSize();

		// Opened only to read the length.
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
		// Rounds up: 2500 bytes with a 1000-byte limit give 3 chunks, 2000 bytes give 2, and an
		// empty file gives 0, in which case no chunk is sent.
		int chunkTotalNum = length % maxChunkSize > 0 ? (int) (length
				/ maxChunkSize + 1) : (int) (length / maxChunkSize);
		entity.setChunkTotalNum(chunkTotalNum);

		ResMsg resMsg = fileClient.createFile(entity, user, 0);
		AppLog.debug(TAG, "resmsg============" + resMsg);
		// rtn 1 counts as success without sending data; the fileUrl in its JSON message is only
		// logged.
		if (resMsg.getRtn() == 1) {
			AppLog.debug(TAG,
					com.alibaba.fastjson.JSON.parseObject(resMsg.getMsg()).getString("fileUrl")
							+ " has exited already");
			return SUCCESS;
		}
		File file = new File(localPath);
		FileInputStream fis = new FileInputStream(file);
		// For any other rtn, getObj is taken as the file id sent with every chunk.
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
			// Each pass reads min(available, maxChunkSize) bytes into a fresh array. For example,
			// 2500 bytes at 1000 go as 1000, 1000 and 500 with serials 0, 1 and 2. Each chunk is
			// signed with its own MD5 hex.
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
			if (resMsg == null) {
				fis.close();
				return FAILED;
			}
			AppLog.debug(TAG, resMsg.toString());
			// Any nonzero rtn abandons the file, closing the stream first.
			if (resMsg.getRtn() != 0) {
				fis.close();
				return FAILED;
			}
		}
		fis.close();
		return SUCCESS;
	}

}
