/*
 * Checks how LoginChecker.login settles a stored login against the sign-in stub of HttpApiServer,
 * which is started once per class. Each test seeds userInfo and token in shared preferences, then
 * checks the handler's two message codes and whether the login survives.
 */
package com.valrador.loginsdk.auth;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrador.loginsdk.LoginTestSupport.RecordingHandler;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.stubs.http.HttpApiServer;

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

    @Test
    public void anExpiredTokenIsReportedAndForgotten() throws Exception {
        Activity cloudScreen = Robolectric.setupActivity(Activity.class);
        SharedPrefsUtil.putString(cloudScreen, "userInfo", "{\"userid\":1001,\"headposter\":\"null\"}");
        // SignInApi verifies only the tokens it issued while running, so this token draws the 1003
        // reply.
        SharedPrefsUtil.putString(cloudScreen, "token", "issued-before-a-restart");

        RecordingHandler handler = new RecordingHandler();
        LoginChecker.login(cloudScreen, handler);
        // Login answers through the handler, so the test waits for both messages: 102 comes first,
        // then the code taken from the verify reply.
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
        // With no server there is no reply, and the checker then sends 200 and keeps the stored
        // login.
        HttpApiServer.stop();
        try {
            RecordingHandler handler = new RecordingHandler();
            LoginChecker.login(cloudScreen, handler);
            waitFor(() -> handler.messages.size() == 2);
            assertEquals(Arrays.asList(102, 200), handler.codes());
            assertTrue(LoginChecker.isLoggedIn(cloudScreen));
        } finally {
            // The server is restarted in finally so later tests find it up, even after a failed
            // assertion.
            HttpApiServer.start();
        }
    }
}
