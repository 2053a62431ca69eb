/*
 * Robolectric tests that walk the VR album screens by dispatching game-pad keys: the operation
 * guide's countdown, the album list, an album's pages and the handoff to the gallery. Each next
 * screen is built from the intent that the previous one put on the started-activity queue, which
 * nextStarted takes. Album contents come from HttpApiServer on another thread, so await polls for
 * them, while idleFor advances the looper clock for the countdown and the edge-message timeouts.
 */
package com.valrador.camera3d.vralbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.vrmode.VrImageSelectionActivity;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The VR album chain, driven by game-pad keys: operation guide, countdown, albums, album pages, gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VRAlbumChainTest {

    @Before
    public void startServer() throws Exception {
        // There is no @After stop here; serverErrorShowsNoContent stops the server itself.
        HttpApiServer.start();
    }

    /**
     * A full press is a down event and then an up event, followed by a looper idle so the work the
     * key handler posted runs before the next check.
     */
    static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round; a
        // condition still false afterwards fails with "timed out".
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int half, int id) {
        // The layout has a left and a right half, each with views of the same id, so the lookup
        // first picks the half and then the view inside it.
        return ((TextView) activity.findViewById(half).findViewById(id)).getText().toString();
    }

    @Test
    public void guideCountdownOpensTheAlbumsAndAlbumOpensItsPictures() throws Exception {
        // The controller is kept so the test can later stop and restart the guide in the middle of
        // the countdown.
        ActivityController<VRGuideOperateActivity> controller = Robolectric.buildActivity(VRGuideOperateActivity.class).setup();
        VRGuideOperateActivity guide = controller.get();
        // The center key starts the countdown at 3 s, and each idleFor of one second steps it down
        // by one.
        press(guide, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(guide.hintText.getText().toString().startsWith("3 s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(guide.hintText.getText().toString().startsWith("2 s"));
        // Leaving the app holds the countdown; coming back goes on with it.
        controller.pause().stop();
        // Five seconds pass while the guide is stopped, and the hint still reads 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(guide.hintText.getText().toString().startsWith("2 s"));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(guide.hintText.getText().toString().startsWith("1 s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // When the count runs out, the guide finishes and starts VRAlbumActivity.
        assertTrue(guide.isFinishing());
        Intent toAlbums = nextStarted();
        assertEquals(VRAlbumActivity.class.getName(), toAlbums.getComponent().getClassName());

        VRAlbumActivity albums = Robolectric.buildActivity(VRAlbumActivity.class, toAlbums).setup().get();
        // Right and then left lands back on the first album, and center opens it with albumType 4.
        press(albums, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(albums, KeyEvent.KEYCODE_DPAD_LEFT);
        press(albums, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent toAlbum = nextStarted();
        assertEquals(4, toAlbum.getIntExtra("albumType", 0));

        VRAlbumItemActivity album = Robolectric.buildActivity(VRAlbumItemActivity.class, toAlbum).setup().get();
        // Waits for the background load to fill the four images of album type 4.
        await(() -> album.imageCount == 4);
        assertTrue(album.imageList.get(0).imagePath.endsWith("/v1/albums/small-pictures/red.png"));
        assertEquals("1 / 2", text(album, R.id.right_part, R.id.pageNumber));

        // Left on the first image shows vr_first_image on both halves; after 3 s of looper time
        // the message is GONE.
        press(album, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, album.toastTextRight.getVisibility());
        assertEquals(album.getString(R.string.vr_first_image), album.toastTextLeft.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, album.toastTextLeft.getVisibility());

        // Three right presses reach the fourth image, and the page counter reads 2 / 2.
        for (int i = 0; i < 3; i++) {
            press(album, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals("2 / 2", text(album, R.id.left_part, R.id.pageNumber));
        press(album, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(album.getString(R.string.vr_last_image), album.toastTextRight.getText().toString());

        // Center opens the gallery at index 3, the fourth image, passing the album type and the
        // whole list as a serializable extra.
        press(album, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent toGallery = nextStarted();
        assertEquals(VrImageSelectionActivity.class.getName(), toGallery.getComponent().getClassName());
        assertEquals(3, toGallery.getIntExtra("IMG_INDEX", -1));
        assertEquals(4, toGallery.getIntExtra("albumType", 0));
        @SuppressWarnings("unchecked")
        ArrayList<StereoImageItem> list = (ArrayList<StereoImageItem>) toGallery.getSerializableExtra("IMG_LIST");
        assertTrue(list.get(3).imagePath.endsWith("yellow.png"));
    }

    @Test
    public void serverErrorShowsNoContent() throws Exception {
        // With the server down, both halves show the no_content string and the image count stays
        // 0.
        HttpApiServer.stop();
        Intent intent = new Intent().putExtra("albumType", 5);
        VRAlbumItemActivity album = Robolectric.buildActivity(VRAlbumItemActivity.class, intent).setup().get();
        String noContent = album.getString(R.string.no_content);
        await(() -> noContent.equals(text(album, R.id.left_part, R.id.pageNumber)));
        assertEquals(noContent, text(album, R.id.right_part, R.id.pageNumber));
        assertEquals(0, album.imageCount);
    }
}
