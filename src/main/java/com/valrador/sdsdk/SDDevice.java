/*
 * Wraps a native 3D display device that is addressed by an int handle, once the static block has
 * loaded the JNI library. create() builds the object, which registers a surface callback and a
 * weak self-reference with native code, and then asks native code for a device handle. The public
 * operations forward that handle to a native method and most return its int status unchanged.
 * Parameters travel as one "key=value;key=value" string, which SDParameters parses and encodes.
 * Tracking and raster events arrive through static dispatch methods that resolve the weak
 * reference and call the registered listener, and destroying the surface disables 3D and releases
 * the device.
 */
package com.valrador.sdsdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SDDevice {
    /**
     * Set only by the static block; when it is false, create() returns null without calling any
     * native code.
     */
    private static boolean sLibLoaded = false;
    static {
        try {
            // A load failure is caught instead of thrown, so the class still initialises and
            // callers see the failure only as create() returning null.
            System.loadLibrary("SDS3DJNI");
            sLibLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            sLibLoaded = false;
        }
    }

    /**
     * Zero until create() stores the native handle, and zero again after release(); every
     * per-device native call receives this value.
     */
    private int deviceHandle = 0;
    /**
     * Holds device settings as a string map that mirrors the native parameter string, and its
     * typed getters and setters convert to and from text. It is a non-static inner class with a
     * private constructor, so getParameters() is the only way to obtain one.
     */
    public class SDParameters {
        public static final int MODE_NONE = 0;
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
        public static final int MODE_THIRD = 3;

        private static final String FOCAL_KEY = "f";
        private static final String ASPECT_KEY = "a";
        private static final String COT_KEY = "cot";
        private static final String T0_KEY = "t0";
        private static final String FX_KEY = "fx";
        private static final String FY_KEY = "fy";
        private static final String PX_KEY = "px";
        private static final String PY_KEY = "py";
        private static final String PITCH_KEY = "pitch";
        private static final String XOFF_KEY = "x-off";
        private static final String XOFF_ADD_KEY = "x-off-add";
        private static final String RES_WIDTH_KEY = "resw";
        private static final String RES_HEIGHT_KEY = "resh";
        private static final String ORIENT_KEY = "orien";
        private static final String RANGE_MIN_KEY = "range-min";
        private static final String RANGE_MAX_KEY = "range-max";
        private static final String VIEW_NUMBER_KEY = "view-number";
        private static final String CORRECTED_KEY = "corrected";
        private static final String DECROSS_KEY = "decross";
        /**
         * The tag is empty, so rejections from put() are logged under an empty tag.
         */
        private String logTag = "";
        private HashMap<String, String> params = new HashMap<String, String>(64);

        private SDParameters() {
        }

        /**
         * Joins the entries as key=value; and then deletes the final ';', so {f=1.5, resw=320}
         * gives "f=1.5;resw=320". The order follows HashMap iteration, not insertion.
         */
        public String encode() {
            StringBuilder s = new StringBuilder(128);
            for(String key : params.keySet()) {
                s.append(key).append("=")
                        .append(params.get(key)).append(";");
            }
            s.deleteCharAt(s.length() - 1);
            return s.toString();
        }

        /**
         * Replaces the whole map. Each ';'-separated segment is split at its first '=', so "a=b=c"
         * gives key "a" with value "b=c". Segments with no '=' are dropped, and a repeated key
         * keeps its last value.
         */
        public void parse(String string) {
            params.clear();
            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(';');
            splitter.setString(string);
            for(String s : splitter) {
                int i = s.indexOf('=');
                if(i != -1) {
                    String key = s.substring(0, i);
                    String val = s.substring(i + 1);
                    params.put(key, val);
                }
            }
        }

        public void remove(String key) {
            params.remove(key);
        }

        /**
         * Rejects any key or value containing '=', ';' or NUL, because those would break the
         * encoded string. A rejection is only logged, so the caller gets no signal and the map is
         * unchanged.
         */
        public void put(String key, String val) {
            // Key/value can't have = or ;
            if (key.indexOf('=') != -1 || key.indexOf(';') != -1 || key.indexOf('\0') != -1)
                Log.e(logTag, "Key \"" + key + "\" contains invalid character (= or ; or \\0)");
            else if (val.indexOf('=') != -1 || val.indexOf(';') != -1 || val.indexOf('\0') != -1)
                Log.e(logTag, "Value \"" + val + "\" contains invalid character (= or ; or \\0)");
            else params.put(key, val);
        }

        /**
         * Unlike put(), this writes with no character check; the output of Integer.toString never
         * contains '=' or ';'.
         */
        public void putInt(String key, int i) {
            params.put(key, Integer.toString(i));
        }

        private void putFloat(String key, float f) {
            params.put(key, Float.toString(f));
        }

        public String get(String key) {
            return params.get(key);
        }

        /**
         * There is no default here: a missing key makes parseInt(null) throw
         * NumberFormatException, so getOrientation() and isCorrected() throw when the native
         * string lacks that key.
         */
        public int getInt(String key) {
            return Integer.parseInt(params.get(key));
        }

        /**
         * A missing key also ends up at the default, because parseFloat(null) throws
         * (a NullPointerException, caught here as well).
         */
        private float getFloatOr(String key, float def) {
            float val = def;
            try{
                val = Float.parseFloat(params.get(key));
            }catch(NumberFormatException | NullPointerException e) {
            }
            return val;
        }

        /**
         * Integer.parseInt(null) also throws NumberFormatException, so a missing key falls back to
         * def in the same way as a malformed value.
         */
        private int getIntOr(String key, int def) {
            int val = def;
            try{
                val = Integer.parseInt(params.get(key));
            }catch(NumberFormatException e) {
            }
            return val;
        }

        public float getFocal() {
            return getFloatOr(FOCAL_KEY, 0);
        }

        public float getAspect() {
            return getFloatOr(ASPECT_KEY, 0);
        }

        public float getCot() {
            return getFloatOr(COT_KEY, 0);
        }


        public float getT0() {
            return getFloatOr(T0_KEY, 0);
        }

        public float getFx() {
            return getFloatOr(FX_KEY, 0);
        }
        public float getFy() {
            return getFloatOr(FY_KEY, 0);
        }

        public float getPx() {
            return getFloatOr(PX_KEY, 0);
        }

        public float getPy() {
            return getFloatOr(PY_KEY, 0);
        }

        public float getPitch() {
            return getFloatOr(PITCH_KEY, 0);
        }

        public float getXOffset() {
            return getFloatOr(XOFF_KEY, 0);
        }

        public float getXOffsetAdd() {
            return getFloatOr(XOFF_ADD_KEY, 0);
        }

        public short getResWidth() {
            // Defaults to 320 when the value is absent or unparsable. Larger values wrap in the
            // short cast, so 70000 becomes 4464.
            return (short) getIntOr(RES_WIDTH_KEY, 320);
        }

        public short getResHeight() {
            return (short) getIntOr(RES_HEIGHT_KEY, 240);
        }

        public int getOrientation() {
            return getInt(ORIENT_KEY);
        }
        public float getRangeMax() {
            return getFloatOr(RANGE_MAX_KEY, 0);
        }
        public float getRangeMin() {
            return getFloatOr(RANGE_MIN_KEY, 0);
        }
        public int getViewNumber() {
            return getIntOr(VIEW_NUMBER_KEY, 0);
        }
        public float getDecross() {
            return getFloatOr(DECROSS_KEY, 0);
        }
        public void setFocal(float f) {
            putFloat(FOCAL_KEY, f);
        }

        public void setAspect(float f) {
            putFloat(ASPECT_KEY, f);
        }

        public void setCot(float f) {
            putFloat(COT_KEY, f);
        }

        public void setT0(float f) {
            putFloat(T0_KEY, f);
        }

        public void setFx(float f) {
            putFloat(FX_KEY, f);
        }

        public void setFy(float f) {
            putFloat(FY_KEY, f);
        }

        public void setPx(float f) {
            putFloat(PX_KEY, f);
        }

        public void setPy(float f) {
            putFloat(PY_KEY, f);
        }

        public void setPitch(float f) {
            putFloat(PITCH_KEY, f);
        }

        public void setXOffset(float f) {
            putFloat(XOFF_KEY, f);
        }

        public void setXOffsetAdd(float f) {
            putFloat(XOFF_ADD_KEY, f);
        }

        public void setResWidth(short width) {
            putInt(RES_WIDTH_KEY, width);
        }

        public void setResHeight(short height) {
            putInt(RES_HEIGHT_KEY, height);
        }

        public void setOrientation(int orientation) {
            putInt(ORIENT_KEY, orientation);
        }

        public void setRangeMax(float max) {
            putFloat(RANGE_MAX_KEY, max);
        }

        public void setRangeMin(float min) {
            putFloat(RANGE_MIN_KEY, min);
        }

        public void setViewNumber(int number) {
            putInt(VIEW_NUMBER_KEY, number);
        }

        public void setDecross(float decross) {
            putFloat(DECROSS_KEY, decross);
        }

        public boolean isCorrected() {
            // Only the value 1 counts as true, so 0 or any other integer is false; a missing key
            // throws, as in getInt().
            return getInt(CORRECTED_KEY) == 1;
        }

        public void setCorrected(boolean corrected) {
            putInt(CORRECTED_KEY, corrected?1:0);
        }

    }

    /**
     * No Java code here assigns this field; it is logged right after nativeSetup() and passed as
     * the context to both listener registrations.
     */
    private long nativeContext;
    
    /**
     * Only surfaceDestroyed acts: it turns 3D off and then releases the device, so the device's
     * lifetime ends with the surface.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            SDDevice.this.disable3D();
            SDDevice.this.release();
        }
    }

    /**
     * Private, so that only create() constructs the object; the surface callback and nativeSetup
     * run here even when create() later returns null instead of this object.
     */
    private SDDevice(SurfaceView view){
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(new SurfaceCallback());
        // Register this device with the native layer
        nativeSetup(new WeakReference<SDDevice>(this));
        Log.i("SDS3D_CENTER_LIB", "mNativeContext:" + nativeContext);
    }

    public static SDDevice create(SurfaceView view, int displayDevice) {
        SDDevice ret = null;
        // A one-element array used as the out-parameter that receives the native handle.
        int[] handle = new int[1];
        if(sLibLoaded) {
            ret = new SDDevice(view);
            // Any status other than STATUS_OK discards the object, so callers get null both here
            // and when the library failed to load.
            if(sdCreateDevice(displayDevice, handle) == SDStatus.STATUS_OK) {
                ret.deviceHandle = handle[0];
            } else {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Builds a fresh snapshot from the native string on each call; changes to it have no effect
     * until it is passed to setParameters().
     */
    public SDParameters getParameters() {
        SDParameters parameters = new SDParameters();
        parameters.parse(sdGetParameters(deviceHandle));
        return parameters;
    }

    public int setParameters(SDParameters parameters) {
        return sdSetParameters(deviceHandle, parameters.encode());
    }

    public int initEGLContext(int rSize, int gSize, int bSize, 
            int aSize, int depthSize, int stencilSize) {
        return sdInitEGLContext(deviceHandle, 
                rSize, gSize,bSize, aSize, depthSize, stencilSize);
    }

    public int enable3D(boolean parallaxBarrier) {
        return sdEnable3D(deviceHandle, parallaxBarrier);
    }

    public int disable3D() {
        return sdDisable3D(deviceHandle);
    }

    public int setTexture(int textureID, int width, int height) {
        return sdSetTexture(deviceHandle, textureID, width, height);
    }

    public int draw() {
        return sdDraw(deviceHandle);
    }

    public int showTrackView() {
        return sdShowTrackView(deviceHandle);
    }

    public int hideTrackView() {
        return sdHideTrackView(deviceHandle);
    }

    public boolean isTracked() {
        return sdIsTracked(deviceHandle);
    }

    public void setTextureTransformMatrix(float[] matrix) {
        sdSetTextureTransformMatrix(deviceHandle, matrix);
    }

    public void setTextureRotation(int rotation) {
        sdSetTextureRotation(deviceHandle, rotation);
    }

    /**
     * nativeRelease runs before the device is destroyed, and the handle is then zeroed, so any
     * later call passes 0.
     */
    public void release() {
        nativeRelease();
        sdDestoryDevice(deviceHandle);
        deviceHandle = 0;
    }

    /**
     * Set a tracking listener to monitor tracking event
     */
    public void setTrackingListener(TrackingListener listener) {
        // The field is set before native registration, so a callback that arrives right after
        // registering finds the listener.
        trackingListener = listener;
        sdRegisterTrackingListener(deviceHandle, nativeContext);
    }
    public void removeTrackingListener() {
        // Unregisters first and then clears the field; dispatchTracking checks for null, so a late
        // callback is ignored.
        sdUnregisterTrackingListener(deviceHandle);
        trackingListener = null;
    }

    /**
     * Set a raster listener to monitor raster event
     */
    public void setRasterListener(RasterListener listener) {
        rasterListener = listener;
        sdRegisterRasterListener(deviceHandle, nativeContext);
    }
    public void removeRasterListener() {
        sdUnregisterRasterListener(deviceHandle);
        rasterListener = null;
    }
    
    private TrackingListener trackingListener = null;
    /**
     * No Java code here calls this method. ref is cast back to the WeakReference<SDDevice> given
     * to nativeSetup, and the event is dropped if the device has been collected or no listener is
     * set. When tracked is false the coordinates are zeroed, so both the listener and the log see
     * 0, 0, 0.
     */
    @SuppressWarnings("unused")
    private static void dispatchTracking(Object ref, boolean tracked, float x, float y, float z) {
            SDDevice device = ((WeakReference<SDDevice>)ref).get();
            if (device != null && device.trackingListener != null) {
                    if (tracked) {
                            device.trackingListener.onTracking(true, x, y, z);
                    } else {
                            x = 0;
                            y = 0;
                            z = 0;
                            device.trackingListener.onTracking(false, x, y, z);
                    }
                    Log.i("SDS3D_CENTER_LIB", " " + x + " " + y + " " + z);
            }
    }

    private RasterListener rasterListener = null;
    /**
     * Resolves the reference as dispatchTracking does: a cleared reference or a missing listener
     * drops the event, and viewNumber and corrected pass through unchanged.
     */
    @SuppressWarnings("unused")
    private static void dispatchRaster(Object ref, int viewNumber, boolean corrected) {
            SDDevice device = ((WeakReference<SDDevice>)ref).get();
            if (device != null && device.rasterListener != null) {
                    device.rasterListener.onRaster(viewNumber, corrected);
            }
    }

    // SDS API
    private static native int sdCreateDevice(int displayDevice, int[] deviceHandle);
    /**
     * These per-device calls take the handle that sdCreateDevice returned through its out array.
     */
    private native int sdDestoryDevice(int deviceHandle);
    private native int sdInitEGLContext(int deviceHandle, int rSize, int gSize, int bSize, int aSize, int depthSize, int stencilSize);
    private native int sdEnable3D(int deviceHandle, boolean parallaxBarrier);
    private native int sdDisable3D(int deviceHandle);
    private native int sdSetTexture(int deviceHandle, int textureID, int width, int height);
    private native int sdDraw(int deviceHandle);
    private native int sdShowTrackView(int deviceHandle);
    private native int sdHideTrackView(int deviceHandle);
    private native boolean sdIsTracked(int deviceHandle);
    private native int sdSetTextureTransformMatrix(int deviceHandle, float[] matrix);

    /**
     * Returns the string that SDParameters.parse() reads; sdSetParameters takes the form that
     * encode() produces.
     */
    private native String sdGetParameters(int deviceHandle);
    private native int sdSetParameters(int deviceHandle, String parametersString);
    private native void sdRegisterTrackingListener(int deviceHandle, long context);
    private native void sdUnregisterTrackingListener(int deviceHandle);
    private native void sdRegisterRasterListener(int deviceHandle, long context);
    private native void sdUnregisterRasterListener(int deviceHandle);

    private native int sdSetTexture(int deviceHandle, int textureID, int width, int height, int targetId);
    private native void sdSetTextureRotation(int deviceHandle, int rotation);

    private native void nativeSetup(Object sdDeviceThis);

    private native void nativeRelease();
}
