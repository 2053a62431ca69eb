/*
 * Robolectric tests of the VR gallery, driven by game-pad keys. open builds the gallery from a
 * list of StereoImageItem at index 0, and press sends full key presses. runMenu plays the
 * VRMenuActivity that the gallery started for a result, then hands the result code and intent back
 * through receiveResult, so the gallery acts on the chosen entry as it would on a device. Tests
 * check the "n / total" counter, the edge messages, the intents started, the result returned on
 * back, files deleted or saved, and that the sensor listener is registered only while resumed.
 */
package com.valrador.camera3d.vrmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.vralbum.VRMenuActivity;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensorManager;

/** The VR gallery, driven by game-pad keys: stepping, the edge messages, opening, the save/delete menu, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VrImageSelectionActivityTest {

    /**
     * A down and an up event make one press; the idle then runs anything the handler posted.
     */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VrImageSelectionActivity open(ArrayList<StereoImageItem> items, int albumType) {
        Intent intent = new Intent().putExtra("IMG_LIST", items).putExtra("IMG_INDEX", 0);
        // For album type 3 the extra is left out, so those tests run with whatever type the
        // gallery assumes without it.
        if (albumType != 3) {
            intent.putExtra("albumType", albumType);
        }
        return Robolectric.buildActivity(VrImageSelectionActivity.class, intent).setup().get();
    }

    /** Runs the menu the gallery opened, presses keys in it, and hands its result back to the gallery. */
    static int runMenu(VrImageSelectionActivity gallery, int... keys) {
        // The menu was started for a result, so its intent is taken from that queue, and the same
        // intent is used when the result is delivered back.
        Intent toMenu = shadowOf(gallery).getNextStartedActivityForResult().intent;
        VRMenuActivity menu = Robolectric.buildActivity(VRMenuActivity.class, toMenu).setup().get();
        for (int key : keys) {
            press(menu, key);
        }
        // Choosing an entry must finish the menu; its result code and intent are then read from
        // the shadow.
        assertTrue(menu.isFinishing());
        int result = shadowOf(menu).getResultCode();
        shadowOf(gallery).receiveResult(toMenu, result, shadowOf(menu).getResultIntent());
        return result;
    }

    static String counter(Activity a) {
        return ((TextView) a.findViewById(R.id.numLeft)).getText().toString();
    }

    /**
     * Writes three bytes into the app's files folder; they are not image data, and the tests here
     * use these files only for their paths and existence.
     */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] { 1, 2, 3 });
        }
        return file;
    }

    @Test
    public void stepsWithEdgeMessagesOpensThePictureAndBackReturns() throws Exception {
        ArrayList<StereoImageItem> items = new ArrayList<>();
        items.add(new StereoImageItem(photo("a.jpg").getPath(), false));
        items.add(new StereoImageItem(photo("b.jpg").getPath(), false));
        VrImageSelectionActivity gallery = open(items, 3);
        assertEquals("1 / 2", counter(gallery));

        // Left on the first picture shows vr_first_image on both halves; after 3 s the left text
        // is INVISIBLE.
        press(gallery, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, gallery.rightToastText.getVisibility());
        assertEquals(gallery.getString(R.string.vr_first_image), gallery.leftToastText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, gallery.leftToastText.getVisibility());

        press(gallery, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2 / 2", counter(gallery));
        press(gallery, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right on the last picture shows vr_last_image instead of moving.
        assertEquals(gallery.getString(R.string.vr_last_image), gallery.rightToastText.getText().toString());

        // Button A opens VrImageViewActivity with PIC_PATH set to the current item's path, here
        // index 1.
        press(gallery, KeyEvent.KEYCODE_BUTTON_A);
        Intent toPicture = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VrImageViewActivity.class.getName(), toPicture.getComponent().getClassName());
        assertEquals(items.get(1).imagePath, toPicture.getStringExtra("PIC_PATH"));
        // The viewer is built from that intent, which checks that it starts with the path it is
        // given.
        Robolectric.buildActivity(VrImageViewActivity.class, toPicture).setup();

        // Button B finishes the gallery with result code 2 and the current index, 1, in
        // currentIndex.
        press(gallery, KeyEvent.KEYCODE_BUTTON_B);
        assertTrue(gallery.isFinishing());
        assertEquals(2, shadowOf(gallery).getResultCode());
        assertEquals(1, shadowOf(gallery).getResultIntent().getIntExtra("currentIndex", -1));
    }

    @Test
    public void menuDeleteRemovesThePhotoAndCancelKeepsIt() throws Exception {
        File first = photo("c.jpg");
        File second = photo("d.jpg");
        ArrayList<StereoImageItem> items = new ArrayList<>();
        items.add(new StereoImageItem(first.getPath(), false));
        items.add(new StereoImageItem(second.getPath(), false));
        VrImageSelectionActivity gallery = open(items, 3);

        // Menu opens VRMenuActivity; down and then center picks the second entry, which returns
        // RESULT_CANCELED and leaves the file in place.
        press(gallery, KeyEvent.KEYCODE_MENU);
        assertEquals(Activity.RESULT_CANCELED, runMenu(gallery, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(first.exists());

        press(gallery, KeyEvent.KEYCODE_MENU);
        // Center alone picks the first entry, OPERATE_DELETE: only the current file is deleted and
        // the counter drops to 1 / 1.
        assertEquals(VRMenuActivity.OPERATE_DELETE, runMenu(gallery, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals("1 / 1", counter(gallery));
        // Back then reports the deletion through isDel in the result intent.
        press(gallery, KeyEvent.KEYCODE_BACK);
        assertTrue(shadowOf(gallery).getResultIntent().getBooleanExtra("isDel", false));
    }

    @Test
    public void menuSaveWritesThePng() throws Exception {
        // This test alone needs the server, so it starts it here rather than in a @Before.
        HttpApiServer.start();
        ArrayList<StereoImageItem> items = new ArrayList<>();
        items.add(new StereoImageItem("http://albums-api.example/v1/albums/small-pictures/red.png", false));
        items.add(new StereoImageItem("file:///no/such/picture.png", false));
        VrImageSelectionActivity gallery = open(items, 4);
        File saved = new File(FileManager.getExportFilePath("red"));
        // Deleting any earlier export first makes sure the file checked below comes from this
        // save.
        saved.delete();

        // Button Y also opens the menu, and center there returns OPERATE_SAVE.
        press(gallery, KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(VRMenuActivity.OPERATE_SAVE, runMenu(gallery, KeyEvent.KEYCODE_DPAD_CENTER));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        // A PNG file starts with one non-ASCII byte followed by the letters "PNG", so bytes 1 to 3
        // identify the saved format.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));

        // A picture that cannot be loaded saves nothing.
        press(gallery, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(gallery, KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(VRMenuActivity.OPERATE_SAVE, runMenu(gallery, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(new File(FileManager.getExportFilePath("picture")).exists());
    }

    @Test
    public void headTiltIsReadOnlyWhileTheGalleryIsShown() throws Exception {
        ArrayList<StereoImageItem> items = new ArrayList<>();
        items.add(new StereoImageItem(photo("e.jpg").getPath(), false));
        // The intent carries no IMG_INDEX here.
        ActivityController<VrImageSelectionActivity> controller = Robolectric.buildActivity(
                VrImageSelectionActivity.class, new Intent().putExtra("IMG_LIST", items)).setup();
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        // Exactly one sensor listener is registered while the gallery is resumed, none after
        // pause, and one again after resume.
        assertEquals(1, sensors.getListeners().size());
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
        controller.resume();
        assertEquals(1, sensors.getListeners().size());
    }
}
