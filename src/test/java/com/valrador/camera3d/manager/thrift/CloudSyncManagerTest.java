/*
 * Drives CloudSyncManager end to end against CloudServer and HttpApiServer, with the sign-in row
 * served by UserLoginInfoProvider. Every SyncListener callback appends a short text to events. The
 * test waits for that list to fill, then removes and compares its head, so each check sees only
 * the newest callback. The steps must run in order: a launcher login row before the first sync, an
 * upload through ThriftClient between two syncs, and a release before a second manager is built on
 * the same activity.
 */
package com.valrador.camera3d.manager.thrift;

import static com.valrador.loginsdk.LoginTestSupport.ACCOUNT;
import static com.valrador.loginsdk.LoginTestSupport.serverLogin;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.stubs.launcher.UserLoginInfoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncManagerTest {
    /**
     * Shared by the listener and the test: callbacks append, and assertions remove from index 0,
     * so a leftover entry would shift every later check.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;

    private final CloudSyncManager.SyncListener listener = new CloudSyncManager.SyncListener() {
        @Override
        public void onListLoaded(ArrayList<UploadImageInfo> items) {
            events.add("loaded " + items.size());
        }

        @Override
        public void onListUpdated(ArrayList<UploadImageInfo> items) {
            // Records only the list size and the first item's name, for example "updated 1 up.jps"
            // after the single upload.
            events.add("updated " + items.size() + " " + items.get(0).name);
        }

        @Override
        public void onEmpty() {
            events.add("empty");
        }

        @Override
        public void onOffline() {
            events.add("offline");
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        CloudServer.start();
        HttpApiServer.start();
        Robolectric.setupContentProvider(UserLoginInfoProvider.class, UserLoginInfoProvider.AUTHORITY);
        // Clears the singleton so getInstance builds a new manager bound to this test's activity
        // rather than reusing one left from an earlier test.
        CloudSyncManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releases the manager first, then ThriftClient and CloudServer, and closes the upload
        // database so the next test starts from fresh state.
        if (CloudSyncManager.instance != null) {
            CloudSyncManager.instance.release();
        }
        ThriftClient.release();
        CloudServer.stop();
        UploadImageDao.getInstance(activity).close();
    }

    @Test
    public void reportsALoadedListAnUpdatedListAndALogout() throws Exception {
        // The launcher app has logged the user in at the sign-in server.
        JSONObject login = serverLogin(activity);
        ContentValues values = new ContentValues();
        values.put("mobile", ACCOUNT);
        // The user id and token come from the server's login reply, so the inserted row holds
        // credentials the sign-in server actually issued.
        values.put("userid", login.getJSONObject("userInfo").getIntValue("userid"));
        values.put("token", login.getString("token"));
        values.put("superProjectId", "8");
        values.put("clientId", "8");
        activity.getContentResolver().insert(UserLoginInfoProvider.CONTENT_URI, values);

        CloudSyncManager sync = CloudSyncManager.getInstance(activity, listener);
        sync.startSync();
        waitFor(() -> !events.isEmpty());
        // The cloud folder starts empty, and the first sync is expected to report a loaded list of
        // size 0 rather than calling onEmpty.
        assertEquals("loaded 0", events.remove(0));

        // A photo goes up over the same connection; the next sync finds the folder changed.
        File photo = new File(activity.getFilesDir(), "up.jps");
        // Writes a 64x32 RGB JPEG under the .jps name, so the upload has a real image file to
        // send.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", photo);
        ThriftClient client = ThriftClient.getInstance(activity, null, null, false);
        ItemInfo item = new ItemInfo();
        item.setFileId("");
        item.setFileName(photo.getName());
        item.setFilePath(photo.getPath());
        final List<Integer> codes = new ArrayList<Integer>();
        // The task reports progress as message codes handled on the main looper; codes collects
        // them, and the wait below ends once code 100 arrives.
        new UploadSingleFileTask(activity, client.getFileApi(), client.getSession(), client.getUserEntity(),
                client.getAppId(), new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        codes.add(msg.what);
                    }
                }).execute(item);
        waitFor(() -> codes.contains(100));

        // Syncing again on the same manager reports the changed folder through onListUpdated,
        // naming the uploaded file.
        sync.startSync();
        waitFor(() -> !events.isEmpty());
        assertEquals("updated 1 up.jps", events.remove(0));

        // Released as its screen closes: the next screen's manager syncs and hears the logout.
        sync.release();
        // A manager built after release reports its first list through onListLoaded, here holding
        // the one uploaded file.
        sync = CloudSyncManager.getInstance(activity, listener);
        sync.startSync();
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded 1", events.remove(0));
        // Deleting the launcher row is enough for the manager to report a logout, with no further
        // startSync call.
        activity.getContentResolver().delete(UserLoginInfoProvider.CONTENT_URI, null, null);
        waitFor(() -> !events.isEmpty());
        assertEquals("logout", events.remove(0));
    }
}
