/*
 * Callback for tracking events; SDDevice passes zero for x, y and z when tracking is lost.
 */
package com.valrador.sdsdk;

public interface TrackingListener {
    public void onTracking(boolean tracked, float x, float y, float z);
}
