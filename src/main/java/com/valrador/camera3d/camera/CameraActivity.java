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

    /**
     * Intent extra. It is copied into each camera fragment's arguments under the same key.
     */
    public static final String EXTRA_QUICK_CAPTURE = "camera3d.extra.quickCapture";
    /** Capture mode of the 3D camera: fixed focus where offered, the shot taken on press. */
    public static final int CAPTURE_MODE_3D = 1;
    /** Capture mode of the 2D camera. */
    public static final int CAPTURE_MODE_2D = 0;
    /**
     * Saved so that a recreated screen keeps the 2D or 3D mode.
     */
    private static final String STATE_MODE_3D = "mode3d";

    private String lastPhotoPath;
    private boolean mode3d = true;
    /**
     * A camera that cannot be opened shows a long toast and ends the screen.
     */
    private final CameraManager.CameraOpenErrorCallback openErrorCallback = new CameraManager.CameraOpenErrorCallback() {
        @Override
        public void onDeviceOpenFailure(int cameraId) {
            Toast.makeText(CameraActivity.this, R.string.camera_open_failed, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set. Fullscreen hides the status
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenInfo.screenWidth = metrics.widthPixels;
        ScreenInfo.screenHeight = metrics.heightPixels;
        FileManager.init(getApplicationContext());
        // On a restore the fragment manager brings back the fragment itself, so only the mode flag
        // is read back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.camera_fragment_container, newFragment()).commit();
        } else {
            // A missing key means 3D, the mode a new screen starts in.
            mode3d = savedInstanceState.getBoolean(STATE_MODE_3D, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_MODE_3D, mode3d);
    }

    /** The camera fragment of the current mode, with the quick-capture extra as its argument. */
    private CameraFragment newFragment() {
        CameraFragment fragment = mode3d ? new Camera3DFragment() : new Camera2DFragment();
        Bundle args = new Bundle();
        // Every new fragment gets the extra, including the ones made by a mode switch.
        args.putBoolean(EXTRA_QUICK_CAPTURE, getIntent().getBooleanExtra(EXTRA_QUICK_CAPTURE, false));
        fragment.setArguments(args);
        return fragment;
    }

    public int getCaptureMode() {
        return mode3d ? CAPTURE_MODE_3D : CAPTURE_MODE_2D;
    }

    /** The 2D camera is the pose camera: pose outlines take the place of the 3D filters. */
    public boolean isPoseMode() {
        return !mode3d;
    }

    public void onFragmentCreated() {
    }

    public CameraManager.CameraOpenErrorCallback getCameraOpenErrorCallback() {
        return openErrorCallback;
    }

    /** Free bytes where the photos are saved. */
    public long getAvailableSpace() {
        StatFs stat = new StatFs(FileManager.getStereoDir().getAbsolutePath());
        // Free blocks times block size; e.g. 1000 blocks of 4096 bytes give 4,096,000. The long
        // getters avoid int overflow on large volumes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public void setLastPhotoPath(String path) {
        lastPhotoPath = path;
    }

    public String getLastPhotoPath() {
        return lastPhotoPath;
    }

    /** Swaps the 3D camera for the 2D one, or back; the last photo path stays. */
    public void switchMode() {
        mode3d = !mode3d;
        // replace removes the old fragment, so its onPause runs; the 3D one drops a half-taken
        // pair there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.camera_fragment_container, newFragment()).commit();
    }
}
