/*
 * Walks the 2D and 3D previews the way a user reaches them: each test opens the album grid, taps a
 * cell and builds the preview from the intent the grid started. State is shared with the grid
 * through statics: the BitmapUtils selection and the ImageItemHolder list are reset before each
 * test, and the 2D album reads its photos from that list. The 3D album is made of real
 * side-by-side PNGs, left half red and right half blue, and native graphics mode lets pixel
 * colours be checked on the decoded bitmaps. awaitImage runs the main looper until a decode lands,
 * matched by bitmap width.
 */
package com.valrador.camera3d.manager.imageitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.FakeMediaProvider;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.photoeditor.PhotoEditorActivity;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.widget.ConfirmDialog;
import com.valrador.camera3d.widget.ShadowImg;
import com.valrador.stubs.sdsdk.ShadowSDDevice;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The previews, opened from the album grid as the user opens them: the 2D pager with its tick,
 * share, edit and delete; the 3D preview (half with shadow / whole, prev/next, delete) on a plain
 * and on a 3D screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewsTest {

    /**
     * Set by open2d or stereoIntent; in the 3D album photo1 is the newer, 200-wide picture.
     */
    private File photo1;
    /**
     * The other picture: b.jpg in the 2D album, the 120-wide 2.jps in the 3D one.
     */
    private File photo2;

    @Before
    public void setUp() {
        FakeMediaProvider.install();
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
        // The 2D grid reads this shared list, so photos from an earlier test would otherwise show
        // up.
        ImageItemHolder.getInstance().getItems().clear();
    }

    // ---- helpers ----

    private static Intent next(Activity activity, Class<?> target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with a message when no activity was started, before the class name is read.
        assertNotNull("nothing started", intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ImageItemActivity grid(Intent intent) {
        // Builds the grid through create, start, resume and visible, so its cells exist to be
        // tapped.
        return Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get();
    }

    private static void tap(ImageItemActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gv_image_album)).getChildAt(position).performClick();
    }

    /** The 2D album "Camera" with two photos, tapped at the given cell: the preview it opens. */
    private PreViewActivity open2d(int position) throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        photo1 = new File(dcim, "Camera/a.jpg");
        photo2 = new File(dcim, "Camera/b.jpg");
        // Each photo gets a media row and an entry in the holder, a.jpg first, which is the order
        // of the pager pages.
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), photo1, "Camera", false);
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), photo2, "Camera", false);
        ImageItemHolder.getInstance().getItems().add(new StereoImageItem(photo1.getAbsolutePath(), false));
        ImageItemHolder.getInstance().getItems().add(new StereoImageItem(photo2.getAbsolutePath(), false));
        ImageItemActivity album = grid(new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("albume_name", "Camera"));
        tap(album, position);
        // The preview is built from the intent the grid started, so it gets the grid's extras and
        // the shared preview list.
        Intent intent = next(album, PreViewActivity.class);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
        // Runs what setup posted to the main looper, so the pages are in place before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    /** A side-by-side picture: left half red, right half blue. */
    private static void writeSbs(File file, int width, int height) throws Exception {
        // Creates the stereo folder on first use; FileOutputStream cannot open a file in a missing
        // folder.
        file.getParentFile().mkdirs();
        Bitmap sbs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        sbs.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue covers x from width/2 to width: for 200 wide, pixels 0 to 99 are red and 100 to 199
        // blue, so x 50 lies in the left view and x 150 in the right.
        new Canvas(sbs).drawRect(width / 2, 0, width, height, blue);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the exact colours survive for the pixel asserts.
        sbs.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** The 3D album with two pictures (the newest first), tapped at the given cell. */
    private Intent stereoIntent(int position) throws Exception {
        photo1 = new File(FileManager.getStereoDir(), "1.jps");
        photo2 = new File(FileManager.getStereoDir(), "2.jps");
        // 1.jps is 200 by 100 and 2.jps 120 by 60, so each picture and each half of it (100 or 60
        // wide) is known by its width alone.
        writeSbs(photo1, 200, 100);
        writeSbs(photo2, 120, 60);
        // 2.jps is set ten seconds older, so 1.jps is cell 0 and 2.jps cell 1.
        photo2.setLastModified(photo1.lastModified() - 10000);
        ImageItemActivity album = grid(new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("start_in_3d_album", true));
        tap(album, position);
        // Returned unchecked: the class the grid starts depends on the screen, and each test
        // asserts it.
        return shadowOf(album).getNextStartedActivity();
    }

    /** Runs the decode task and the main looper until the image view shows a bitmap of that width. */
    private static Bitmap awaitImage(ImageView view, int width) throws InterruptedException {
        // Up to 200 rounds of idle and a 10 ms sleep, about two seconds, since the decode runs off
        // the main thread and posts its result back.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Matching on width tells half from whole and one picture from the other, so a bitmap
            // still left from before a switch is not taken.
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width) {
                return ((BitmapDrawable) view.getDrawable()).getBitmap();
            }
            Thread.sleep(10);
        }
        // Reached only when the wanted width never showed.
        throw new AssertionError("no image of width " + width);
    }

    /** Saves the screen under target/ to look at. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; native graphics mode is what makes the drawing give
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Written under target/, which must already exist for the stream to open.
        FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    // ---- 2D preview ----

    @Test
    public void planePreviewSwipesAndTicksIntoTheSharedSelection() throws Exception {
        // Opens the preview at cell 1, the second photo, on a pager of two pages.
        PreViewActivity preview = open2d(1);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String shown = preview.items.get(1).imagePath;

        // The tick writes into the same static selection the grid uses, keyed by path.
        preview.findViewById(R.id.fly_choose_select).performClick();
        assertEquals(1, BitmapUtils.selectedCount);
        assertTrue(BitmapUtils.selectedImages.containsKey(shown));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_preview_isselect).getVisibility());

        // a swipe to the right, one page wide
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth());
        pager.endFakeDrag();
        // The page change settles on the main looper before currentIndex is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, preview.currentIndex);
        // Page 0 is not ticked, so its unticked mark shows.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_preview_noselect).getVisibility());
        preview.findViewById(R.id.fly_choose_select).performClick();
        assertEquals(2, BitmapUtils.selectedCount);
        // A second tap on the same page unticks it, leaving only the photo from page 1.
        preview.findViewById(R.id.fly_choose_select).performClick();
        assertEquals(1, BitmapUtils.selectedCount);
        assertFalse(BitmapUtils.selectedImages.containsKey(preview.items.get(0).imagePath));

        // a tap on the picture shows the bars
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.option_container).getVisibility());
        pager.getChildAt(0).findViewById(R.id.iv_viewpager_item).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.option_container).getVisibility());
        screenshot(preview, "plane-preview");
    }

    @Test
    public void planeShareSendsTheShownPhotoToTheChosenApp() throws Exception {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.messenger";
        target.activityInfo.name = "org.example.messenger.SendActivity";
        target.nonLocalizedLabel = "Messenger";
        Intent probe = new Intent(Intent.ACTION_SEND).setType("image/*");
        // Registered before the preview opens, so the sheet built later can resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(probe, target);

        PreViewActivity preview = open2d(0);
        String shown = preview.items.get(0).imagePath;
        preview.findViewById(R.id.single_share).performClick();
        Intent intent = next(preview, GalleryShareActivity.class);
        // The 2D preview passes mediatype 0 to the sheet.
        assertEquals(0, intent.getIntExtra("mediatype", -1));

        GalleryShareActivity sheet = Robolectric.buildActivity(GalleryShareActivity.class, intent).setup().get();
        LinearLayout panel = (LinearLayout) sheet.findViewById(R.id.share_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Button app = null;
        // Looks for the button whose label is the made-up app's; the sheet lists targets as Button
        // children of share_container.
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof Button
                    && "Messenger".equals(((Button) panel.getChildAt(i)).getText().toString())) {
                app = (Button) panel.getChildAt(i);
            }
        }
        assertNotNull("share target not listed", app);
        app.performClick();
        Intent sent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.messenger.SendActivity", sent.getComponent().getClassName());
        // The stream is a file Uri of the photo on screen, and the sheet closes once it has sent.
        assertEquals(Uri.fromFile(new File(shown)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void planeEditOpensTheEditorWhichSavesACopy() throws Exception {
        PreViewActivity preview = open2d(0);
        String shown = preview.items.get(0).imagePath;
        preview.findViewById(R.id.single_editor).performClick();
        Intent intent = next(preview, PhotoEditorActivity.class);
        assertEquals(shown, intent.getStringExtra("PIC_PATH"));

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        File folder = new File(shown).getParentFile();
        // Counted before saving, so exactly one new file in the photo's folder can be proved.
        int before = folder.list().length;
        editor.findViewById(R.id.editor_save).performClick();
        // The copy is found by the _edit_ marker in its name; it must decode as an image and the
        // original must stay.
        File[] copies = folder.listFiles((dir, name) -> name.contains("_edit_"));
        assertEquals(1, copies.length);
        assertEquals(before + 1, folder.list().length);
        assertNotNull(BitmapFactory.decodeFile(copies[0].getPath()));
        assertTrue(new File(shown).exists());
    }

    @Test
    public void planeDeleteAfterConfirmRemovesTheFileAndItsMediaRow() throws Exception {
        PreViewActivity preview = open2d(0);
        StereoImageItem shown = preview.items.get(0);
        // The photo has a media row before the delete, so the null afterwards shows the row was
        // removed.
        assertNotNull(BitmapUtils.getImageId(preview, shown.imagePath));

        preview.findViewById(R.id.single_delete).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Cancel leaves the file in place.
        dialog.findViewById(R.id.confirm_cancel).performClick();
        assertTrue(new File(shown.imagePath).exists());

        preview.findViewById(R.id.single_delete).performClick();
        dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(new File(shown.imagePath).exists());
        assertNull(BitmapUtils.getImageId(preview, shown.imagePath));
        assertFalse(dialog.isShowing());
        // the deleted page is gone and the other photo shows
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewpager)).getAdapter().getCount());
        // photo2 moves to index 0 and the preview stays open, since one photo is left.
        assertEquals(photo2.getAbsolutePath(), preview.items.get(0).imagePath);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aPreviewWithNoPhotosShowsItsEmptyStateAgainOnReturn() {
        // No preview list and no extras: the activity has nothing to show.
        BitmapUtils.previewList = null;
        ActivityController<PreViewActivity> controller = Robolectric.buildActivity(PreViewActivity.class).setup();
        // A pause and resume must not lose the empty hint.
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_empty_tip).getVisibility());
    }

    // ---- 3D preview ----

    @Test
    public void stereoPreviewShowsHalfWithShadowOrWholeAndMovesPrevNext() throws Exception {
        Intent intent = stereoIntent(0);
        // Without the SD device shadow the screen is plain, so the grid starts
        // StereoPreview2Activity.
        assertEquals(StereoPreview2Activity.class.getName(), intent.getComponent().getClassName());
        StereoPreview2Activity preview = Robolectric.buildActivity(StereoPreview2Activity.class, intent)
                .setup().get();
        ImageView left = (ImageView) preview.findViewById(R.id.leftImage);
        ShadowImg shadow = (ShadowImg) preview.findViewById(R.id.rightImage);

        // first run: the three guide pages, then never again
        View guide = preview.findViewById(R.id.container);
        assertEquals(View.VISIBLE, guide.getVisibility());
        preview.findViewById(R.id.guide1).performClick();
        preview.findViewById(R.id.guide2).performClick();
        preview.findViewById(R.id.guide3).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Finishing the guide stores is_first_launch as false, read here with true as its default.
        assertFalse(PrefUtils.getBoolean(preview, "is_first_launch", true));

        // half: the left view, with the right view as its shadow
        Bitmap half = awaitImage(left, 100);
        // The half view is the left 100 pixels of the 200-wide picture, all red.
        assertEquals(Color.RED, half.getPixel(50, 50));
        assertEquals(View.VISIBLE, shadow.getVisibility());
        left.performClick();
        screenshot(preview, "stereo-preview-half");
        left.performClick();
        // The shadow holds the right view, so its pixel at x 50 is blue, and it is drawn part
        // see-through over the left.
        Bitmap overlay = ((BitmapDrawable) shadow.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, overlay.getPixel(50, 50));
        assertTrue(shadow.getImageAlpha() < 255);

        // whole: both views
        preview.findViewById(R.id.toggleButton).performClick();
        // Whole mode shows the full 200-wide picture, blue on its right half, and hides the
        // shadow.
        Bitmap whole = awaitImage(left, 200);
        assertEquals(Color.BLUE, whole.getPixel(150, 50));
        assertEquals(View.GONE, shadow.getVisibility());

        // a tap shows the controls; next and previous move through the album
        left.performClick();
        // At index 0 there is no previous picture, so only next shows.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.next).getVisibility());
        preview.findViewById(R.id.next).performClick();
        // Next loads 2.jps whole, 120 wide, as the mode carries over.
        awaitImage(left, 120);
        assertEquals(1, preview.currentIndex);
        preview.findViewById(R.id.next).performClick();
        // At the last picture next does nothing.
        assertEquals(1, preview.currentIndex);
        preview.findViewById(R.id.previous).performClick();
        // Previous brings back 1.jps at 200 wide.
        awaitImage(left, 200);
        assertEquals(0, preview.currentIndex);
    }

    @Test
    public void stereoDeleteRemovesThePictureAndItsThumbnailAndCloses() throws Exception {
        Intent intent = stereoIntent(0);
        // An empty thumbnail file is made for photo1 so its removal can be checked.
        File thumbnail = FileManager.getThumbnailFile(photo1.getAbsolutePath());
        new FileOutputStream(thumbnail).close();
        ActivityController<StereoPreview2Activity> controller =
                Robolectric.buildActivity(StereoPreview2Activity.class, intent).setup();
        StereoPreview2Activity preview = controller.get();

        preview.findViewById(R.id.single_delete).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(photo1.exists());
        assertFalse(thumbnail.exists());
        assertTrue(photo2.exists());
        // The preview stays open right after the delete; it only finishes on the next resume.
        assertFalse(preview.isFinishing());

        controller.pause().resume();
        assertTrue(preview.isFinishing());
    }

    /**
     * ShadowSDDevice is applied, with the SDK's package instrumented so the shadow takes effect,
     * and the grid then starts StereoPreviewActivity.
     */
    @Test
    @Config(shadows = ShadowSDDevice.class, instrumentedPackages = "com.valrador.sdsdk")
    public void onA3dScreenThePreviewShowsTheWholePictureWith3dOn() throws Exception {
        // Cell 1 is 2.jps, 120 wide.
        Intent intent = stereoIntent(1);
        assertEquals(StereoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StereoPreviewActivity> controller =
                Robolectric.buildActivity(StereoPreviewActivity.class, intent).setup();
        // The last display the shadow recorded; 3D and the parallax barrier are on once the
        // preview is set up.
        ShadowSDDevice.Display display = ShadowSDDevice.lastDisplay();
        assertTrue(display.enabled3D);
        assertTrue(display.parallaxBarrier);
        // The whole picture, 120 wide, not its 60-wide half.
        awaitImage((ImageView) controller.get().findViewById(R.id.leftImage), 120);

        // Pausing the preview turns 3D off again.
        controller.pause();
        assertFalse(display.enabled3D);
    }
}
