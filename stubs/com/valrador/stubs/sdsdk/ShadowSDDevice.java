package com.valrador.stubs.sdsdk;

import com.valrador.sdsdk.SDDevice;
import com.valrador.sdsdk.SDStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 3D display's native library (libSDS3DJNI) behind {@link SDDevice}: a Robolectric
 * shadow of its native methods, for runs with {@code instrumentedPackages = "com.valrador.sdsdk"}
 * (Robolectric then skips the library load). It keeps, per device handle, whether 3D is on (and
 * with the parallax barrier) and the parameter string; it draws nothing and tracks no face.
 */
@Implements(value = SDDevice.class, isInAndroidSdk = false)
public class ShadowSDDevice {

    /** The state of one opened display. */
    public static class Display {
        public boolean enabled3D;
        public boolean parallaxBarrier;
        public String parameters = "view-number=2;corrected=1";
    }

    private static final Map<Integer, Display> displays = new HashMap<Integer, Display>();
    private static int nextHandle = 1;

    /** The display opened last, or null. */
    public static synchronized Display lastDisplay() {
        return displays.get(nextHandle - 1);
    }

    @Implementation
    protected static synchronized int sdCreateDevice(int displayDevice, int[] deviceHandle) {
        deviceHandle[0] = nextHandle;
        displays.put(nextHandle++, new Display());
        return SDStatus.STATUS_OK;
    }

    @Implementation
    protected void nativeSetup(Object sdDeviceThis) {
    }

    @Implementation
    protected void nativeRelease() {
    }

    @Implementation
    protected int sdDestoryDevice(int deviceHandle) {
        synchronized (ShadowSDDevice.class) {
            return displays.remove(deviceHandle) != null ? SDStatus.STATUS_OK : -1;
        }
    }

    @Implementation
    protected int sdEnable3D(int deviceHandle, boolean parallaxBarrier) {
        Display display = display(deviceHandle);
        if (display == null) {
            return -1;
        }
        display.enabled3D = true;
        display.parallaxBarrier = parallaxBarrier;
        return SDStatus.STATUS_OK;
    }

    @Implementation
    protected int sdDisable3D(int deviceHandle) {
        Display display = display(deviceHandle);
        if (display == null) {
            return -1;
        }
        display.enabled3D = false;
        return SDStatus.STATUS_OK;
    }

    @Implementation
    protected String sdGetParameters(int deviceHandle) {
        Display display = display(deviceHandle);
        return display == null ? "" : display.parameters;
    }

    @Implementation
    protected int sdSetParameters(int deviceHandle, String parametersString) {
        Display display = display(deviceHandle);
        if (display == null) {
            return -1;
        }
        display.parameters = parametersString;
        return SDStatus.STATUS_OK;
    }

    private static synchronized Display display(int deviceHandle) {
        return displays.get(deviceHandle);
    }
}
