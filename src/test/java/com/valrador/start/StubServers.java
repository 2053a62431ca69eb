package com.valrador.start;

import com.valrador.stubs.http.HttpApiServer;

/**
 * The one place that brings up the stand-in servers of stubs/ for the start and the tests: each
 * stub server that the app talks to is started here.
 */
public final class StubServers {

    private StubServers() {
    }

    public static void start() throws Exception {
        HttpApiServer.start();
    }
}
