package com.gartalia.sdk.update;

import android.content.Context;

/** The update check under the name the home screen uses; the same mechanism as UpdateManager. */
public class UpdateAgent {
    private final Context context;

    public UpdateAgent(Context context) {
        this.context = context;
    }

    public void update(int productId, boolean showMessages) {
        new UpdateManager(context).checkUpdate(productId, showMessages);
    }
}
