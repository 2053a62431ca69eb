package com.valrador.loginsdk.auth;

import static com.valrador.loginsdk.LoginTestSupport.ACCOUNT;
import static com.valrador.loginsdk.LoginTestSupport.PASSWORD;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrador.loginsdk.LoginTestSupport.RecordingHandler;
import com.valrador.loginsdk.activity.LoginActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HttpApiServer.start();
    }

    /** A cloud screen with no login gets the login form; after it, and later with the stored token, code 0. */
    @Test
    public void loggedInUserIsHandedToTheCloudFlow() throws Exception {
        Activity cloudScreen = Robolectric.setupActivity(Activity.class);
        RecordingHandler handler = new RecordingHandler();
        LoginChecker.login(cloudScreen, handler);

        Intent next = shadowOf(cloudScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.login_account)).setText(ACCOUNT);
        ((EditText) form.findViewById(R.id.login_password)).setText(PASSWORD);
        form.findViewById(R.id.login_submit).performClick();
        waitFor(() -> !handler.messages.isEmpty());
        JSONObject first = JSON.parseObject((String) handler.last().obj);
        assertEquals(0, handler.last().what);
        assertEquals(1001, first.getJSONObject("userInfo").getIntValue("userid"));
        assertTrue(LoginChecker.isLoggedIn(cloudScreen));

        RecordingHandler again = new RecordingHandler();
        LoginChecker.checkLogin(cloudScreen, again);
        waitFor(() -> again.messages.size() == 2);
        assertEquals(Arrays.asList(102, 0), again.codes());
        JSONObject second = JSON.parseObject((String) again.last().obj);
        assertEquals(first.getString("token"), second.getString("token"));
        assertEquals(1001, second.getJSONObject("userInfo").getIntValue("userid"));
    }

    @Test
    public void anExpiredTokenIsReportedAndForgotten() throws Exception {
        Activity cloudScreen = Robolectric.setupActivity(Activity.class);
        SharedPrefsUtil.putString(cloudScreen, "userInfo", "{\"userid\":1001,\"headposter\":\"null\"}");
        SharedPrefsUtil.putString(cloudScreen, "token", "issued-before-a-restart");

        RecordingHandler handler = new RecordingHandler();
        LoginChecker.login(cloudScreen, handler);
        waitFor(() -> handler.messages.size() == 2);
        assertEquals(Arrays.asList(102, 1003), handler.codes());
        assertEquals("Your login has expired, please log in again", handler.last().obj);
        assertFalse(LoginChecker.isLoggedIn(cloudScreen));
    }

    @Test
    public void noReplyIsCode200() throws Exception {
        Activity cloudScreen = Robolectric.setupActivity(Activity.class);
        SharedPrefsUtil.putString(cloudScreen, "userInfo", "{\"userid\":1001}");
        SharedPrefsUtil.putString(cloudScreen, "token", "t");
        HttpApiServer.stop();
        try {
            RecordingHandler handler = new RecordingHandler();
            LoginChecker.login(cloudScreen, handler);
            waitFor(() -> handler.messages.size() == 2);
            assertEquals(Arrays.asList(102, 200), handler.codes());
            assertTrue(LoginChecker.isLoggedIn(cloudScreen));
        } finally {
            HttpApiServer.start();
        }
    }
}
