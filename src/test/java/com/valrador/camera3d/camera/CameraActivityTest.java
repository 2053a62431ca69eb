/*
 * Drives the camera screen end to end under Robolectric, with two cameras registered and the
 * stereo folder's free space set before each test. Each test opens the activity through open(),
 * which runs the lifecycle, advances the main looper and looks up the 3D fragment. shoot() loads a
 * solid-colour JPEG into JpegShadowCamera and presses the shutter, so a stereo photo is two
 * shoot() calls whose colours end up in the left and right halves of the saved .jps file. Helpers
 * read results back from the stereo folder, the live Camera's parameters, views and started
 * intents.
 */
package com.valrador.camera3d.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.stereoImgLib.Handle3dHelper;
import com.valrador.stubs.stereoimglib.ShadowLibImgFun;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the merged-photo colour checks and
 * the screen capture rely on. The stereo image library package is instrumented so ShadowLibImgFun
 * can apply to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {JpegShadowCamera.class, ShadowLibImgFun.class}, instrumentedPackages = "com.valrador.stereoImgLib")
public class CameraActivityTest {

    // Size of each single shot; the merged side-by-side photo is 2 × 64 = 128 pixels wide and 48
    // high.
    private static final int SHOT_W = 64;
    private static final int SHOT_H = 48;

    // Kept so a test can drive the lifecycle further, as flashCyclesAndIsRemembered does with
    // pause, stop and destroy before opening again.
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private Camera3DFragment fragment;

    @Before
    public void setUp() {
        // Id 0 is the back camera, which the screen is expected to open first, and id 1 is the
        // front one used by the switch test; both report a 90 degree mounting.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        setFreeBlocks(100_000); // about 400 MB
        // The counter is static, so it is reset here or a count from an earlier test would carry
        // into shutterIsRefusedWhenSpaceIsShort.
        JpegShadowCamera.pictures = 0;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void setFreeBlocks(int blocks) {
        // The total is twice the free count, so the folder reports half full; free and available
        // blocks are the same number.
        ShadowStatFs.registerStats(FileManager.getStereoDir(), blocks * 2, blocks, blocks);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        idle(200); // the camera opens 100 ms after resume
        fragment = (Camera3DFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment_container);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Polls for up to 10 seconds of real time. Each round advances the main looper by 50 ms of
    // simulated time so posted callbacks run, then sleeps 10 ms so background threads that merge
    // or decode images can progress. The final assertion fails with "timed out" if the condition
    // is still false.
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            SystemClock.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // Encodes a solid 64 × 48 JPEG at quality 95; compression shifts colours slightly, which
    // nearest() allows for.
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(SHOT_W, SHOT_H, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    private Camera camera() {
        // Read again on each call because switching cameras replaces the underlying Camera.
        return fragment.cameraDevice.getCamera();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // 50 ms of looper time lets the work the click posted run before the test checks state.
        idle(50);
    }

    private void shoot(int color) {
        // Must be set before the click, since the shadow camera hands this array to the JPEG
        // callback during takePicture.
        JpegShadowCamera.nextJpeg = jpeg(color);
        click(R.id.shutter_button);
    }

    private static File[] photos() {
        // listFiles returns null when the folder does not exist yet, which is reported as no
        // photos.
        File[] files = FileManager.getStereoDir().listFiles((dir, name) -> name.endsWith(".jps"));
        return files == null ? new File[0] : files;
    }

    /** Both shots of a 3D photo; returns once the merged picture is saved. */
    private void takeStereoPhoto() {
        int before = photos().length;
        shoot(Color.RED);
        // After the first shot the shadow view shows it over the preview, and nothing is written
        // until the second shot arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadowView).getVisibility());
        assertEquals("the first shot alone saves nothing", before, photos().length);
        shoot(Color.BLUE);
        // Merging and saving run off the main thread; in quick capture mode the activity finishes,
        // so either outcome ends the wait.
        waitFor(() -> activity.getLastPhotoPath() != null || activity.isFinishing());
        assertEquals(before + 1, photos().length);
    }

    @Test
    public void cameraOpensWithLivePreview() throws Exception {
        // VR home is not in this build yet: the camera screen is started as VR home starts it.
        open(new Intent());
        assertNotNull(fragment);
        // Camera 0 is the back camera registered in setUp.
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.findViewById(R.id.shutter_button).isEnabled());

        // Draws the whole window into a bitmap and writes it to target/camera-screen.png; nothing
        // is asserted about the image.
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/camera-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void twoShotsMakeSideBySidePhotoWithThumbnailThatOpensIt() {
        open(new Intent());
        takeStereoPhoto();
        File photo = new File(activity.getLastPhotoPath());

        Bitmap merged = BitmapFactory.decodeFile(photo.getPath());
        // The left half comes from the first (red) shot and the right half from the second (blue).
        // Sampling the centre of each half, (32, 24) and (96, 24), keeps away from the seam where
        // JPEG blocks blend the two colours.
        assertEquals(2 * SHOT_W, merged.getWidth());
        assertEquals(SHOT_H, merged.getHeight());
        assertEquals(Color.RED, nearest(merged.getPixel(SHOT_W / 2, SHOT_H / 2)));
        assertEquals(Color.BLUE, nearest(merged.getPixel(SHOT_W * 3 / 2, SHOT_H / 2)));
        assertTrue(FileManager.getThumbnailFile(photo.getPath()).isFile());
        // Saving hides the first-shot overlay again.
        assertEquals(View.GONE, activity.findViewById(R.id.shadowView).getVisibility());

        // The thumbnail shows the photo, and the preview runs again for the next one.
        waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.preview_thumb))
                .getDrawable() instanceof BitmapDrawable);
        assertTrue(activity.findViewById(R.id.shutter_button).isEnabled());

        click(R.id.preview_thumb);
        // The thumbnail opens the stereo viewer with the photo list in the "imagelist" extra,
        // whose first item is the new photo.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera3DFragment.STEREO_VIEWER, viewer.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<StereoImageItem> items = (ArrayList<StereoImageItem>) viewer.getSerializableExtra("imagelist");
        assertEquals(photo.getAbsolutePath(), items.get(0).imagePath);
    }

