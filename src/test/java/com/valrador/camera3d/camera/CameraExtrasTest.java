/*
 * Exercises the camera screen's extra controls: the filter strip and how the chosen filter
 * survives a resume or a switch to the front camera, the one-time help animation, and the
 * first-shot overlay toggle. It also covers the switch to 2D capture with its one-shot photos, and
 * the pose picker whose result is drawn over the preview. Each test opens CameraActivity without
 * extras and advances the main looper 200 ms so the camera can open. It then reads the current
 * fragment from the container, since switching modes replaces it. Every picture the shadow camera
 * takes delivers the same small JPEG built in setUp.
 */
package com.valrador.camera3d.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrador.camera3d.camera.pose.CameraPoseActivity;
import com.valrador.camera3d.filter.FilterFactory;
import com.valrador.camera3d.file.FileManager;
import com.valrador.stubs.stereoimglib.ShadowLibImgFun;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JpegShadowCamera.class, ShadowLibImgFun.class}, instrumentedPackages = "com.valrador.stereoImgLib")
public class CameraExtrasTest {

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() {
        // Camera ids double as facing values, so id 0 faces back and id 1 faces front, both
        // mounted at 90 degrees.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        // 100,000 free blocks out of 200,000 are enough for the shutter to be accepted.
        ShadowStatFs.registerStats(com.valrador.camera3d.file.FileManager.getStereoDir(),
                200_000, 100_000, 100_000);
        // Set once for every shot in a test; the 2D test compares saved file lengths against this
        // array.
        JpegShadowCamera.nextJpeg = jpeg();
    }

