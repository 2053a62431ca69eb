/*
 * Handles the download button. With no SD card it shows a toast. Otherwise it reuses an APK file
 * that already exists by posting message 2, which UpdateHandler turns into an install. If no such
 * file exists, it starts downloading from the update's URL.
 */
package com.gartalia.update;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gartalia.resources.AppResources;
import com.gartalia.dialog.SdCardUtils;

class DownloadClickListener implements DialogInterface.OnClickListener
{
	DownloadClickListener(Updater updater)
	{
		this.updater=updater;
	}

	final Updater updater;

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss();
		boolean isSDcardExist = SdCardUtils.isAvailable();
		if (isSDcardExist)
		{
			// Stored on the updater so the install step and the download thread use the same file.
			updater.apkFile = updater.createApkFile();

			if (updater.existApkFile(updater.apkFile))
			{
				updater.handler.sendEmptyMessage(2);
			}
			else
			{
				updater.startDownloadThread(updater.updateInfo.downloadUrl);
			}
		}
		else
		{
			Toast.makeText(updater.context, updater.context.getString(AppResources.StringIds.no_found_sdcard), Toast.LENGTH_SHORT).show();
		}
	}

}
