package com.valrador.camera3d.util;

/** Debug log under the name some screens use; the same log as AppLog. */
public class LogUtil {

    public static void debug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }
}
