package com.valrador.camera3d.settings;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrador.stubs.http.HttpApiServer;

import java.io.IOException;
import java.net.BindException;

/** Waits for the update check's threads, and for the HTTP stand-in's port. */
final class Wait {
    private Wait() {
    }

    /** Until no thread of the given name is left, then once more the looper. */
    static void untilThreadsEnd(String name) throws InterruptedException {
        // Polls thread names, then idles once so work the finished threads posted to the main
        // looper has run.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the HTTP stand-in, waiting while another test run on this machine holds its port. */
    static void startServer() throws IOException, InterruptedException {
        // Up to 300 retries 200 ms apart, about a minute, before the BindException is rethrown.
        for (int tries = 0; ; tries++) {
            try {
                HttpApiServer.start();
                return;
            } catch (BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }
}
