/*
 * Looks up or creates the BOX_TYPE app for the shared static user through the client's file API
 * and writes its id into the client's appId; getAppId runs this task on a new thread and joins it.
 */
package com.valrador.camera3d.manager.thrift;

import com.gartalia.cloud.CloudException;

import org.apache.thrift.TException;

class AppIdTask implements Runnable {
    final ThriftClient client;

    AppIdTask(ThriftClient thriftClient) {
        client=thriftClient;
    }

    @Override
    public void run() {
        try {
            client.appId = client.fileApi.getOrCreateApp(ThriftClient.BOX_TYPE, ThriftClient.userEntity).getObj();
        } catch (CloudException e) {
            e.printStackTrace();
        } catch (TException e) {
            e.printStackTrace();
        }
    }
}
