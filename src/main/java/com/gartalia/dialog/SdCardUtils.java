package com.gartalia.dialog;

import android.os.Environment;

/** The state of the external storage (the "SD card") that downloads are written to. */
public class SdCardUtils {

    /**
     * True only when mounted with read and write access; a read-only mount counts as unavailable.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
