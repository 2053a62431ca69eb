/*
 * Key listener for the VR album dialog. On D-pad centre it dismisses the dialog stored on the
 * activity, which is the dialog this listener is attached to, and starts VRGuideOperateActivity.
 * It returns false for every key, so the dialog's own key handling still runs.
 */
package com.valrador.camera3d;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.valrador.camera3d.vralbum.VRGuideOperateActivity;

class VRAlbumKeyListener implements DialogInterface.OnKeyListener {
	final MainMenuClickListener menuListener;

	VRAlbumKeyListener(final MainMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_CENTER:
				menuListener.activity.vrAlbumDialog.dismiss();
				final Intent guideOperateIntent = new Intent(menuListener.activity,
						VRGuideOperateActivity.class);
				menuListener.activity.startActivity(guideOperateIntent);
				break;
			default:
				break;
		}
		return false;
	}

}
