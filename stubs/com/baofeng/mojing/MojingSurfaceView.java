/*
 * Stand-in for the Mojing VR SDK's surface view: a GLSurfaceView that keeps its renderer and
 * render mode but starts no GL thread, since there is no display to render to here.
 */
package com.baofeng.mojing;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MojingSurfaceView extends GLSurfaceView {
    private Renderer renderer;
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    public MojingSurfaceView(Context context) {
        super(context);
    }

    public MojingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeWarp(boolean enabled) {
    }

    public void setMultiThread(boolean enabled) {
    }

    @Override
    public void setRenderer(Renderer renderer) {
        // Starts no GL thread and allows repeat calls, unlike GLSurfaceView.
        this.renderer = renderer;
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
