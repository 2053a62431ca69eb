/*
 * Stand-in for the framework's hidden {@code android.media.DataSource} (a player's random-access
 * byte source), which android-all 35 no longer holds; only the members its implementers override.
 */
package android.media;

import java.io.Closeable;

public interface DataSource extends Closeable {

    /** Reads up to size bytes at offset into buffer; returns the count read, or a negative error. */
    int readAt(long offset, byte[] buffer, int size);

    /** The size of the source in bytes, or a negative error. */
    long getSize();
}
