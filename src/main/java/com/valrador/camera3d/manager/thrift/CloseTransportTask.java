/*
 * Closes the shared static transport if it is open and clears the field, so openTransport later
 * builds a new transport with new clients.
 */
package com.valrador.camera3d.manager.thrift;

final class CloseTransportTask implements Runnable {
    @Override
    public void run() {
        if (ThriftClient.transport != null && ThriftClient.transport.isOpen()) {
            ThriftClient.transport.close();
            ThriftClient.transport = null;
        }
    }
}
