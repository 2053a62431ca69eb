package com.valrador.camera3d.manager.thrift;

/**
 * Shell: written by a later issue.
 */
public class ThriftClient {

    public static void release() {
    }

    public static void stopTransportThread() {
    }
}
