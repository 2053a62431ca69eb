package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.valrador.camera3d.camera.CameraManager;

/**
 * Shell: written by a later issue.
 */
public class a_2 {

    public a_2(Context context, Handler handler) {
    }

    public void a(GLSurfaceView view) {
    }

    public void a(GPUImageFilter filter) {
    }

    public void b(GPUImageFilter filter) {
    }

    public void a(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    public void a(CameraManager.CameraProxy camera, Handler handler) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
