package com.gartalia.sdk.update;

import android.content.Context;

import com.gartalia.update.Updater;

/** Asks the update server whether a newer version of a product exists and offers it. */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /** showMessages: also tell the user when there is nothing newer or the check fails. */
    public void checkUpdate(int productId, boolean showMessages) {
        // Each check gets a new Updater. The network request runs off the calling thread and the
        // answer is shown on the main thread.
        new Updater(context, showMessages).checkUpdate(productId);
    }
}
