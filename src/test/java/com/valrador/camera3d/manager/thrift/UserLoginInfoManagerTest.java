/*
 * Tests how the launcher's sign-in row, held in UserLoginInfoProvider, reaches this app.
 * UserLoginInfoManager watches the provider and posts one handler message per change, while its
 * static query reads the current row. UcConnector takes that row and checks its token with the
 * sign-in server behind HttpApiServer. launcherLogin writes a row in the shape both of them read.
 */
package com.valrador.camera3d.manager.thrift;

import static com.valrador.loginsdk.LoginTestSupport.ACCOUNT;
import static com.valrador.loginsdk.LoginTestSupport.serverLogin;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valrador.loginsdk.LoginTestSupport.RecordingHandler;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.stubs.launcher.UserLoginInfoProvider;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginInfoManagerTest {
    private Context context;
    private ContentResolver resolver;

    /**
     * HttpApiServer starts once for the whole class, but the provider is registered before each
     * test because Robolectric gives every test a new application.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        HttpApiServer.start();
    }

    @Before
    public void registerLauncher() {
        Robolectric.setupContentProvider(UserLoginInfoProvider.class, UserLoginInfoProvider.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    private void launcherLogin(String mobile, int userId, String token) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        values.put("userid", userId);
        values.put("token", token);
        values.put("superProjectId", "8");
        values.put("clientId", "8");
        resolver.insert(UserLoginInfoProvider.CONTENT_URI, values);
    }

    @Test
    public void launcherLoginReachesTheManagerAndItsObserver() throws Exception {
        RecordingHandler handler = new RecordingHandler();
        // Built before any row exists, so it starts with no user info.
        UserLoginInfoManager manager = new UserLoginInfoManager(context, handler);
        assertNull(manager.getUserInfo());

        launcherLogin(ACCOUNT, 1001, "token-a");
        // Each insert or delete is awaited before the next one, so the three messages arrive in a
        // fixed order, recorded as 111, 110, 109.
        waitFor(() -> handler.messages.size() == 1);
        // Read through the static query, straight from the provider, rather than through the
        // manager instance.
        UserLoginInfo info = UserLoginInfoManager.queryDefaultUserInfo(context);
        assertEquals(ACCOUNT, info.getMobile());
        assertEquals(1001, info.getUserId());
        assertEquals("token-a", info.getToken());
        assertEquals("8", info.getSuperProjectId());

        launcherLogin("13900139000", 1002, "token-b");
        waitFor(() -> handler.messages.size() == 2);
        resolver.delete(UserLoginInfoProvider.CONTENT_URI, null, null);
        waitFor(() -> handler.messages.size() == 3);
        assertEquals(Arrays.asList(111, 110, 109), handler.codes());
        // Stops the manager from watching the provider once the test is done.
        manager.unregisterObserver();
    }

    @Test
    public void ucConnectorVerifiesTheLauncherToken() throws Exception {
        // The first init uses a token the server issued; the second reuses the account with a
        // token the server never issued.
        JSONObject login = serverLogin(context);
        launcherLogin(ACCOUNT, 1001, login.getString("token"));
        RecordingHandler handler = new RecordingHandler();
        new UcConnector().init(context, handler, false);
        waitFor(() -> handler.messages.size() == 2);
        assertEquals(Arrays.asList(102, 0), handler.codes());

        launcherLogin(ACCOUNT, 1001, "not-issued");
        // A separate RecordingHandler keeps the second run's two codes apart from the first run's.
        RecordingHandler refused = new RecordingHandler();
        new UcConnector().init(context, refused, false);
        waitFor(() -> refused.messages.size() == 2);
        assertEquals(Arrays.asList(102, 1003), refused.codes());
    }
}
