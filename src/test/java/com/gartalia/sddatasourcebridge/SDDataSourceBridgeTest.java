/*
 * Checks, under Robolectric with a shadow for the bridge, that SDDataSourceBridge reads a 16-byte
 * file through a raw file descriptor: its size, positioned reads at several offsets, a short read
 * at the end, and a negative result for a negative offset.
 */
package com.gartalia.sddatasourcebridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import com.valrador.stubs.sddatasourcebridge.ShadowSDDataSourceBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSDDataSourceBridge.class,
        instrumentedPackages = "com.gartalia.sddatasourcebridge")
public class SDDataSourceBridgeTest {

    @Test
    public void readsTheFileItIsOpenedOnAtAnyOffset() throws Exception {
        byte[] content = "0123456789abcdef".getBytes("US-ASCII");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        // The bridge is built on the descriptor's int fd, so pfd must stay open until the end of
        // the test.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        SDDataSourceBridge bridge = new SDDataSourceBridge(pfd.getFd());

        assertEquals(16, bridge.getSize());
        byte[] buffer = new byte[6];
        assertEquals(6, bridge.readAt(0, buffer, 6));
        assertArrayEquals("012345".getBytes("US-ASCII"), buffer);
        assertEquals(6, bridge.readAt(6, buffer, 6));
        assertArrayEquals("6789ab".getBytes("US-ASCII"), buffer);
        // Reading offset 3 after offset 6 shows that reads are positioned and do not continue from
        // the last read.
        assertEquals(6, bridge.readAt(3, buffer, 6));
        assertArrayEquals("345678".getBytes("US-ASCII"), buffer);
        // Offset 12 leaves only 4 of the 16 bytes, so the count is 4 and only the first four
        // buffer bytes are checked; the rest still hold the earlier read.
        assertEquals(4, bridge.readAt(12, buffer, 6));
        assertArrayEquals("cdef".getBytes("US-ASCII"), Arrays.copyOf(buffer, 4));
        bridge.seekToStart();
        assertEquals(2, bridge.readAt(0, buffer, 2));
        assertEquals('0', buffer[0]);
        // A seek that fails gives its error in place of a count.
        assertTrue(bridge.readAt(-4, buffer, 2) < 0);
        pfd.close();
    }
}