    // Snaps a decoded pixel to exact RED or BLUE when it is close: red above 200 with blue below
    // 60 counts as red, and the mirror case counts as blue. A pixel of (250, 4, 6) becomes
    // Color.RED; anything else is returned unchanged so a failing assertion shows the real value.
    private static int nearest(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED
                : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : pixel;
    }

    @Test
    public void flashCyclesAndIsRemembered() {
        open(new Intent());
        // Flash starts at "auto" and each press moves to the next mode, auto then on then off; off
        // is stored as 0 under pref_camera_flashmode_key.
        assertEquals("auto", camera().getParameters().getFlashMode());
        click(R.id.flash_mode);
        assertEquals("on", camera().getParameters().getFlashMode());
        click(R.id.flash_mode);
        assertEquals("off", camera().getParameters().getFlashMode());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("pref_camera_flashmode_key", -1));

        // Destroying the activity and opening a new one shows the mode comes back from
        // preferences, not from the old instance.
        controller.pause().stop().destroy();
        open(new Intent());
        assertEquals("off", camera().getParameters().getFlashMode());
    }

    @Test
    public void switchCameraOpensFrontCameraAndHidesFlipAfterwards() {
        open(new Intent());
        click(R.id.switch_camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        // The front camera has the flash button disabled; 2000 ms of looper time lets the flip
        // animation finish and hide animRotate.
        assertFalse(activity.findViewById(R.id.flash_mode).isEnabled());
        idle(2000); // the flip
        assertEquals(View.GONE, activity.findViewById(R.id.animRotate).getVisibility());

        click(R.id.switch_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(activity.findViewById(R.id.flash_mode).isEnabled());
    }

    @Test
    public void tapFocusesOnThatPoint() {
        open(new Intent());
        View overlay = activity.findViewById(R.id.render_overlay);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at (20, 20), 50 ms apart, make a tap on the overlay.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(50);

        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        Camera.Area area = camera().getParameters().getFocusAreas().get(0);
        // A tap near the top-left corner of a back camera mounted at 90 degrees lies near the
        // sensor's bottom-left corner (-1000, 1000).
        assertTrue(area.rect.toString(), area.rect.left < -500 && area.rect.bottom > 500);
        assertEquals("auto", camera().getParameters().getFocusMode());
    }

    @Test
    public void shutterIsRefusedWhenSpaceIsShort() {
        // With 1000 free blocks the shutter is refused: takePicture is never called and no
        // first-shot overlay appears.
        setFreeBlocks(1000); // about 4 MB
        open(new Intent());
        shoot(Color.RED);
        assertEquals(0, JpegShadowCamera.pictures);
        assertEquals(View.GONE, activity.findViewById(R.id.shadowView).getVisibility());
    }

    @Test
    public void quickCaptureReturnsImageFile() {
        open(new Intent().putExtra("camera3d.extra.quickCapture", true));
        // In quick capture mode the thumbnail container is hidden. A finished stereo photo ends
        // the activity with RESULT_OK and the .jps path in the "image_file" extra.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.preview_thumb_container).getVisibility());
        takeStereoPhoto();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("image_file");
        assertTrue(path, path.endsWith(".jps") && new File(path).isFile());
    }

    @Test
    public void aShotThatCannotBeReadMakesNoPhotoAndTheCameraGoesOn() {
        open(new Intent());
        int before = photos().length;
        shoot(Color.RED);
        // The second shot delivers zero bytes, which cannot be decoded. The test waits for the
        // shutter to be enabled again and checks that no .jps was added.
        JpegShadowCamera.nextJpeg = new byte[0];
        click(R.id.shutter_button);
        waitFor(() -> activity.findViewById(R.id.shutter_button).isEnabled());
        assertEquals(before, photos().length);
        // An effect on a picture that cannot be read fails the same way.
        assertEquals(Handle3dHelper.ERROR_3D_CREATE_ERROR,
                Handle3dHelper.createSpecialEffect(activity,
                        new File(activity.getCacheDir(), "missing.jpg").getPath(), null, null, "effect.jpg", false));
    }

    @Test
    public void backLeavesTheCamera() {
        open(new Intent());
        // The back button finishes the activity.
        click(R.id.back_home);
        assertTrue(activity.isFinishing());
    }
}
