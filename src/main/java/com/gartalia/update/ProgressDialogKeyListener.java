/*
 * Swallows Back and Search key presses by returning true, so those keys cannot close the progress
 * dialog. Every other key passes through.
 */
package com.gartalia.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressDialogKeyListener implements DialogInterface.OnKeyListener
{
	ProgressDialogKeyListener(Updater updater)
	{
		this.updater = updater;
	}

	final Updater updater;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode)
		{

			return true;
		}
		return false;
	}

}
