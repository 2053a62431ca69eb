/*
 * Stand-in for the 3D display's native library (libSDS3DJNI) behind {@link SDDevice}: a Robolectric
 * shadow of its native methods, for runs with {@code instrumentedPackages = "com.valrador.sdsdk"}
 * (Robolectric then skips the library load). It keeps, per device handle, whether 3D is on (and
 * with the parallax barrier) and the parameter string; it draws nothing. Its face tracker sees
 * what a run tells {@link Display#track}, and reports it to the device's tracking listener; the
 * raster listener hears the view number and correction of each parameter string set.
 */
package com.valrador.stubs.sdsdk;

import com.valrador.sdsdk.SDDevice;
import com.valrador.sdsdk.SDStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Implements(value = SDDevice.class, isInAndroidSdk = false)
public class ShadowSDDevice {

    /** The state of one opened display. */
    public static class Display {
        public boolean enabled3D;
        public boolean parallaxBarrier;
        public String parameters = "view-number=2;corrected=1";
        boolean tracked;
        Object trackingDevice;
        Object rasterDevice;

        /** The tracker sees the viewer at (x, y, z), or loses them (tracked false). */
        public void track(boolean tracked, float x, float y, float z) {
            this.tracked = tracked;
            if (trackingDevice != null) {
                dispatch("dispatchTracking", new Class<?>[] {Object.class, boolean.class,
                        float.class, float.class, float.class}, trackingDevice, tracked, x, y, z);
            }
        }
    }

    private static final Map<Integer, Display> displays = new HashMap<Integer, Display>();
    private static int nextHandle = 1;
    /** The weak references that nativeSetup was given, by native context. */
    private static final Map<Long, Object> contexts = new HashMap<Long, Object>();
    private static long nextContext = 1;

    @RealObject
    private SDDevice device;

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
    protected void nativeSetup(Object sdDeviceThis) throws ReflectiveOperationException {
        synchronized (ShadowSDDevice.class) {
            contexts.put(nextContext, sdDeviceThis);
            nativeContextField().setLong(device, nextContext++);
        }
    }

    @Implementation
    protected void nativeRelease() throws ReflectiveOperationException {
        synchronized (ShadowSDDevice.class) {
            contexts.remove(nativeContextField().getLong(device));
        }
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
        if (display.rasterDevice != null) {
            String views = value(parametersString, "view-number");
            dispatch("dispatchRaster", new Class<?>[] {Object.class, int.class, boolean.class},
                    display.rasterDevice, views == null ? 0 : Integer.parseInt(views),
                    "1".equals(value(parametersString, "corrected")));
        }
        return SDStatus.STATUS_OK;
    }

    @Implementation
    protected boolean sdIsTracked(int deviceHandle) {
        Display display = display(deviceHandle);
        return display != null && display.tracked;
    }

    @Implementation
    protected void sdRegisterTrackingListener(int deviceHandle, long context) {
        Display display = display(deviceHandle);
        if (display != null) {
            display.trackingDevice = context(context);
        }
    }

    @Implementation
    protected void sdUnregisterTrackingListener(int deviceHandle) {
        Display display = display(deviceHandle);
        if (display != null) {
            display.trackingDevice = null;
        }
    }

    @Implementation
    protected void sdRegisterRasterListener(int deviceHandle, long context) {
        Display display = display(deviceHandle);
        if (display != null) {
            display.rasterDevice = context(context);
        }
    }

    @Implementation
    protected void sdUnregisterRasterListener(int deviceHandle) {
        Display display = display(deviceHandle);
        if (display != null) {
            display.rasterDevice = null;
        }
    }

    private static synchronized Object context(long context) {
        return contexts.get(context);
    }

    private static Field nativeContextField() throws NoSuchFieldException {
        Field field = SDDevice.class.getDeclaredField("nativeContext");
        field.setAccessible(true);
        return field;
    }

    /** The value of key in a "key=value;key=value" string, or null. */
    private static String value(String parameters, String key) {
        for (String pair : parameters.split(";")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** Calls up into SDDevice's static callback, as the library does from its own thread. */
    private static void dispatch(String callback, Class<?>[] types, Object... args) {
        try {
            Method method = SDDevice.class.getDeclaredMethod(callback, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Display display(int deviceHandle) {
        return displays.get(deviceHandle);
    }
}
