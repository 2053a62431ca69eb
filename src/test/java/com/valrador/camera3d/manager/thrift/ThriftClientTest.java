/*
 * Checks ThriftClient's connect and cloud sign-in against CloudServer, which knows one user: id 7
 * with token uc-token-7. Each getInstance starts a connect whose progress codes reach handler on
 * the main looper. awaitResult idles that looper until a final code arrives, then hands back the
 * codes collected so far. ThriftClient is a static singleton, so stopServer releases it after
 * every test. The last test round-trips a FileChunkEntity through Java serialization.
 */
package com.valrador.camera3d.manager.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gartalia.cloud.FileChunkEntity;
import com.gartalia.cloud.UserEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ThriftClientTest {
    /**
     * Filled by handler on the main looper and drained by awaitResult.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
        }
    };

    @Before
    public void startServer() {
        // Registers the only id and token pair the server accepts; user("stolen") has the right id
        // but a token the server does not know.
        CloudServer.addUser(7, "uc-token-7");
    }

    @After
    public void stopServer() {
        ThriftClient.release();
        CloudServer.stop();
    }

    private static UserEntity user(String signInToken) {
        UserEntity user = new UserEntity();
        user.setId(7);
        user.setToken(signInToken);
        return user;
    }

    /** Idles the main looper until the connect task has reported 101 or 200. */
    private List<Integer> awaitResult() throws InterruptedException {
        // Gives up after ten seconds and returns whatever codes came, so a hung connect fails the
        // assertion instead of blocking the test run.
        long end = System.currentTimeMillis() + 10000;
        while (!codes.contains(101) && !codes.contains(200) && System.currentTimeMillis() < end) {
            // Messages posted from the connect thread are handled only when the paused Robolectric
            // main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Copies the codes and then clears them, so each later call in the same test sees only its
        // own connect, for example [102, 101] three times in the reconnect test.
        List<Integer> result = new ArrayList<>(codes);
        codes.clear();
        return result;
    }

    @Test
    public void connectsAndLogsInToTheCloud() throws Exception {
        ThriftClient client = ThriftClient.getInstance(RuntimeEnvironment.getApplication(), user("uc-token-7"), handler);

        assertEquals(Arrays.asList(102, 101), awaitResult());
        assertTrue(client.isTransportOpen());
        assertNotNull(client.getUserEntity().getCloudToken());
        // The app id the file API returns must match the one the client stored during sign-in.
        int appId = client.getFileApi().getOrCreateApp(ThriftClient.BOX_TYPE, client.getUserEntity()).getObj();
        assertTrue(appId > 0);
        assertEquals(appId, client.getAppId());
    }

    @Test
    public void refusesAWrongSignInToken() throws Exception {
        ThriftClient client = ThriftClient.getInstance(RuntimeEnvironment.getApplication(), user("stolen"), handler);

        assertEquals(Arrays.asList(102, 200), awaitResult());
        assertFalse(client.isTransportOpen());
    }

    @Test
    public void reconnectsAfterReleaseAndAfterTheNetworkDropped() throws Exception {
        ThriftClient.getInstance(RuntimeEnvironment.getApplication(), user("uc-token-7"), handler);
        assertEquals(Arrays.asList(102, 101), awaitResult());

        ThriftClient.release();
        ThriftClient client = ThriftClient.getInstance(RuntimeEnvironment.getApplication(), user("uc-token-7"), handler, true);
        assertEquals(Arrays.asList(102, 101), awaitResult());

        // As on Wi-Fi loss (MainNetworkListener): the transport goes, the client stays.
        ThriftClient.stopTransportThread();
        assertFalse(client.isTransportOpen());
        assertEquals(client, ThriftClient.getInstance(RuntimeEnvironment.getApplication(), client.getUserEntity(), handler, true));
        assertEquals(Arrays.asList(102, 101), awaitResult());
        // The file API call must give rtn 0 over the reopened transport.
        assertEquals(0, client.getFileApi().getOrCreateApp(ThriftClient.BOX_TYPE, client.getUserEntity()).getRtn());
    }

    @Test
    public void aChunkGoesThroughAnObjectStream() throws Exception {
        FileChunkEntity chunk = new FileChunkEntity(3, 0, 4, "sign", ByteBuffer.wrap(new byte[] {1, 2, 3, 4}), "a.jps");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(chunk);

        // The object read back from the bytes must equal the one written.
        assertEquals(chunk, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
