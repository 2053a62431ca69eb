package com.gartalia.sdk.update;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class UpdateManager {

    public UpdateManager(Context context) {
    }

    public void checkUpdate(int productId, boolean showMessages) {
    }
}
