/*
 * Reacts to connectivity changes for MainActivity. On loss it marks the app's cloud link offline
 * and stops the Thrift transport thread; a restored network starts nothing here.
 */
package com.valrador.camera3d;

import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.manager.thrift.NetworkStateReceiver;
import com.valrador.camera3d.manager.thrift.ThriftClient;

class MainNetworkListener implements NetworkStateReceiver.NetworkStateListener {
    final MainActivity mainActivity;

    MainNetworkListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNetworkLost() {
        Cam3dApp.getInstance().setCloudOnline(false);
        ThriftClient.stopTransportThread();
    }

    @Override
    public void onNetworkRestored() {

    }
}
