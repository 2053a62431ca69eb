/*
 * Button callback that ends the whole app process when the update type is UpdateInfo.TYPE_FORCED.
 * For any other type it only logs the value, and the dialog's default handling applies.
 */
package com.gartalia.update;

import android.content.DialogInterface;

import com.gartalia.dialog.LogUtil;

class ExitClickListener implements DialogInterface.OnClickListener
{
	ExitClickListener(Updater updater, int updateType)
	{
		this.updater = updater;
		this.updateType = updateType;
	}

	final Updater updater;
	final int updateType;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LogUtil.debug("Update", "value=" + updateType);
		if (updateType == UpdateInfo.TYPE_FORCED)
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

}
