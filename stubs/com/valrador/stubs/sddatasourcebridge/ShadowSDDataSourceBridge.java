/*
 * Stand-in for the bridge's native library (libSDDataSourceBrige) behind {@link SDDataSourceBridge}:
 * a Robolectric shadow of its native methods, for runs with
 * {@code instrumentedPackages = "com.gartalia.sddatasourcebridge"} (Robolectric then skips the
 * library load). Like the library, it works on the open file descriptor it is given: close, size,
 * seek (whence 0/1/2) and a read at the descriptor's position; a bad descriptor gives -1.
 */
package com.valrador.stubs.sddatasourcebridge;

import com.gartalia.sddatasourcebridge.SDDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

@Implements(value = SDDataSourceBridge.class, isInAndroidSdk = false)
public class ShadowSDDataSourceBridge {

    private static final Map<Integer, FileChannel> channels = new HashMap<Integer, FileChannel>();

    @Implementation
    protected void nativeClose(int fd) {
        FileChannel channel = channel(fd);
        if (channel != null) {
            synchronized (channels) {
                channels.remove(fd);
            }
            try {
                channel.close();
            } catch (IOException e) {
                // Closed already.
            }
        }
    }

    @Implementation
    protected int nativeGetSize(int fd) {
        try {
            FileChannel channel = channel(fd);
            return channel == null ? -1 : (int) channel.size();
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int nativeReadAt(int fd, long offset, byte[] data, int size) {
        FileChannel channel = channel(fd);
        if (channel == null) {
            return -1;
        }
        if (size <= 0) {
            return 0;
        }
        try {
            int read = channel.read(ByteBuffer.wrap(data, 0, size));
            return read < 0 ? 0 : read;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected long nativeSeek(int fd, long offset, int whence) {
        FileChannel channel = channel(fd);
        try {
            if (channel == null) {
                return -1;
            }
            long base = whence == 1 ? channel.position() : whence == 2 ? channel.size() : 0;
            if (base + offset < 0) {
                return -1;
            }
            channel.position(base + offset);
            return channel.position();
        } catch (IOException e) {
            return -1;
        }
    }

    /** The channel over an open descriptor (not owning more than the descriptor), or null. */
    private static FileChannel channel(int fd) {
        if (fd < 0) {
            return null;
        }
        synchronized (channels) {
            FileChannel channel = channels.get(fd);
            if (channel == null) {
                FileDescriptor descriptor = new FileDescriptor();
                try {
                    Field field = FileDescriptor.class.getDeclaredField("fd");
                    field.setAccessible(true);
                    field.setInt(descriptor, fd);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                channel = new FileInputStream(descriptor).getChannel();
                channels.put(fd, channel);
            }
            return channel;
        }
    }
}
