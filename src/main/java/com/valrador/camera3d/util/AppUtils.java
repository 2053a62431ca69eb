package com.valrador.camera3d.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** The versionName of the manifest, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            // versionName can still be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
