package com.gartalia.sdk.update;

import android.content.Context;

/**
 * Shell: written by a later issue.
 */
public class UpdateAgent {

    public UpdateAgent(Context context) {
    }

    public void update(int productId, boolean showMessages) {
    }
}
