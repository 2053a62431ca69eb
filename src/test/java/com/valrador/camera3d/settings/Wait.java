package com.valrador.camera3d.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrador.stubs.http.HttpApiServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/** Runs the main looper until what the background work brings about has happened. */
final class Wait {
    private Wait() {
    }

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Until no thread of the given name is left, then once more the looper. */
    static void untilThreadsEnd(String name) {
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals(name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the HTTP stand-in, waiting while another test run on this machine holds its port. */
    static void startServer() throws IOException, InterruptedException {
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
