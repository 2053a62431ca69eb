/*
 * Routes clicks from MainActivity's settings, avatar and camera views to the matching screen. For
 * the avatar it picks login or user info depending on whether a saved user record exists.
 */
package com.valrador.camera3d;

import android.view.View;

import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.settings.SetingActivity;
import com.valrador.loginsdk.activity.LoginActivity;
import com.valrador.loginsdk.activity.UserInfoActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.vrcameran.R;

class MainClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MainClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                mainActivity.openActivity(SetingActivity.class);
                // overridePendingTransition applies to the activity start just before it, so it
                // must follow the open call.
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.loginIcon:
                // The stored user string is read again on each click and cached on the activity; a
                // null result means no one is logged in.
                mainActivity.userInfo = SharedPrefsUtil.getString(mainActivity.getApplicationContext(), "userInfo");
                if (mainActivity.userInfo != null) {
                    mainActivity.openActivity(UserInfoActivity.class);
                } else {
                    mainActivity.openActivity(LoginActivity.class);
                }
                mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.camera_img:
                // The camera opens with the default transition.
                mainActivity.openActivity(CameraActivity.class);
                break;
        }
    }
}
