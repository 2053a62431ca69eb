/*
 * Turns numeric message codes from the update flow into UI actions on the Updater, running on the
 * Looper it is given. Code 4 opens the update dialog. Codes 6 and 5 show a message only when
 * showMessages is set. Code 3 rewrites the progress text, code 2 installs the APK, and code 1
 * cleans up and reports failure. Unknown codes are ignored.
 */
package com.gartalia.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.gartalia.resources.AppResources;
import com.gartalia.dialog.LogUtil;

import java.text.MessageFormat;

class UpdateHandler extends Handler
{
	UpdateHandler(Updater updater, Looper looper)
	{
		super(looper);
		this.updater = updater;
	}

	final Updater updater;

	@Override
	public void handleMessage(Message msg)
	{
		String text;
		switch (msg.what)
		{
		// a newer version is available
		case 4:
			LogUtil.debug("Update", "mUpdateInfo = " + updater.updateInfo);
			updater.showUpdateDialog();
			break;

		// already the latest version
		case 6:
			if (updater.showMessages)
			{
				text = updater.context.getString(AppResources.StringIds.is_lattest_ver);
				updater.showMessage(text);
			}
			break;
		// no new version found
		case 5:
			if (updater.showMessages)
			{
				text = updater.context.getString(AppResources.StringIds.no_found_new_ver);
				updater.showMessage(text);
			}
			break;

		// download progress
		case 3:
			// Progress messages that arrive with no progress dialog are dropped.
			if (updater.progressDialog == null)
			{
				return;
			}
			Bundle bundle = msg.getData();
			// Bundle.getInt returns 0 when the "progress" key is absent.
			int progress = bundle.getInt("progress");
			LogUtil.debug("Update", "progress=" + progress);
			String info = MessageFormat.format(updater.context.getString(AppResources.StringIds.update_loading), progress);
			updater.progressDialog.setMessage(info);
			break;
		// APK download finished
		case 2:
			Log.d("Update", "APK_DOWNLOAD_DONE");
			updater.installApk();
			break;
		// APK download failed
		case 1:
			// Closes the dialog first, then clears the download state so a later attempt starts
			// fresh, then tells the user.
			updater.dismissProgressDialog();
			updater.resetDownloadState();
			Toast.makeText(updater.context, updater.context.getString(AppResources.StringIds.update_failed), Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
