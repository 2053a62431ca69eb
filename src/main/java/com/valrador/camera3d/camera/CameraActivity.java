package com.valrador.camera3d.camera;

import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.ScreenInfo;
import com.valrador.vrcameran.R;

/**
 * The camera screen: hosts the 3D camera fragment and keeps what outlives it (the last photo, the
 * capture mode).
 */
public class CameraActivity extends FragmentActivity {

    public static final String EXTRA_QUICK_CAPTURE = "camera3d.extra.quickCapture";
    /** Capture mode of the 3D camera: fixed focus where offered, the shot taken on press. */
    public static final int CAPTURE_MODE_3D = 1;

    private String lastPhotoPath;
    private final CameraManager.CameraOpenErrorCallback openErrorCallback = new CameraManager.CameraOpenErrorCallback() {
        @Override
        public void onDeviceOpenFailure(int cameraId) {
            Toast.makeText(CameraActivity.this, R.string.camera_open_failed, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenInfo.screenWidth = metrics.widthPixels;
        ScreenInfo.screenHeight = metrics.heightPixels;
        FileManager.init(getApplicationContext());
        if (savedInstanceState == null) {
            Camera3DFragment fragment = new Camera3DFragment();
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_QUICK_CAPTURE, getIntent().getBooleanExtra(EXTRA_QUICK_CAPTURE, false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.camera_fragment_container, fragment).commit();
        }
    }

    public int getCaptureMode() {
        return CAPTURE_MODE_3D;
    }

    /** No opener asks for pose mode. */
    public boolean isPoseMode() {
        return false;
    }

    public void onFragmentCreated() {
    }

    public CameraManager.CameraOpenErrorCallback getCameraOpenErrorCallback() {
        return openErrorCallback;
    }

    /** Free bytes where the photos are saved. */
    public long getAvailableSpace() {
        StatFs stat = new StatFs(FileManager.getStereoDir().getAbsolutePath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public void setLastPhotoPath(String path) {
        lastPhotoPath = path;
    }

    public String getLastPhotoPath() {
        return lastPhotoPath;
    }

    /** The 3D camera is the only one this screen has, so there is no other mode to go to. */
    public void switchMode() {
    }
}
