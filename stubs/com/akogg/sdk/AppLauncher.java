/*
 * Plain stand-in for the third-party launch SDK that the splash screen calls: the SDK itself can't
 * be had, and the app's navigation does not depend on it, so it only notes the call.
 */
package com.akogg.sdk;

import android.content.Context;
import android.util.Log;

public class AppLauncher {

    public static void scheduleLaunch(Context context) {
        Log.i("AppLauncher", "launch scheduled for " + context.getPackageName());
    }
}
