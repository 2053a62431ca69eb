/*
 * Runs one check-and-download session across several threads. A background thread asks the server
 * and stores updateInfo, then UpdateHandler on the main looper reacts to the result code and
 * drives the dialogs. The download thread and a Timer update contentLength and downloadedBytes and
 * post progress messages. updateInfo must be set (code 4) before showUpdateDialog, createApkFile
 * or existApkFile run, and apkFile must be set before installApk. Progress reporting ends either
 * in installApk or in resetDownloadState after a failure.
 */
package com.gartalia.update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartalia.dialog.LogUtil;
import com.gartalia.resources.AppResources;

/**
 * One update check: asks the update server whether a newer version of the product exists, offers
 * it in a dialog, downloads the APK with a progress dialog and hands it to the package installer.
 * The results arrive as UpdateHandler messages: 4 newer version, 5 none found (or the check failed),
 * 6 already the latest, 3 download progress, 2 APK ready, 1 download failed.
 */
public class Updater
{
	static final String UPDATE_URL = "http://api.vrcamera.example/update";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 10000;
	private static final int PROGRESS_PERIOD = 200;

	final Context context;
	final Handler handler;
	final boolean showMessages;
	/**
	 * Written on the check thread before code 4 is posted, and read on the main thread after it
	 * arrives.
	 */
	UpdateInfo updateInfo;
	File apkFile;
	/**
	 * volatile because the download thread writes these fields and the timer thread reads them.
	 */
	volatile long contentLength;
	volatile long downloadedBytes;
	ProgressDialog progressDialog;
	private Timer progressTimer;

	public Updater(Context context, boolean showMessages)
	{
		this.context = context;
		this.showMessages = showMessages;
		// With the main looper, messages sent from any thread are handled on the UI thread.
		handler = new UpdateHandler(this, Looper.getMainLooper());
	}

	/** Runs the check in the background; the answer comes back to the main thread. */
	public void checkUpdate(final int productId)
	{
		new Thread("update-check")
		{
			@Override
			public void run()
			{
				// The network work stays off the main thread; only the resulting code crosses
				// back.
				handler.sendEmptyMessage(fetchUpdateInfo(productId));
			}
		}.start();
	}

	private int fetchUpdateInfo(int productId)
	{
		try
		{
			// The installed versionCode is sent so the server can tell whether a newer one exists.
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			JSONObject reply = new JSONObject(httpGet(UPDATE_URL + "?productId=" + productId + "&versionCode=" + versionCode));
			if (reply.getInt("rtn") != 0)
			{
				return 5;
			}
			JSONObject data = reply.optJSONObject("data");
			// rtn 0 with no data object means the app is already the latest version, code 6.
			if (data == null)
			{
				return 6;
			}
			UpdateInfo info = new UpdateInfo();
			// versionCode, versionName and downloadUrl are required, so a missing one throws
			// JSONException and ends as 5. The optional fields default to an empty string or 0, so
			// a missing updateType is 0, which is not forced.
			info.versionCode = data.getInt("versionCode");
			info.versionName = data.getString("versionName");
			info.description = data.optString("description");
			info.fileSize = data.optLong("fileSize");
			info.downloadUrl = data.getString("downloadUrl");
			info.updateType = data.optInt("updateType");
			// Assigned only after every field parsed, so a partial reply never replaces it.
			updateInfo = info;
			return 4;
		}
		catch (Exception e)
		{
			// Every failure ends as code 5, whether it is no network, a timeout, an error status
			// or a reply that is not JSON.
			LogUtil.debug("Update", "check failed: " + e);
			return 5;
		}
	}

