/*
 * Drives the album grid activity under Robolectric in each of its modes and checks where cell
 * taps, the Select button and the selection bar lead. Every test starts from setUp, which empties
 * the static selection in BitmapUtils and writes two stereo files, the second one second newer, so
 * the 3D grid shows the second file in cell 0 and the first in cell 1. The helpers open the grid
 * with its extras, click a cell by child index, and take the next started intent while checking
 * its target class.
 */
package com.valrador.camera3d.manager.imageitem;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valrador.camera3d.banner.ContributeActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.AlbumManager;
import com.valrador.camera3d.manager.album.FakeMediaProvider;
import com.valrador.camera3d.manager.album.ImageAlbumActivity;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.photoeditor.PhotoEditorActivity;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.vrmode.VrImageSelectionActivity;
import com.valrador.camera3d.widget.ConfirmDialog;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageItemActivityTest {

    /**
     * Older of the two stereo files; it sits in cell 1 of the 3D grid.
     */
    private File first;
    /**
     * Newer stereo file, in cell 0 because its modification time is one second later.
     */
    private File second;

    @Before
    public void setUp() throws Exception {
        // The fake media provider goes in before any file is written through it.
        FakeMediaProvider.install();
        // The selection lives in static fields shared by every activity and test, so it is emptied
        // here; a tick left from an earlier test would throw off the counts asserted below.
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
        first = new File(FileManager.getStereoDir(), "1.jps");
        second = new File(FileManager.getStereoDir(), "2.jps");
        FakeMediaProvider.writeFile(first);
        FakeMediaProvider.writeFile(second);
        // Makes the order certain: second is 1000 ms newer than first, and the taps below rely on
        // the grid listing it at cell 0.
        second.setLastModified(first.lastModified() + 1000);
    }

    /** Opens the grid as the home screens do: the 3D album directly, in the given mode. */
    private static ImageItemActivity open3d(String mode) {
        // ActivityInfo picks the mode that decides what a tap does; start_in_3d_album opens the
        // stereo folder rather than a named album.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", mode).putExtra("start_in_3d_album", true);
        // setup() runs create, start, resume and makes the window visible, so the grid has laid
        // out cells that tap can find as children.
        return Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get();
    }

    /**
     * Clicks a cell by child index, which matches the adapter position only while the grid has not
     * scrolled; that holds for the two or three cells used here.
     */
    private static void tap(ImageItemActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gv_image_album)).getChildAt(position).performClick();
    }

    private static Intent next(Activity activity, Class<?> target) {
        // Takes the intent off the shadow's queue, so a second call sees the next start or null;
        // with nothing started, the class check below fails with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void selectModeTicksCountsClearsAndLeaves() {
        ImageItemActivity activity = open3d("album");
        TextView select = (TextView) activity.findViewById(R.id.select);
        select.performClick();
        assertEquals("Cancel", select.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selection_bar).getVisibility());
        assertFalse(activity.findViewById(R.id.upload).isEnabled());

        // Cell 1 is ticked and then unticked again, so only cell 0, the newer file, stays
        // selected: count 1.
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 1);
        assertEquals(1, BitmapUtils.selectedCount);
        assertTrue(BitmapUtils.selectedImages.containsKey(second.getAbsolutePath()));
        assertEquals("1 selected", ((TextView) activity.findViewById(R.id.tv_delete_count)).getText().toString());
        assertTrue(activity.findViewById(R.id.upload).isEnabled());
        // In select mode a tap only ticks; no preview is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // leaving select mode drops the selection
        select.performClick();
        assertEquals("Select", select.getText().toString());
        assertEquals(0, BitmapUtils.selectedCount);
        assertTrue(BitmapUtils.selectedImages.isEmpty());

        // Select mode is entered again and one cell ticked, so clear_selection has something to
        // drop before it closes the grid.
        select.performClick();
        tap(activity, 0);
        activity.findViewById(R.id.clear_selection).performClick();
        assertEquals(0, BitmapUtils.selectedCount);
        assertTrue(BitmapUtils.selectedImages.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadHandsTheSelectionOnAndEndsSelectModeWhenDone() {
        ImageItemActivity activity = open3d("album");
        activity.findViewById(R.id.select).performClick();
        tap(activity, 0);
        // Upload sees the one ticked path; the selection is not cleared until onUploadFinished.
        activity.findViewById(R.id.upload).performClick();
        assertEquals(1, BitmapUtils.selectedImages.size());

        // Called directly: it ends select mode, clears the shared selection and hides the bar as
        // INVISIBLE rather than GONE.
        activity.onUploadFinished();
        assertFalse(activity.isSelectMode());
        assertTrue(BitmapUtils.selectedImages.isEmpty());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selection_bar).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesTheTickedPhotoAndCloses() {
        ImageItemActivity activity = open3d("album");
        activity.findViewById(R.id.select).performClick();
        // Cell 0 is second, so only that file may go when the delete is confirmed.
        tap(activity, 0);
        activity.findViewById(R.id.delete).performClick();
        // The delete button opens a ConfirmDialog; nothing is removed until its OK is clicked.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumTapOpensThePreviewOfItsKind() throws Exception {
        ImageItemActivity activity = open3d("album");
        // Cell 1 of the 3D grid: the preview gets position 1 and the whole list, whose item 1 is
        // the older file.
        tap(activity, 1);
        Intent stereo = next(activity, StereoPreview2Activity.class);
        assertEquals(1, stereo.getIntExtra("position", -1));
        assertEquals(first.getAbsolutePath(),
                ((List<StereoImageItem>) stereo.getSerializableExtra("imagelist")).get(1).imagePath);

        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/p.jpg");
        // A plain album named Camera with two photos added as media rows; otherId is the row id of
        // the second.
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), photo, "Camera", false);
        File other = new File(photo.getParentFile(), "q.jpg");
        String otherId = FakeMediaProvider.add(RuntimeEnvironment.getApplication(), other, "Camera", false);
        // a photo whose cached thumbnail file is gone is looked up as a photo again
        StereoImageItem stale = new StereoImageItem(other.getAbsolutePath(), false);
        // name points at a thumbnail file that does not exist, so the grid falls back to the media
        // lookup, which fills thumbnail with the row id asserted at the end.
        stale.name = "/gone/thumb.jpg";
        // The plain grid takes its items from the ImageItemHolder singleton, so the list is
        // rebuilt here in the wanted order.
        ImageItemHolder.getInstance().getItems().clear();
        ImageItemHolder.getInstance().getItems().add(new StereoImageItem(photo.getAbsolutePath(), false));
        ImageItemHolder.getInstance().getItems().add(stale);
        // Without start_in_3d_album, the albume_name extra names the plain album to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("albume_name", "Camera");
        ImageItemActivity plane = Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get();
        tap(plane, 0);
        Intent preview = next(plane, PreViewActivity.class);
        assertEquals("Camera", preview.getStringExtra("albume_name"));
        // The preview list is the grid's own list object, handed over by reference.
        assertSame(plane.items, BitmapUtils.previewList);
        // Opening the grid also filled in a thumbnail for the first photo.
        assertTrue(plane.items.get(0).thumbnail != null);
        assertEquals(otherId, stale.thumbnail);
    }

    @Test
    public void eachModeTapGoesWhereItShould() {
        // In PhotoBeauty mode a tap opens the editor on the tapped file; cell 0 is second.
        ImageItemActivity beauty = open3d("PhotoBeauty");
        tap(beauty, 0);
        assertEquals(second.getAbsolutePath(), next(beauty, PhotoEditorActivity.class).getStringExtra("PIC_PATH"));

        ImageItemActivity vr = open3d("vr_activity");
        // vr_activity passes the tapped index and the whole list of two.
        tap(vr, 1);
        Intent gallery = next(vr, VrImageSelectionActivity.class);
        assertEquals(1, gallery.getIntExtra("IMG_INDEX", -1));
        assertEquals(2, ((List<?>) gallery.getSerializableExtra("IMG_LIST")).size());

        ImageItemActivity recommend = open3d("recommend_detail");
        // recommend_detail hands the tapped path to ContributeActivity and closes the grid.
        tap(recommend, 0);
        assertEquals(second.getAbsolutePath(), next(recommend, ContributeActivity.class).getStringExtra("recommendUrl"));
        assertTrue(recommend.isFinishing());
        // A fresh grid, since the last one is finishing; other_album passes the mode on to the
        // album list.
        recommend = open3d("recommend_detail");
        recommend.findViewById(R.id.other_album).performClick();
        assertEquals("recommend_detail", next(recommend, ImageAlbumActivity.class).getStringExtra("ActivityInfo"));

        ImageItemActivity movie = open3d("movie_maker");
        // movie_maker adds the tapped item, first at cell 1, to pickedItems and starts nothing;
        // the Select button is GONE in this mode.
        tap(movie, 1);
        assertEquals(first.getAbsolutePath(), movie.pickedItems.get(0).imagePath);
        assertNull(shadowOf(movie).getNextStartedActivity());
        assertEquals(View.GONE, movie.findViewById(R.id.select).getVisibility());
        movie.findViewById(R.id.other_album).performClick();
        Intent albums = next(movie, ImageAlbumActivity.class);
        assertEquals("movie_maker", albums.getStringExtra("ActivityInfo"));
        // From movie_maker the album list is asked for both 2D and 3D albums, and the grid closes.
        assertEquals("start_2d_3d_album", albums.getStringExtra("ActivityAlbumType"));
        assertTrue(movie.isFinishing());
    }

    /** The 2D home's movie-maker entry: a hint while the 3D album is empty, then the grid. */
    @Test
    public void the3dAlbumOpensOnceItHasAPhoto() throws Exception {
        // With both files gone AlbumManager finds no 3D album; writing one file back is enough for
        // one.
        first.delete();
        second.delete();
        assertFalse(AlbumManager.hasAlbum());
        FakeMediaProvider.writeFile(first);
        assertTrue(AlbumManager.hasAlbum());
        ImageItemActivity grid = open3d("movie_maker");
        // One photo gives one cell, and the empty hint stays GONE.
        assertEquals(1, ((GridView) grid.findViewById(R.id.gv_image_album)).getAdapter().getCount());
        assertEquals(View.GONE, grid.findViewById(R.id.rl_empty_tip).getVisibility());
        // the photo had no thumbnail: the grid makes one
        waitFor(() -> FileManager.getThumbnailFile(first.getPath()).isFile());
    }

    @Test
    public void aReusedCellDropsTheLastPhotosTurn() throws Exception {
        // turned.jpg gets an EXIF rotation of 90 degrees and a thumbnails row holding its id;
        // flat.jpg gets no such row.
        File turned = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/turned.jpg");
        String id = FakeMediaProvider.add(RuntimeEnvironment.getApplication(), turned, "Camera", false);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ContentValues thumbnail = new ContentValues();
        thumbnail.put(MediaStore.Images.Thumbnails.DATA, turned.getPath());
        thumbnail.put(MediaStore.Images.Thumbnails.IMAGE_ID, id);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);
        File flat = new File(turned.getParentFile(), "flat.jpg");
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), flat, "Camera", false);
        ImageItemHolder.getInstance().getItems().clear();
        ImageItemHolder.getInstance().getItems().add(new StereoImageItem(turned.getAbsolutePath(), false));
        ImageItemHolder.getInstance().getItems().add(new StereoImageItem(flat.getAbsolutePath(), false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("albume_name", "Camera");
        GridView grid = (GridView) Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get()
                .findViewById(R.id.gv_image_album);

        // A null convertView makes a new cell; the rotated photo shows turned by 90.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(90f, cell.findViewById(R.id.iv_image_album).getRotation(), 0f);
        // the same cell shows the next photo, whose thumbnail is still being made
        grid.getAdapter().getView(1, cell, grid);
        // The same cell came back as convertView: its rotation must be reset to 0 before the new
        // thumbnail is ready, or the flat photo would show sideways.
        assertEquals(0f, cell.findViewById(R.id.iv_image_album).getRotation(), 0f);
    }
}
