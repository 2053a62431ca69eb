/*
 * Handles clicks on VRMainActivity's menu views, dispatching on view id. It opens settings, login
 * or user info, the camera or the 3D album, or shows the VR album dialog. It reads and writes the
 * activity's userInfo, vrAlbumDialog and bluetoothEnabled fields; BluetoothStateReceiver keeps
 * bluetoothEnabled current.
 */
package com.valrador.camera3d;

import android.content.Intent;
import android.view.View;

import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.settings.SetingActivity;
import com.valrador.camera3d.vralbum.LayoutDialog;
import com.valrador.loginsdk.activity.LoginActivity;
import com.valrador.loginsdk.activity.UserInfoActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.vrcameran.R;

class MainMenuClickListener implements View.OnClickListener {
	final VRMainActivity activity;

	MainMenuClickListener(final VRMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.setting:
			activity.openActivity(SetingActivity.class);
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.loginIcon:
			// The stored userInfo string is cached on the activity; null opens the login screen,
			// and any other value, even an empty string, opens user info.
			activity.userInfo = SharedPrefsUtil.getString(
					activity.getApplicationContext(),
					"userInfo");
			if (activity.userInfo != null) {
				activity.openActivity(UserInfoActivity.class);
			} else {
				activity.openActivity(LoginActivity.class);
			}
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.camera_img:
			activity.openActivity(CameraActivity.class);
			break;
		case R.id.album:
			final Intent intent = new Intent(activity,
					ImageItemActivity.class);
			intent.putExtra("ActivityInfo", "album");
			intent.putExtra("start_in_3d_album", true);
			activity.startActivity(intent);
			break;
		case R.id.vrAlbum:// 单击了vrAlbum
			// A new dialog is built on each click, and its layout follows the Bluetooth flag at
			// that moment. The key listener gets this object so it can reach the activity and the
			// dialog stored on it.
			activity.vrAlbumDialog = new LayoutDialog(activity,
					R.style.MyDialog);
			if (activity.bluetoothEnabled) {
				activity.vrAlbumDialog
						.setLayoutResId(R.layout.dialog_view_in_vralbum);
			} else {
				activity.vrAlbumDialog
						.setLayoutResId(R.layout.dialog_vr_bt_is_not_connected);
			}

			activity.vrAlbumDialog.setOnKeyListener(new VRAlbumKeyListener(this));
			activity.vrAlbumDialog.show();
			break;
		default:
			break;
		}
	}
}
