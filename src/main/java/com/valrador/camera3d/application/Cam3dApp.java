package com.valrador.camera3d.application;

import android.app.Application;
import android.view.SurfaceView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrador.camera3d.manager.imageitem.StereoPreviewActivity;
import com.valrador.sdsdk.SDDevice;

/**
 * The application: holds the app-wide state that screens share and sets up the image loader once
 * for every screen that displays images.
 */
public class Cam3dApp extends Application {

    /**
     * Set in onCreate; null before the application is created.
     */
    private static Cam3dApp instance;

    /** Whether the app is connected to the cloud server (login verified, RPC transport up). */
    private boolean cloudOnline;

    /** 3D display capabilities of the device; the 2D paths are taken where it has none. */
    private boolean sideBySide;
    private boolean stereoSupported;

    public static Cam3dApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The image loader must be initialized before any displayImage call, so it is done here
        // once for the whole app.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The device has a 3D screen when its display library opens the built-in display.
        SDDevice display = SDDevice.create(new SurfaceView(this), StereoPreviewActivity.DISPLAY_BUILTIN);
        // Only whether the display opened is kept.
        stereoSupported = display != null;
        if (display != null) {
            // The probe display is released at once so it holds nothing.
            display.release();
        }
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public boolean isSideBySide() {
        return sideBySide;
    }

    public boolean supportsStereo() {
        return stereoSupported;
    }
}
