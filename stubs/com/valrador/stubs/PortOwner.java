/*
 * Part of the stand-in servers: Robolectric loads the app's classes, stubs included, once per
 * sandbox, so a stub server that another sandbox started may still hold its port. The JVM-wide
 * system properties keep how to stop the server that holds each port.
 */
package com.valrador.stubs;

public final class PortOwner {

    private PortOwner() {
    }

    /** Stops the server that another class loader's copy of a stub left on this port. */
    public static void free(int port) {
        Object stopper = System.getProperties().remove(key(port));
        if (stopper instanceof Runnable) {
            ((Runnable) stopper).run();
        }
    }

    /** Records how to stop the server that now holds the port. */
    public static void hold(int port, Runnable stopper) {
        System.getProperties().put(key(port), stopper);
    }

    private static String key(int port) {
        return "stubs.port." + port;
    }
}
