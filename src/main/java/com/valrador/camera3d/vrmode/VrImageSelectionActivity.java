/*
 * Lets the user browse a list of stereo images in a Mojing VR view. The list, the start index and
 * an album type come from the intent. Each step displays the current image through the image
 * loader and updates the "n / total" counters for both eyes. D-pad left and right on key down move
 * between images, showing a boundary text at either end. Key up handles confirm, back and menu:
 * confirm opens the viewer or finishes a pending delete, back cancels a pending delete or returns
 * index and delete flag to the caller, and menu opens VRMenuActivity, whose result code triggers
 * an export or a delete.
 */
package com.valrador.camera3d.vrmode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baofeng.mojing.MojingSurfaceView;
import com.baofeng.mojing.MojingVrActivity;
import com.baofeng.mojing.input.base.MojingKeyCode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.vralbum.VRMenuActivity;
import com.valrador.camera3d.vrmode.render.SceneRenderer;
import com.valrador.camera3d.widget.ArrowRoundProgressLayout;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

public class VrImageSelectionActivity extends MojingVrActivity implements Runnable {
    static final String TAG = VrImageSelectionActivity.class.getSimpleName();
    /**
     * Read in initViews with default true; true keeps the operation guide visible and schedules
     * GuideHintTimerTask after GUIDE_DELAY_MS.
     */
    public static final String PREF_KEY_SHOW_GUIDE = "pref_show_vr_head_action_guide_key";
    MojingSurfaceView surfaceView;
    SceneRenderer renderer;
    ImageView imageView;
    LinearLayout operationGuideLayout;

    private TextView leftCounterText, rightCounterText;
    ArrowRoundProgressLayout leftPartUpArrow;
    ArrowRoundProgressLayout rightPartUpArrow;
    ArrowRoundProgressLayout leftPartDownArrow;
    ArrowRoundProgressLayout rightPartDownArrow;
    ArrowRoundProgressLayout leftPartLeftArrow;
    ArrowRoundProgressLayout rightPartLeftArrow;
    ArrowRoundProgressLayout leftPartRightArrow;
    ArrowRoundProgressLayout rightPartRightArrow;
    TextView leftToastText;
    TextView rightToastText;

    boolean isRestored;
    SensorManager sensorManager;
    AccelerometerListener sensorListener;
    float[] sensorValues = new float[3];
    boolean sensorReady = false;
    float[] lastSensorValues = new float[3];
    ArrayList<StereoImageItem> imageList = null;
    /**
     * Index into imageList. The initial 1 is replaced by the IMG_INDEX extra, which defaults to 0.
     * It is kept in range by the first and last checks and by deleteCurrentImage.
     */
    int currentIndex = 1;
    boolean isPaused = false;
    boolean isLoading = false;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * When true, each page turn also shows a short platform toast.
     */
    boolean showToastEnabled = false;
    private TextView outputText;
    private LinearLayout arrowProgressLayout = null ;
    private RelativeLayout leftPartLayout = null ;
    private RelativeLayout rightPartLayout = null ;
    boolean showGuide = true;
    /**
     * Delay in milliseconds before GuideHintTimerTask runs: 5000 ms, or 5 seconds.
     */
    private int GUIDE_DELAY_MS = 5000;
    /**
     * Both are set when paging hits either end, with pendingHint reset to -1 there.
     */
    boolean showBoundaryHint = false;
    int pendingHint = -1;
    /**
     * Keyed by constant value; filled by loadKeyNames from MojingKeyCode.
     */
    SparseArray<String> keyCodeNames = new SparseArray<String>();
    SparseArray<String> axisNames = new SparseArray<String>();
    protected Handler handler;
    protected Runnable dismissTipTask;
    protected Runnable clearHintTask;

    /**
     * Returned to the caller as the "isDel" extra on back and when the last image is deleted.
     */
    private boolean isDeleted = false ;
    /**
     * Defaults to 3; an album type of 3 makes the menu offer delete, any other value makes it
     * offer save.
     */
    private int albumType;

    private static final int STATE_NONE = 0;

    private static final int STATE_DELETE_PENDING = 1;

