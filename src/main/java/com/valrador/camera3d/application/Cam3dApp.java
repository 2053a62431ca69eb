package com.valrador.camera3d.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the app-wide state that screens share and sets up the image loader once
 * for every screen that displays images.
 */
public class Cam3dApp extends Application {

    private static Cam3dApp instance;

    /** Whether the app is connected to the cloud server (login verified, RPC transport up). */
    private boolean cloudOnline;

    /** Whether the camera was opened from inside the app rather than by another app. */
    private boolean internalLaunch;

    /** 3D display capabilities of the device; none is known here, so the 2D paths are taken. */
    private boolean sideBySide;
    private boolean stereoSupported;

    public static Cam3dApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public void setInternalLaunch(boolean internalLaunch) {
        this.internalLaunch = internalLaunch;
    }

    public boolean isSideBySide() {
        return sideBySide;
    }

    public boolean supportsStereo() {
        return stereoSupported;
    }
}
