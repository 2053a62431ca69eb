/*
 * Shows the signed-in user's profile, read from the stored "userInfo" JSON each time the screen
 * resumes, and routes taps: the avatar opens SelectPicActivity, the location opens
 * SetLocationActivity, and logout clears the stored profile and token. Because the profile is
 * re-read in onResume, edits that the child screens save through updateUserInfo appear when they
 * return. With no stored profile the screen closes itself.
 */
package com.valrador.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.vrcameran.R;

/**
 * The logged-in user: avatar (a tap picks a new one), name and location (a tap sets it), and
 * logout, which clears the stored login.
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {
    private ImageView avatar;
    private TextView nameText;
    private TextView locationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        avatar = (ImageView) findViewById(R.id.user_avatar);
        nameText = (TextView) findViewById(R.id.user_name);
        locationText = (TextView) findViewById(R.id.user_location);
        avatar.setOnClickListener(this);
        locationText.setOnClickListener(this);
        findViewById(R.id.user_back).setOnClickListener(this);
        findViewById(R.id.user_logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String stored = SharedPrefsUtil.getString(this, LoginChecker.KEY_USER_INFO);
        // No stored profile means there is nothing to show, so the screen closes before parsing
        // null.
        if (stored == null) {
            finish();
            return;
        }
        JSONObject user = JSON.parseObject(stored);
        String name = user.getString("nickname");
        // Falls back to the mobile number when no nickname is stored; if both are missing, the
        // text is set to null and the view shows nothing.
        nameText.setText(name != null ? name : user.getString("mobile"));
        String location = user.getString("location");
        // An unset location shows the user_location_unset string instead.
        locationText.setText(location != null ? location : getString(R.string.user_location_unset));
        String headPoster = user.getString("headposter");
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.login_consumer)
                .showImageForEmptyUri(R.drawable.login_consumer)
                .showImageOnFail(R.drawable.login_consumer).build();
        // A headposter holding the literal text "null" is treated as no URI, so the loader shows
        // the login_consumer placeholder, which the options also use while loading and on failure.
        ImageLoader.getInstance().displayImage("null".equals(headPoster) ? null : headPoster, avatar, options);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.user_avatar) {
            startActivity(new Intent(this, SelectPicActivity.class));
        } else if (id == R.id.user_location) {
            startActivity(new Intent(this, SetLocationActivity.class));
        } else if (id == R.id.user_logout) {
            // Both keys are removed, so LoginChecker.isLoggedIn is false afterwards and the next
            // LoginChecker.login call opens the login screen.
            SharedPrefsUtil.remove(this, LoginChecker.KEY_USER_INFO);
            SharedPrefsUtil.remove(this, LoginChecker.KEY_TOKEN);
            finish();
        } else {
            // Any other view wired to this listener, here the back control, just closes the
            // screen.
            finish();
        }
    }

    /** Writes one field into the stored "userInfo". */
    static void updateUserInfo(Activity activity, String key, String value) {
        // Without a stored profile nothing is written, so this never creates a profile; otherwise
        // the key is added or overwritten in the parsed object and the whole JSON is saved back.
        String stored = SharedPrefsUtil.getString(activity, LoginChecker.KEY_USER_INFO);
        if (stored != null) {
            JSONObject user = JSON.parseObject(stored);
            user.put(key, value);
            SharedPrefsUtil.putString(activity, LoginChecker.KEY_USER_INFO, user.toJSONString());
        }
    }
}
