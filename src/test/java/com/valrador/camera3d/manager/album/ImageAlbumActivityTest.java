/*
 * Tests the album list screen against FakeMediaProvider. Files written into the stereo folder and
 * rows added to MediaStore make up the albums, and each test opens ImageAlbumActivity with an
 * album type extra. Rows are read by asking the list's adapter for a new view at a position, so no
 * layout pass is needed. Taps are checked through the intents they start and through the shared
 * ImageItemHolder that the 2D album fills.
 */
package com.valrador.camera3d.manager.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemHolder;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageAlbumActivityTest {

    private File camera;

    @Before
    public void setUp() {
        // A new provider with empty tables for each test.
        FakeMediaProvider.install();
        // The device album folder; its files are indexed under the "Camera" bucket.
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    private ImageAlbumActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class)
                .putExtra("ActivityInfo", "PhotoBeauty").putExtra("ActivityAlbumType", type);
        return Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup().get();
    }

    private static String row(ListView list, int position, int id) {
        // Builds a new row view without a convert view and reads one TextView from it.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThe3dAlbumAndTheDeviceAlbumsWithCounts() throws Exception {
        // The 3D album counts only the two .jps files; notes.txt in the same folder is left out of
        // the count of 2.
        FakeMediaProvider.writeFile(new File(FileManager.getStereoDir(), "a.jps"));
        FakeMediaProvider.writeFile(new File(FileManager.getStereoDir(), "b.jps"));
        new File(FileManager.getStereoDir(), "notes.txt").createNewFile();
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), new File(camera, "1.jpg"), "Camera", false);
        // A photo and a video in the "Camera" bucket make one album of two items; the screenshot
        // makes a third row.
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), new File(camera, "2.mp4"), "Camera", true);
        FakeMediaProvider.add(RuntimeEnvironment.getApplication(), new File(camera, "s.png"), "Screenshots", false);

        ImageAlbumActivity activity = open("start_2d_3d_album");
        ListView list = (ListView) activity.findViewById(R.id.album_list);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3D album", row(list, 0, R.id.album_name));
        assertEquals("2", row(list, 0, R.id.album_count));
        assertEquals("Camera", row(list, 1, R.id.album_name));
        assertEquals("2", row(list, 1, R.id.album_count));
        assertEquals("Screenshots", row(list, 2, R.id.album_name));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_tip).getVisibility());

        // a tap opens the grid in the same mode: the 3D album by flag, a 2D album through the holder
        list.performItemClick(null, 0, 0);
        // Position 0, the 3D album, starts ImageItemActivity with start_in_3d_album true and
        // passes the ActivityInfo extra on.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageItemActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("PhotoBeauty", grid.getStringExtra("ActivityInfo"));
        assertTrue(grid.getBooleanExtra("start_in_3d_album", false));

        // A device album instead passes its bucket name under "albume_name" and leaves its items
        // in ImageItemHolder, where only the video item has selected set.
        list.performItemClick(null, 1, 1);
        grid = shadowOf(activity).getNextStartedActivity();
        assertFalse(grid.getBooleanExtra("start_in_3d_album", false));
        assertEquals("Camera", grid.getStringExtra("albume_name"));
        assertEquals(2, ImageItemHolder.getInstance().getItems().size());
        for (StereoImageItem item : ImageItemHolder.getInstance().getItems()) {
            assertEquals(item.imagePath.endsWith(".mp4"), item.selected);
        }
    }

    @Test
    public void withoutPhotosTheEmptyTipShows() {
        // With no album type and nothing indexed, the list is empty and the empty tip shows.
        ImageAlbumActivity activity = open(null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.album_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_tip).getVisibility());
    }
}