    // Writes a 32 × 24 all-black JPEG with ImageIO, so no Android graphics are needed. An
    // IOException becomes an AssertionError so setUp fails instead of going on with null.
    private static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        idle(200);
    }

    // Looked up on each call, because switching between 2D and 3D capture puts a different
    // fragment in the container.
    private CameraFragment fragment() {
        return (CameraFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment_container);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(50);
    }

    // The strip's first child holds the item views, so position counts filters in strip order: 0
    // is the original picture, 1 the lookup filter and 2 sepia.
    private View filterItem(int position) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.id_filter_list);
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void pickedFilterIsAppliedAndStripFades() {
        open();
        View strip = activity.findViewById(R.id.id_filter_list);
        click(R.id.filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_container).getVisibility());
        // Opening the strip selects the original filter, and after a second of idle time the
        // fragment's fade-out animation is on the strip.
        assertTrue(filterItem(0).isSelected()); // "original"
        idle(1000);
        assertSame(fragment().fadeOutAnim, strip.getAnimation());

        // Picking a filter moves the selection and restarts the fade-out with a 3000 ms start
        // offset.
        filterItem(2).performClick(); // after original: amatorka, sepia, ...
        assertTrue(fragment().gpuImageRenderer.getFilter() instanceof GPUImageSepiaFilter);
        assertTrue(filterItem(2).isSelected());
        assertFalse(filterItem(0).isSelected());
        assertSame(fragment().fadeOutAnim, strip.getAnimation());
        assertEquals(3000, strip.getAnimation().getStartOffset());

        // The lookup filter is the one made again when the camera comes back.
        filterItem(1).performClick();
        Object lookup = fragment().gpuImageRenderer.getFilter();
        assertTrue(lookup instanceof GPUImageLookupFilter);
        // Pausing and resuming builds the filter again: the renderer holds a lookup filter, but a
        // new instance rather than the one picked.
        controller.pause().resume();
        idle(200);
        assertTrue(fragment().gpuImageRenderer.getFilter() instanceof GPUImageLookupFilter);
        assertFalse(lookup == fragment().gpuImageRenderer.getFilter());

        // A second press on the filter button hides the container.
        click(R.id.filter);
        assertEquals(View.GONE, activity.findViewById(R.id.filter_container).getVisibility());
    }

    @Test
    public void frontCameraFiltersAreMirrored() {
        open();
        click(R.id.switch_camera);
        // On the front camera the renderer's filter is a transform filter. Once sepia is picked it
        // becomes a group whose first member is the sepia filter, and currentFilter records SEPIA.
        assertTrue(fragment().gpuImageRenderer.getFilter() instanceof GPUImageTransformFilter);
        click(R.id.filter);
        filterItem(2).performClick();
        GPUImageFilterGroup group = (GPUImageFilterGroup) fragment().gpuImageRenderer.getFilter();
        assertTrue(group.getFilters().get(0) instanceof GPUImageSepiaFilter);
        assertEquals(FilterFactory.FilterType.SEPIA, fragment().currentFilter);
    }

    @Test
    public void helpAnimationShowsOnceAndCloses() {
        open();
        ImageView help = (ImageView) activity.findViewById(R.id.helpAnim);
        assertNotNull(help);
        // On first start the help animation runs in the overlay container. Closing it empties the
        // container and stores false under HELP_ANIM_KEY.
        assertTrue(((AnimationDrawable) help.getBackground()).isRunning());
        click(R.id.animCloseBtn);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.overlay_container)).getChildCount());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(CameraFragment.HELP_ANIM_KEY, true));

        // A new activity after destroy reads that preference and adds no help overlay.
        controller.pause().stop().destroy();
        open();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.overlay_container)).getChildCount());
    }

    @Test
    public void shadowToggleHidesAndShowsTheFirstShot() {
        open();
        click(R.id.shutter_button); // the left shot
        View shadow = activity.findViewById(R.id.shadowView);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        // Each press on shadow_mode toggles the first-shot overlay between gone and visible.
        click(R.id.shadow_mode);
        assertEquals(View.GONE, shadow.getVisibility());
        click(R.id.shadow_mode);
        assertEquals(View.VISIBLE, shadow.getVisibility());
    }

    @Test
    public void switchModeGivesThe2DCameraWithOneShotPhotos() {
        open();
        // The mode switch replaces the fragment, so 200 ms more looper time lets the new one open
        // its camera; in 2D mode the filter button is gone.
        click(R.id.switch_mode);
        idle(200);
        assertTrue(fragment() instanceof Camera2DFragment);
        assertEquals(CameraActivity.CAPTURE_MODE_2D, activity.getCaptureMode());
        assertEquals(View.GONE, activity.findViewById(R.id.filter).getVisibility());

        click(R.id.shutter_button);
        File photo = new File(activity.getLastPhotoPath());
        // A 2D shot is saved at once as a .jpg in the picture folder, with exactly the delivered
        // JPEG's length.
        assertEquals(new File(FileManager.pictureDir), photo.getParentFile());
        assertTrue(photo.getName().endsWith(".jpg") && photo.length() == JpegShadowCamera.nextJpeg.length);
        // A second shot gets a new path, and the first file is kept.
        click(R.id.shutter_button);
        assertFalse(photo.getPath().equals(activity.getLastPhotoPath()));
        assertTrue(photo.isFile() && new File(activity.getLastPhotoPath()).isFile());

        click(R.id.switch_mode);
        idle(200);
        assertTrue(fragment() instanceof Camera3DFragment);
    }

    @Test
    public void chosenPoseIsDrawnOverThePreview() {
        open();
        click(R.id.switch_mode);
        idle(200);
        // The pose button shows in 2D mode and starts CameraPoseActivity with CameraFace false,
        // matching the back camera in use.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pose).getVisibility());
        click(R.id.pose);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPoseActivity.class.getName(), request.getComponent().getClassName());
        assertFalse(request.getBooleanExtra("CameraFace", true));

        // The user picks the second pose of the second group.
        CameraPoseActivity picker = Robolectric.buildActivity(CameraPoseActivity.class, request).setup().get();
        ((LinearLayout) picker.findViewById(R.id.pose_groups)).getChildAt(1).performClick();
        ((LinearLayout) picker.findViewById(R.id.pose_list)).getChildAt(1).performClick();
        // Choosing a pose finishes the picker with the drawable id in the "SOURCE" extra.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(R.drawable.pose_double_2, result.getIntExtra("SOURCE", 0));

        // Feeding that result back adds one ImageView, built from the same drawable, to the effect
        // container.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle(50);
        FrameLayout effects = (FrameLayout) activity.findViewById(R.id.camera_effect_container);
        assertEquals(1, effects.getChildCount());
        assertEquals(R.drawable.pose_double_2, shadowOf(((ImageView) effects.getChildAt(0))
                .getDrawable()).getCreatedFromResId());
        assertFalse("choosing a pose keeps the camera open", activity.isFinishing());

        // The picker opens on the group last used; "no pose" clears the outline.
        click(R.id.pose);
        // The next request carries groupIndex 1 from the last result, and a SOURCE of 0 removes
        // the outline view.
        request = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, request.getIntExtra("groupIndex", 0));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SOURCE", 0).putExtra("groupIndex", 1));
        assertEquals(0, effects.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
