/*
 * Tests SDDevice with ShadowSDDevice standing in for its display, and instrumentedPackages lets
 * the shadow apply to the sdsdk classes. Each test builds a fresh device on a SurfaceView, and the
 * tracking test drives events through the shadow's last display.
 */
package com.valrador.sdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.valrador.stubs.sdsdk.ShadowSDDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSDDevice.class, instrumentedPackages = "com.valrador.sdsdk")
public class SDDeviceTest {

    private SDDevice device;

    @Before
    public void createOnASurface() {
        device = SDDevice.create(new SurfaceView(RuntimeEnvironment.getApplication()), 0);
        assertNotNull(device);
    }

    @Test
    public void aParameterTheDisplayDoesNotGiveReadsAsItsDefault() {
        // The shadow gives no focal value, so the parameter reads as its default of 0.
        assertEquals(0f, device.getParameters().getFocal(), 0f);
    }

    @Test
    public void trackingReachesTheListenerWithNoPositionWhenTheViewerIsLost() {
        final List<String> events = new ArrayList<String>();
        device.setTrackingListener(new TrackingListener() {
            @Override
            public void onTracking(boolean tracked, float x, float y, float z) {
                events.add(tracked + " " + x + " " + y + " " + z);
            }
        });
        ShadowSDDevice.Display display = ShadowSDDevice.lastDisplay();

        // isTracked follows the latest event sent by the display, and it turns false again on the
        // next line.
        display.track(true, 1f, -2f, 30f);
        assertTrue(device.isTracked());
        display.track(false, 1f, -2f, 30f);
        assertFalse(device.isTracked());
        device.removeTrackingListener();
        display.track(true, 5f, 5f, 5f);

        // Only two entries are recorded. The lost event carries 0,0,0 instead of the 1,-2,30 that
        // was passed, and the event sent after removeTrackingListener reaches no listener.
        assertEquals("[true 1.0 -2.0 30.0, false 0.0 0.0 0.0]", events.toString());
    }
}
