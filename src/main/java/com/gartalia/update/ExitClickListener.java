package com.gartalia.update;

import android.content.DialogInterface;

import com.gartalia.dialog.LogUtil;

class ExitClickListener implements DialogInterface.OnClickListener
{
	ExitClickListener(Updater updater, int value)
	{
		this.updater = updater;
		action = value;
	}

	final Updater updater;
	final int action;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LogUtil.debug("Update", "value=" + action);
		if (action == 2)
		{
			int myPid = android.os.Process.myPid();
			android.os.Process.killProcess(myPid);
		}

	}

}