    private static final int STATE_PAGE_RIGHT = 2;
    // STATE_DELETE_PENDING while a delete is waiting for confirmation
    private int deleteMode = STATE_NONE;

    /**
     * Time warp, multi-thread rendering and continuous mode are set before focus is requested.
     * RENDERMODE_CONTINUOUSLY redraws every frame whether or not anything changed. Focus is given
     * so key events reach the surface view.
     */
    private void initSurfaceView() {
        this.renderer = new SceneRenderer(this);
        this.surfaceView = super.getSurfaceView();

        this.surfaceView.setTimeWarp(true);
        this.surfaceView.setMultiThread(true);
        this.surfaceView.setRenderer(this.renderer);
        this.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        this.surfaceView.requestFocus();
        this.surfaceView.setFocusableInTouchMode(true);
    }

    /**
     * Uses reflection over the public fields of MojingKeyCode and reads each value with
     * getInt(null), which needs static int fields. KEYCODE* names go to keyCodeNames and AXIS*
     * names to axisNames. If two fields share a value, the later one replaces the earlier name.
     */
    private void loadKeyNames() {
        Field[] fields = MojingKeyCode.class.getFields();
        try {
            // An exception is only printed and ends the loop, leaving the names collected up to
            // that field.
            for (int i = 0; i < fields.length; i++) {
                String fname = fields[i].getName();
                if (fname.startsWith("KEYCODE")) {
                    keyCodeNames.put(fields[i].getInt(null), fname);
                } else if (fname.startsWith("AXIS")) {
                    axisNames.put(fields[i].getInt(null), fname);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers at normal rate; onPause unregisters and onResume registers again.
     */
    private void initSensor() {
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // If the device has no accelerometer, s is null.
        Sensor s = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.sensorListener = new AccelerometerListener(this);
        this.sensorManager.registerListener(this.sensorListener, s, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Unchecked cast. initViews indexes this list right away, so IMG_LIST must be present and
        // IMG_INDEX must be within its bounds.
        this.imageList = (ArrayList<StereoImageItem>) getIntent().getSerializableExtra("IMG_LIST");
        this.currentIndex = intent.getIntExtra("IMG_INDEX", 0);
        albumType = intent.getIntExtra("albumType", 3);

        this.imageLoader = ImageLoader.getInstance();
        // The default 3D image covers loading, empty URI and failure. Results are cached in memory
        // and on disk, and RGB_565 decodes at 2 bytes per pixel instead of 4.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_3d_image)
                .showImageForEmptyUri(R.drawable.default_3d_image)
                .showImageOnFail(R.drawable.default_3d_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .build();

        // initViews displays the first image, so imageLoader and displayOptions must be built
        // first, and setContentView must come before its findViewById calls. The handler is not
        // created here but in onResume.
        loadKeyNames();
        initSurfaceView();
        setContentView(R.layout.vr_selection);
        initViews();
        initSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler and new runnables are created on each resume. onPause removes
        // dismissTipTask from whichever handler is current, which relies on onResume having run
        // first.
        initHandlers();
        // Listens again after onPause; on the first resume the listener is already registered.
        this.sensorManager.registerListener(this.sensorListener,
                this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacks(dismissTipTask);
        this.sensorManager.unregisterListener(this.sensorListener);
    }

    @Override
    public void run() {

    }

    /**
     * Displays the starting image before any arrow views are found, so the list and index must
     * already be valid. Each arrow and toast text is looked up inside its own half, because both
     * halves use the same child ids.
     */
    private void initViews() {
        this.imageView = (ImageView) findViewById(R.id.vr_selection_image);
        this.leftCounterText = (TextView) findViewById(R.id.numLeft);
        this.rightCounterText = (TextView) findViewById(R.id.numRight);

        String url = this.imageList.get(this.currentIndex).imagePath;
        this.imageLoader.displayImage(url, this.imageView, this.displayOptions);
        updateCounters();
        this.arrowProgressLayout = (LinearLayout) findViewById(R.id.arrow_progress);
        this.leftPartLayout = (RelativeLayout) this.arrowProgressLayout.findViewById(R.id.left_part);
        this.rightPartLayout = (RelativeLayout) this.arrowProgressLayout.findViewById(R.id.right_part);
        this.leftPartUpArrow = (ArrowRoundProgressLayout) leftPartLayout.findViewById(R.id.arrow_round_layout_up);
        this.rightPartUpArrow = (ArrowRoundProgressLayout) rightPartLayout.findViewById(R.id.arrow_round_layout_up);
        this.leftPartDownArrow = (ArrowRoundProgressLayout) leftPartLayout.findViewById(R.id.arrow_round_layout_bottom);
        this.rightPartDownArrow = (ArrowRoundProgressLayout) rightPartLayout.findViewById(R.id.arrow_round_layout_bottom);
        this.leftPartLeftArrow = (ArrowRoundProgressLayout) leftPartLayout.findViewById(R.id.arrow_round_layout_left);
        this.rightPartLeftArrow = (ArrowRoundProgressLayout) rightPartLayout.findViewById(R.id.arrow_round_layout_left);
        this.leftPartRightArrow = (ArrowRoundProgressLayout) leftPartLayout.findViewById(R.id.arrow_round_layout_right);
        this.rightPartRightArrow = (ArrowRoundProgressLayout) rightPartLayout.findViewById(R.id.arrow_round_layout_right);
        this.leftToastText = (TextView) this.leftPartLayout.findViewById(R.id.text_toast);
        this.rightToastText = (TextView) this.rightPartLayout.findViewById(R.id.text_toast);
        this.operationGuideLayout = (LinearLayout) findViewById(R.id.operationGuideLayout);
        this.showGuide = PrefUtils.getBoolean(this, PREF_KEY_SHOW_GUIDE, true);
        if (!this.showGuide) {
            this.operationGuideLayout.setVisibility(View.GONE);
        } else {
            // Timer(true) runs on a daemon thread, so GuideHintTimerTask runs off the UI thread
            // after 5000 ms.
            Timer timer = new Timer(true);
            timer.schedule(new GuideHintTimerTask(this), GUIDE_DELAY_MS);
        }

         this.outputText = (TextView) findViewById(R.id.output_textview);
    }

    private boolean isFirstIndex(int currentIndex) {
        return currentIndex == 0;
    }

    private boolean isLastIndex(int currentIndex) {
        // With 4 images the last index is 3.
        return currentIndex == this.imageList.size() - 1;
    }

    private void initHandlers() {
        this.handler = new Handler();
        this.dismissTipTask = new DismissTipRunnable(this);
        this.clearHintTask = new ClearHintRunnable(this);

    }

    /**
     * Left and right page through the list. The other listed keys are consumed with no action, and
     * any unlisted key returns false so the system can handle it. The counters are refreshed for
     * every key, handled or not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                showPreviousImage();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showNextImage();
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                handled = false;
                break;
        }
        updateCounters();
        return handled ;
    }


    /**
     * Returns true for every key, so all key releases are consumed, including unlisted ones that
     * are only logged.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Intent intent ;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.e("MojingActivity", "KEYCODE_DPAD_LEFT " + keyCode);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Log.e("MojingActivity", "KEYCODE_DPAD_RIGHT " + keyCode);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.e("MojingActivity", "KEYCODE_DPAD_CENTER " + keyCode);
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
            // The thumbstick presses are treated the same as confirm.
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
            case KeyEvent.KEYCODE_ENTER:
                // A pending delete turns confirm into delete confirmation; otherwise confirm opens
                // the viewer for the current image's path.
                if (deleteMode == STATE_DELETE_PENDING) {
                    deleteCurrentImage();
                    hideToasts();
                    deleteMode = STATE_NONE;
                } else {
                    Intent viewIntent = new Intent(this, VrImageViewActivity.class);
                    viewIntent.putExtra("PIC_PATH", this.imageList.get(currentIndex).imagePath);
                    startActivity(viewIntent);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                Log.e("MojingActivity", "KEYCODE_DPAD_UP " + keyCode);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.e("MojingActivity", "KEYCODE_DPAD_DOWN " + keyCode);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BACK:
                Log.e("MojingActivity", "KEYCODE_BACK " + keyCode);
                // Back first cancels a pending delete. Only a second back, with nothing pending,
                // finishes with result code 2 and the current index and delete flag.
                if (deleteMode == STATE_DELETE_PENDING) {
                    deleteMode = STATE_NONE;
                    hideToasts();
                } else {
                    intent = new Intent();
                    intent.putExtra("currentIndex", currentIndex);
                    intent.putExtra("isDel", isDeleted);
                    setResult(2, intent);
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.e("MojingActivity", "KEYCODE_HOME " + keyCode);
                break;
            case KeyEvent.KEYCODE_MENU:
            // The Y button is treated the same as MENU. The request code 291 is ignored in
            // onActivityResult, which switches on resultCode alone.
            case KeyEvent.KEYCODE_BUTTON_Y:
                Log.e("MojingActivity", "KEYCODE_MENU " + keyCode);
                intent = new Intent(getApplicationContext(), VRMenuActivity.class);
                // Album type 3 asks the menu for delete; every other type asks for save.
                if (albumType == 3) {
                    intent.putExtra("operateType", VRMenuActivity.OPERATE_DELETE);
                }else {
                    intent.putExtra("operateType", VRMenuActivity.OPERATE_SAVE);
                }
                startActivityForResult(intent, 291);
                break;
            default:
                Log.e("MojingActivity", "KEY VALUE " + keyCode);

                break;
        }
        updateCounters();
        return true;
    }

    private void onPathChanged(String path) {

    }

    /**
     * At index 0 only the boundary text is shown and the index does not move. Otherwise the page
     * change runs through ShowPreviousRunnable on the UI thread.
     */
    private void showPreviousImage() {
        if (this.isFirstIndex(this.currentIndex)) {
            showBoundaryToast(R.string.vr_first_image);
            this.showBoundaryHint = true;
            this.pendingHint = -1;
        } else {
            if (this.showToastEnabled) {
                Toast.makeText(getBaseContext(), "左转", Toast.LENGTH_SHORT)
                        .show();
            }
            runOnUiThread(new ShowPreviousRunnable(this));
        }
    }

    /**
     * Mirror of showPreviousImage for the last index, using ShowNextRunnable.
     */
    private void showNextImage() {
        if (this.isLastIndex(this.currentIndex)) {
            showBoundaryToast(R.string.vr_last_image);
            this.showBoundaryHint = true;
            this.pendingHint = -1;
        } else {
            if (this.showToastEnabled) {
                Toast.makeText(getBaseContext(), "右转", Toast.LENGTH_SHORT)
                        .show();
            }
            runOnUiThread(new ShowNextRunnable(this));
        }
    }

    /**
     * Does nothing while the left text is already visible, so repeated presses at a boundary do
     * not reset the text. Both eyes get the same string.
     */
    private void showBoundaryToast(int textResId) {
        if (this.leftToastText.getVisibility() != View.VISIBLE) {
            this.leftToastText.setVisibility(View.VISIBLE);
            this.leftToastText.setText(textResId);
            this.rightToastText.setVisibility(View.VISIBLE);
            this.rightToastText.setText(textResId);
            runOnUiThread(new HideToastRunnable(this));
        }
    }

    /**
     * INVISIBLE keeps the texts' layout space, so the surrounding layout does not shift.
     */
    final void hideToasts() {
        this.leftToastText.setVisibility(View.INVISIBLE);
        this.rightToastText.setVisibility(View.INVISIBLE);
    }

    /**
     * The file is removed before the list entry, so removeImageFile sees the item at currentIndex.
     * This method does not refresh the counters; callers do. Example: with 3 images, deleting
     * index 2 leaves size 2, so the index steps back to 1. Deleting index 0 keeps index 0, which
     * now holds the former second image.
     */
    private void deleteCurrentImage() {
        removeImageFile(this.imageList.get(this.currentIndex));
        this.imageList.remove(this.currentIndex);
        // When the list becomes empty, the activity finishes with index 0, since no image is left
        // to return to.
        if (this.imageList.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("currentIndex", 0);
            intent.putExtra("isDel", isDeleted);
    		setResult(2, intent);
            VrImageSelectionActivity.this.finish();
        } else {
            if (this.currentIndex == this.imageList.size()) {
                --this.currentIndex;
            }
            this.imageLoader.displayImage(this.imageList.get(this.currentIndex).imagePath,
                                    this.imageView, this.displayOptions);
        }
    }

    private void removeImageFile(StereoImageItem image) {
        if (image.imagePath.contains("file://")) {
            image.imagePath = image.imagePath.replace("file://", "");
        }
        File file = new File(image.imagePath);
        // MediaStore items (videos) are deleted by their media id, which is looked up from the path
        // if it was not known. Other items lose only their thumbnail if they have one; otherwise FileManager
        // deletes the image. A media scan broadcast follows.
        if (image.selected) {
            if (image.thumbnail == null) {
                image.thumbnail = BitmapUtils.getVideoId(this, image.imagePath);
        }
        if (image.thumbnail != null) {
                BitmapUtils.deleteVideoFromMediaStore(this, image.thumbnail);
            }
        } else {
        if (image.name != null) {
                File thumb = new File(image.name);
                if (thumb.exists() && thumb.isFile())
                    thumb.delete();
        } else {
                FileManager.deleteImage(image.imagePath);
        }
        // The scan broadcast is sent only for items that are not selected, for the original path.
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(Uri.fromFile(file));
            sendBroadcast(localIntent);
        }
        // isDeleted becomes true when a plain file still exists at this point, or when a branch
        // above has already removed it.
        if (file.exists() && file.isFile()) {
        	if (!isDeleted) {
        		isDeleted = true;
        	}
            file.delete();
        } else if (!file.exists()) {
            isDeleted = true;
        }
    }

    /**
     * Counters are 1-based: index 0 of 5 images shows "1 / 5" on both eyes.
     */
    private void updateCounters() {
        this.leftCounterText.setText((this.currentIndex + 1) + " / "
                + this.imageList.size());
        this.rightCounterText.setText((this.currentIndex + 1) + " / "
                + this.imageList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code OPERATE_SAVE exports the current image; OPERATE_DELETE deletes it.
        switch (resultCode) {
            case VRMenuActivity.OPERATE_SAVE:
                // The export result is ignored; a failed save gives no feedback here.
                saveImageToFile(this.imageList.get(this.currentIndex).imagePath);
                break;

            case VRMenuActivity.OPERATE_DELETE:
                Log.e(TAG,"删除成功");
                deleteCurrentImage();
                // Refreshed here because deleteCurrentImage does not update the counters itself.
                updateCounters();
                break;

            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean saveImageToFile(String srcImagePath) {
        // Loads the bitmap synchronously with the same display options as the viewer; a picture
        // that cannot be loaded is not saved.
        Bitmap bm = imageLoader.loadImageSync(imageList.get(currentIndex).imagePath, displayOptions);
        // The image is loaded from imageList at currentIndex; srcImagePath is used only to name
        // the export.
        if (bm == null) {
            return false;
        }
        // Takes the text between the last "/" and the last ".": "/sdcard/DCIM/pic_01.jpg" gives
        // "pic_01". The path must have a dot after its last slash, or substring throws.
        String imageFileName = srcImagePath.substring(
                srcImagePath.lastIndexOf("/") + 1, srcImagePath.lastIndexOf("."));
        String desFileName = FileManager.getExportFilePath(imageFileName);
        File file = new File(desFileName);
        // An existing export is kept, not overwritten, and still counts as success.
        if(file.exists()) {
            Log.i(TAG, "file is exists ");
        } else {
            Log.i(TAG, "file is not exists ");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored.
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                // The bitmap is recycled only after a successful write; when the export already
                // exists it is left as is.
                bm.recycle();
                Log.i(TAG, "已经保存");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // On a write failure the method returns false before the scan broadcast.
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        Intent scannerIntent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The scan broadcast is sent for the parent folder, also when the export already
        // existed.
        scannerIntent.setData(Uri.fromFile(file.getParentFile()));
        sendBroadcast(scannerIntent);

        return true;
    }


}
