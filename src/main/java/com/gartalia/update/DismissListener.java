/*
 * Dialog button callback that only closes the dialog it belongs to.
 */
package com.gartalia.update;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
	DismissListener(Updater updater)
	{
		this.updater = updater;

	}

	final Updater updater;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
