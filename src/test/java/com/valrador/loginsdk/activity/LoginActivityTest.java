/*
 * Robolectric tests of the login SDK screens against HttpApiServer, which is started once for the
 * whole class. fill types an account and password and clicks submit; a successful login stores the
 * user JSON under "userInfo" through SharedPrefsUtil, and VR home reads it back to show the
 * avatar. The other tests cover the empty-field and wrong-password messages, and a logout from the
 * user screen that clears the stored user and token.
 */
package com.valrador.loginsdk.activity;

import static com.valrador.loginsdk.LoginTestSupport.ACCOUNT;
import static com.valrador.loginsdk.LoginTestSupport.PASSWORD;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrador.camera3d.VRMainActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HttpApiServer.start();
    }

    /**
     * The first overload builds a fresh LoginActivity; the second fills an existing one, such as
     * one built from an intent started by VR home.
     */
    private static LoginActivity fill(String account, String password) {
        return fill(Robolectric.setupActivity(LoginActivity.class), account, password);
    }

    private static LoginActivity fill(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    /** From VR home's avatar: the login form stores the user, and home shows its avatar on return. */
    @Test
    public void loginFromVrHomeStoresTheUserAndItsAvatarComesBack() throws Exception {
        // The home controller is kept so the test can pause and resume it after the login.
        ActivityController<VRMainActivity> home = Robolectric.buildActivity(VRMainActivity.class).setup();
        final ImageView avatar = (ImageView) home.get().findViewById(R.id.loginIcon);
        avatar.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the intent that the avatar click started.
        final LoginActivity activity = fill(Robolectric.buildActivity(LoginActivity.class, next).setup().get(),
                ACCOUNT, PASSWORD);
        // The login request runs off the main thread, so the test waits until the activity
        // finishes on success.
        waitFor(activity::isFinishing);
        // The stored JSON must carry the server's user id, 1001, and its avatar address.
        JSONObject user = JSON.parseObject(SharedPrefsUtil.getString(activity, "userInfo"));
        assertEquals(1001, user.getIntValue("userid"));
        assertEquals("http://uc.vrcamera.example/uc/avatar/1001.png", user.getString("headposter"));

        // Pausing and resuming home makes it pick up the stored user; the wait lasts until the
        // avatar holds a bitmap 48 pixels wide.
        home.pause().resume();
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
        LoginActivity activity = fill(ACCOUNT, "");
        // The empty-field message is checked right after the click, without waiting, so it appears
        // before any request is made.
        assertEquals(activity.getString(R.string.login_input_empty), LoginToast.messageText.getText().toString());

        ((EditText) activity.findViewById(R.id.login_password)).setText("camera4d");
        activity.findViewById(R.id.login_submit).performClick();
        // The server's "Wrong password" text is shown in LoginToast, the activity stays open and
        // no user is stored.
        waitFor(() -> "Wrong password".equals(LoginToast.messageText.getText().toString()));
        assertFalse(activity.isFinishing());
        assertNull(SharedPrefsUtil.getString(activity, "userInfo"));
    }

    @Test
    public void logoutFromTheUserScreenForgetsTheUser() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Writes a user and token as if a login had happened; headposter is the literal string
        // "null".
        SharedPrefsUtil.putString(login, "userInfo", "{\"userid\":1002,\"nickname\":\"Mei\",\"headposter\":\"null\"}");
        SharedPrefsUtil.putString(login, "token", "t-1002");

        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("Mei", ((android.widget.TextView) activity.findViewById(R.id.user_name)).getText().toString());
        // Logout finishes the user screen and removes both the "userInfo" and "token" keys.
        activity.findViewById(R.id.user_logout).performClick();

        assertTrue(activity.isFinishing());
        assertNull(SharedPrefsUtil.getString(activity, "userInfo"));
        assertNull(SharedPrefsUtil.getString(activity, "token"));
    }
}
