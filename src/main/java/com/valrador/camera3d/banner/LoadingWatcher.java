package com.valrador.camera3d.banner;

/**
 * Watches one page load of the detail page: a page still loading after TIMEOUT_MILLIS counts as
 * a load error (message 2 to the page's handler).
 */
public class LoadingWatcher implements Runnable {
    static final long TIMEOUT_MILLIS = 20000;

    private final DelicatePictureActivity.PreviewWebViewClient client;

    public LoadingWatcher(DelicatePictureActivity.PreviewWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // Blocks for 20 s, so this must not run on the UI thread.
            Thread.sleep(TIMEOUT_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt cancels the check; no message is sent.
            return;
        }
        // A load that ended within the wait sends nothing.
        if (client.loading) {
            client.getHandler().sendEmptyMessage(2);
        }
    }
}