	private static String httpGet(String url) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try
		{
			// For an error status, HttpURLConnection throws IOException here, which reaches
			// fetchUpdateInfo's catch.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;)
			{
				bytes.write(buf, 0, n);
			}
			in.close();
			// Decoding happens only after all bytes are gathered, so a UTF-8 character split
			// across two 1024-byte reads stays whole.
			return bytes.toString("UTF-8");
		}
		finally
		{
			// Releases the connection even when reading throws.
			connection.disconnect();
		}
	}

	void showUpdateDialog()
	{
		View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.more_update_info, null);
		((TextView) view.findViewById(AppResources.ViewIds.tvInfo)).setText(MessageFormat.format(
				context.getString(AppResources.StringIds.update_info), updateInfo.versionName, updateInfo.description));
		((TextView) view.findViewById(AppResources.ViewIds.tvFileSize)).setText(MessageFormat.format(
				context.getString(AppResources.StringIds.update_download_filesize),
				Formatter.formatFileSize(context, updateInfo.fileSize)));
		// Not cancelable: Back and outside taps do not close it, so a button must be chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AppResources.StyleIds.AlertDialog)
				.setTitle(AppResources.StringIds.update_tip_titile).setView(view).setCancelable(false)
				.setPositiveButton(AppResources.StringIds.update, new DownloadClickListener(this));
		// Type 2 adds the forced-update message and an ExitClickListener on the negative button;
		// every other type gets a DismissListener.
		if (updateInfo.updateType == UpdateInfo.TYPE_FORCED)
		{
			builder.setMessage(AppResources.StringIds.update_show_msg_f)
					.setNegativeButton(AppResources.StringIds.cancel, new ExitClickListener(this, updateInfo.updateType));
		}
		else
		{
			builder.setNegativeButton(AppResources.StringIds.cancel, new DismissListener(this));
		}
		AlertDialog dialog = builder.create();
		dialog.setOnKeyListener(new OfferDialogKeyListener(this));
		dialog.show();
	}

	/** The download's target on the external storage, named after the offered version. */
	File createApkFile()
	{
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		// A package a.b at version 2.1 gives a.b-2.1.apk, so the same version always maps to the
		// same file, which existApkFile then checks.
		return new File(dir, context.getPackageName() + "-" + updateInfo.versionName + ".apk");
	}

	/** Whether a whole earlier download of the offered version is there already. */
	boolean existApkFile(File file)
	{
		// A fileSize of 0 or less means the size is unknown and any non-empty file counts.
		// Otherwise the sizes must match exactly, so 4,999,000 bytes against 5,000,000 gives
		// false.
		return file.isFile() && file.length() > 0 && (updateInfo.fileSize <= 0 || file.length() == updateInfo.fileSize);
	}

	void startDownloadThread(String url)
	{
		progressDialog = new ProgressDialog(context, AppResources.StyleIds.ProgressDialogDark);
		progressDialog.setTitle(AppResources.StringIds.update_downloading);
		progressDialog.setMessage(MessageFormat.format(context.getString(AppResources.StringIds.update_loading), 0));
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
		progressDialog.show();
		// Reset before the thread starts, so the first report does not show a previous attempt's
		// count.
		downloadedBytes = 0;
		new DownloadThread(this, url).start();
	}

	/** Called by the download once the size is known: reports the progress until the end. */
	void onContentLengthReceived()
	{
		// Reports once right away, then every 200 ms on a timer thread after a 200 ms delay.
		sendProgress();
		progressTimer = new Timer("update-progress");
		progressTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				sendProgress();
				// The task cancels itself once all bytes have arrived; while contentLength is 0 it
				// keeps running until stopProgress.
				if (contentLength > 0 && downloadedBytes >= contentLength)
				{
					cancel();
				}
			}
		}, PROGRESS_PERIOD, PROGRESS_PERIOD);
	}

	private void sendProgress()
	{
		Message msg = handler.obtainMessage(3);
		Bundle bundle = new Bundle();
		// Multiplies in long before dividing: 1,500,000 of 6,000,000 gives 150,000,000 / 6,000,000
		// = 25. An unknown length reports 0.
		bundle.putInt("progress", contentLength > 0 ? (int) (downloadedBytes * 100 / contentLength) : 0);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	void installApk()
	{
		// The timer stops first so no progress messages arrive after the dialog closes.
		stopProgress();
		dismissProgressDialog();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets an activity start from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	void showMessage(String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Safe to call again when no dialog is showing.
		progressDialog = null;
	}

	/** After a failed download: no progress, and no partial file left to be taken for whole. */
	void resetDownloadState()
	{
		stopProgress();
		// With contentLength at 0, any progress sent afterwards reads 0.
		contentLength = 0;
		downloadedBytes = 0;
		if (apkFile != null)
		{
			apkFile.delete();
		}
	}

	private void stopProgress()
	{
		// Does nothing when no timer is running; a cancelled Timer cannot be reused, so
		// onContentLengthReceived creates a new one.
		if (progressTimer != null)
		{
			progressTimer.cancel();
			progressTimer = null;
		}
	}
}
