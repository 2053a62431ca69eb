package com.valrador.camera3d.vrmode.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the VR surface: keeps the viewport at the surface's size and clears each frame to
 * black, the backdrop behind the screen's own image views.
 */
public class SceneRenderer implements GLSurfaceView.Renderer {
    final Context context;

    public SceneRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set once per GL context; every glClear in onDrawFrame fills with this opaque black.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Called again on each size change, so the viewport follows rotation and resizing.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
