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
    public void parametersSetAreReadBackAndReachTheRasterListener() {
        SDDevice.SDParameters parameters = device.getParameters();
        assertEquals(2, parameters.getViewNumber());
        assertTrue(parameters.isCorrected());
        assertEquals(0f, parameters.getFocal(), 0f);
        final List<String> rasters = new ArrayList<String>();
        device.setRasterListener(new RasterListener() {
            @Override
            public void onRaster(int viewNumber, boolean corrected) {
                rasters.add(viewNumber + " " + corrected);
            }
        });

        parameters.setFocal(3.5f);
        parameters.setPitch(0.25f);
        parameters.setViewNumber(4);
        parameters.setCorrected(false);
        assertEquals(SDStatus.STATUS_OK, device.setParameters(parameters));

        SDDevice.SDParameters read = device.getParameters();
        assertEquals(3.5f, read.getFocal(), 0f);
        assertEquals(0.25f, read.getPitch(), 0f);
        assertEquals(4, read.getViewNumber());
        assertFalse(read.isCorrected());
        assertEquals("[4 false]", rasters.toString());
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

        display.track(true, 1f, -2f, 30f);
        assertTrue(device.isTracked());
        display.track(false, 1f, -2f, 30f);
        assertFalse(device.isTracked());
        device.removeTrackingListener();
        display.track(true, 5f, 5f, 5f);

        assertEquals("[true 1.0 -2.0 30.0, false 0.0 0.0 0.0]", events.toString());
    }
}
