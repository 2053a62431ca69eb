/*
 * Feeds a platform media player from an already open file descriptor, passing each read, seek,
 * size query and close to native methods. It caches the last known file offset in position, so
 * readAt calls nativeSeek only when the requested offset differs, then advances that cache by each
 * positive read count.
 */
package com.gartalia.sddatasourcebridge;

import android.media.DataSource;
import android.util.Log;

import java.io.IOException;

public class SDDataSourceBridge implements DataSource {

    private static final String TAG = SDDataSourceBridge.class.getSimpleName();
    private int fd = -1;
    private long position = 0;

    static {
        System.loadLibrary("SDDataSourceBrige");
    }

    /** A source over the open file descriptor fd, which close() closes. */
    public SDDataSourceBridge(int fd) {
        this.fd = fd;
    }

    @Override
    public void close() throws IOException {
        nativeClose(fd);
    }

    @Override
    public int readAt(long offset, byte[] data, int size) {
        if(position != offset) {
            long pos = nativeSeek(fd, offset, 0);
            // A negative seek result is returned from readAt as is, and position stays unchanged.
            if(pos < 0) {
                Log.e(TAG, "Seek to file position : " + offset + " error !!!!");
                return (int) pos;
            }
            position = pos;
        }
        int read = nativeReadAt(fd,offset, data, size);
        if(read > 0)
            position += read;
        return read;
    }

    @Override
    public long getSize() {
        return nativeGetSize(fd);
    }

    public void seekToStart() {
        readAt(0, null, 0);
    }

    private native void nativeClose(int fd);

    private native int nativeGetSize(int fd);

    private native int nativeReadAt(int fd, long offset, byte[] data, int size);

    private native long nativeSeek(int fd, long offset, int whence);
}
