/*
 * Turns Wi-Fi broadcasts into a listener callback. A Wi-Fi state change to DISABLED, or a network
 * state change whose detailed state is DISCONNECTED, calls onNetworkLost. Every other state is
 * ignored, and nothing here calls onNetworkRestored.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 监听网络变化
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Holds the network info from the latest NETWORK_STATE_CHANGED broadcast; each such intent
     * overwrites it.
     */
    private NetworkInfo networkInfo;
    
    /** 网络监听器 */
    private NetworkStateListener listener;
    
    public NetworkStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to DISABLING, which falls into the default branch and is
            // ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLING);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    listener.onNetworkLost();
                    break;
                default:
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only DISCONNECTED counts as lost; passing states such as DISCONNECTING or CONNECTING
            // do not trigger the callback.
            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                listener.onNetworkLost();
            }
        }
    }
    
    /**
     * 网络变化监听接口
     */
    public interface NetworkStateListener {
        /** 网络断开回调 */
        void onNetworkLost();
        
        /** 网络恢复回调 */
        void onNetworkRestored();
    }
}
