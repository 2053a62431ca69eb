package com.valrador.start;

import com.valrador.stubs.http.HttpApiServer;
import com.valrador.stubs.launcher.UserLoginInfoProvider;

import org.robolectric.Robolectric;

import stubs.cloud.CloudServer;

/**
 * The one place that brings up the stand-ins of stubs/ for the start: each stub server (and
 * stand-in provider) that the app talks to is started here.
 */
public final class StubServers {

    private StubServers() {
    }

    /**
     * Must run before the first activity starts.
     */
    public static void start() throws Exception {
        HttpApiServer.start();
        CloudServer.start();
        // Registered under its authority so the app's queries for the login info reach it.
        Robolectric.setupContentProvider(UserLoginInfoProvider.class, UserLoginInfoProvider.AUTHORITY);
    }
}
