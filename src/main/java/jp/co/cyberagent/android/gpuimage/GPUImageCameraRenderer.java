package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.valrador.camera3d.camera.CameraFragment;
import com.valrador.camera3d.camera.CameraManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * The camera's live preview through a GPUImage filter: draws the camera's frames into a
 * GLSurfaceView with GPUImage's renderer, and tells the camera screen the size of the surface
 * (CameraFragment.MSG_SET_PREVIEW_SIZE) so taps and faces map onto it.
 */
public class GPUImageCameraRenderer {

    private final GPUImageRenderer renderer;
    private Handler handler;
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter;
    private CameraManager.CameraProxy camera;

    public GPUImageCameraRenderer(Context context, Handler handler) {
        this.handler = handler;
        filter = new GPUImageFilter();
        // The subclass is only there to report each new surface size to the camera screen.
        renderer = new GPUImageRenderer(filter) {
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                super.onSurfaceChanged(gl, width, height);
                // Reads the field, not the constructor's argument, so after setUpCamera the size
                // goes to the newest handler. This runs on the GL thread; sendToTarget hands it to
                // the handler's thread.
                GPUImageCameraRenderer.this.handler.obtainMessage(
                        CameraFragment.MSG_SET_PREVIEW_SIZE, width, height).sendToTarget();
            }
        };
    }

    /** Draws into this view, continuously while a camera is attached. */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
        // GLSurfaceView needs the client version and the config chooser before setRenderer, or it
        // throws.
        view.setEGLContextClientVersion(2);
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil.
        view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        view.setRenderer(renderer);
        // Set after setRenderer, as GLSurfaceView requires. Until a camera is attached, a frame is
        // drawn only on request.
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** The filter the preview is drawn with from the next frame on. */
    public void setFilter(GPUImageFilter filter) {
        // The renderer keeps drawing continuously while a camera is attached; the explicit request
        // covers the time without one.
        presetFilter(filter);
        requestRender();
    }

    /** Sets the filter while no camera is attached; the next preview draws with it. */
    public void presetFilter(GPUImageFilter filter) {
        this.filter = filter;
        // The renderer gets the same filter, so getFilter matches what is drawn.
        renderer.setFilter(filter);
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /** Turns (and mirrors) the camera image to the display. */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        renderer.setRotationCamera(rotation, flipHorizontal, flipVertical);
    }

    /**
     * Attaches an opened camera: its frames go to the GL texture; surface sizes are reported on
     * the handler.
     */
    public void setUpCamera(CameraManager.CameraProxy camera, Handler handler) {
        // setGLSurfaceView has to come first: surfaceView is used below. The new handler also
        // replaces the one given to the constructor.
        this.camera = camera;
        this.handler = handler;
        renderer.setUpSurfaceTexture(camera.getCamera());
        // With a camera feeding frames, every frame is drawn without a request.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /** Detaches the camera, which is being closed; the last frame stays on screen. */
    public void releaseCamera() {
        // Does nothing when no camera is attached. Otherwise the view goes back to drawing only on
        // request.
        if (camera != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            camera = null;
        }
    }

    /** Frees the GL texture of the camera image (the surface goes away on pause). */
    public void deleteImage() {
        renderer.deleteImage();
    }

    public void requestRender() {
        // Does nothing before a view is set.
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }
}
