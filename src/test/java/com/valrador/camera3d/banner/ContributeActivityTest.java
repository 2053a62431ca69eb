/*
 * Exercises the contribution flow: PictureFromActivity takes a photo from the album grid or the
 * camera, and ContributeActivity uploads it with a description to the stub HTTP server. The tests
 * read back what the server stored through ContributeApi. They compare the count before and after,
 * so contributions from other tests don't matter. Photos are written with ImageIO, so the upload
 * has real width, height and JPEG bytes. Network loss is simulated with a null active network on
 * the ConnectivityManager shadow.
 */
package com.valrador.camera3d.banner;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.FakeMediaProvider;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.stubs.http.ContributeApi;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The chooser, opened by a weekly row's "contribute", hands on a photo from the album or the camera. */
@RunWith(RobolectricTestRunner.class)
public class ContributeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the class's tests, so every upload reaches a running server.
        HttpApiServer.start();
    }

    /** A portrait photo, 60 x 90. */
    private static BufferedImage portrait() {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        // The single coloured pixel gives the image some content; the tests rely only on its 60 x
        // 90 size.
        image.setRGB(0, 0, 0xFF8800);
        return image;
    }

    @Test
    public void aPickedPhotoIsContributedToTheTopic() throws Exception {
        FakeMediaProvider.install();
        File photo = new File(FileManager.getStereoDir(), "lake-photo.jps");
        photo.getParentFile().mkdirs();
        // The bytes are JPEG despite the .jps name. The test later expects the server to record
        // the format as jpeg and to hold exactly these bytes.
        ImageIO.write(portrait(), "jpg", photo);

        PictureFromActivity chooser = Robolectric.setupActivity(PictureFromActivity.class);
        chooser.findViewById(R.id.btn_pick_photo).performClick();
        Intent album = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ImageItemActivity.class.getName(), album.getComponent().getClassName());
        // Picking from the album hands over to the grid and closes the chooser.
        assertTrue(chooser.isFinishing());
        // The grid is built from the intent the chooser sent, and its first cell is the photo just
        // written.
        ImageItemActivity grid = Robolectric.buildActivity(ImageItemActivity.class, album).setup().get();
        ((GridView) grid.findViewById(R.id.gv_image_album)).getChildAt(0).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        // The chosen photo's path travels on as the recommendUrl extra.
        assertEquals(photo.getPath(), next.getStringExtra("recommendUrl"));

        final ContributeActivity activity = Robolectric.buildActivity(ContributeActivity.class, next).setup().get();
        // A portrait photo is shown narrow.
        assertEquals(300, activity.imageView.getLayoutParams().width);
        // Only the difference from this count is asserted, because earlier tests may already have
        // stored contributions.
        int before = ContributeApi.contributions().size();
        ((EditText) activity.findViewById(R.id.description)).setText("Morning on the lake");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The upload runs asynchronously, and the activity finishes itself only after it succeeds.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.recommend_submit_success), ShadowToast.getTextOfLatestToast());

        List<JSONObject> stored = ContributeApi.contributions();
        assertEquals(before + 1, stored.size());
        JSONObject contribution = stored.get(stored.size() - 1);
        assertEquals("Morning on the lake", contribution.getString("description"));
        // The title stored on the server is the file's name, not the description.
        assertEquals("lake-photo.jps", contribution.getString("title"));
        assertEquals("7", contribution.getString("topicId"));
        // Width and height come from the image itself: 60 and 90, the portrait size.
        assertEquals("60", contribution.getString("width"));
        assertEquals("90", contribution.getString("height"));
        assertEquals("jpeg", contribution.getString("format"));
        // The server must hold exactly the bytes of the file on disk.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ContributeApi.image(contribution.getString("fileKey")));
    }

    @Test
    public void aQuickCapturePhotoOpensTheContributionAndNoNetworkIgnoresTheChoice() throws Exception {
        PictureFromActivity chooser = Robolectric.setupActivity(PictureFromActivity.class);
        chooser.findViewById(R.id.btn_take_photo).performClick();
        // The camera is started for a result, so it is read from the for-result queue with its
        // quick-capture flag.
        Intent camera = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("camera3d.extra.quickCapture", false));

        // Simulates the camera returning OK with an image_file path, which the chooser then
        // forwards as recommendUrl.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_file", "/photos/a.jpg"));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ContributeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/photos/a.jpg", next.getStringExtra("recommendUrl"));
        assertTrue(chooser.isFinishing());
        // The form opens even when the photo can't be read.
        assertFalse(Robolectric.buildActivity(ContributeActivity.class, next).setup().get().isFinishing());
        // Clears queued starts so that the later null check reflects only the offline chooser.
        shadowOf(chooser).clearNextStartedActivities();

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PictureFromActivity offline = Robolectric.setupActivity(PictureFromActivity.class);
        // Offline, neither button starts anything or closes the chooser.
        offline.findViewById(R.id.btn_take_photo).performClick();
        offline.findViewById(R.id.btn_pick_photo).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void anEmptyOrFailedSubmitShowsItsMessage() throws Exception {
        // Written to the cache directory rather than the stereo directory, unlike the picked photo
        // in the first test.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hill-photo.jpg");
        ImageIO.write(portrait(), "jpg", photo);
        // As the camera's quick capture hands its photo on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributeActivity.class);
        intent.putExtra("recommendUrl", photo.getPath());
        final ContributeActivity activity = Robolectric.buildActivity(ContributeActivity.class, intent).setup().get();
        int before = ContributeApi.contributions().size();

        // A submit with no description only shows its toast; nothing is uploaded.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.recommend_description_empty), ShadowToast.getTextOfLatestToast());

        // The photo is gone by the time it is uploaded.
        assertTrue(photo.delete());
        ((EditText) activity.findViewById(R.id.description)).setText("Hill");
        activity.findViewById(R.id.btnSubmit).performClick();
        final String failed = activity.getString(R.string.recommend_submit_fail);
        // The failure toast arrives asynchronously. Afterwards the form stays open and the
        // server's count is unchanged.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(before, ContributeApi.contributions().size());
    }
}
