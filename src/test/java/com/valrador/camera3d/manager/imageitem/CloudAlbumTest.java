/*
 * Runs the cloud album screens against a local cloud server and a local HTTP API server started
 * before each test, with login data stored in preferences as a real sign-in leaves it. Photos are
 * written into the 3D album, then ticked and uploaded from ImageItemActivity. The cloud album
 * fills the static CloudImageItemActivity.images list in the background, so tests poll with
 * waitFor for the list, the upload dialog or the thumbnails before asserting. Results are checked
 * in three places: the server's own directory listing, the local UploadImageDao records and the
 * screens. tearDown clears the static list, the client and the image loader so the next test
 * starts with no connection and no loaded list.
 */
package com.valrador.camera3d.manager.imageitem;

import static com.valrador.loginsdk.LoginTestSupport.serverLogin;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gartalia.cloud.SortOrder;
import com.valrador.camera3d.MainActivity;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.FakeMediaProvider;
import com.valrador.camera3d.manager.thrift.ThriftClient;
import com.valrador.camera3d.manager.thrift.UploadFailActivity;
import com.valrador.camera3d.manager.thrift.UploadImageDao;
import com.valrador.camera3d.photoeditor.PhotoView;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.stubs.sdsdk.ShadowSDDevice;
import com.valrador.vrcameran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.cloud.CloudServer;

/** The cloud album against the cloud server replacement, with the user logged in at the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
    /**
     * The application context used for preferences, the DAO and system services.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CloudServer.start();
        HttpApiServer.start();
        FakeMediaProvider.install();
        // The selection lives in static fields, so it is reset before each test.
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
        // Starts marked offline; the offline test checks that the flag stays false when no server
        // answers.
        Cam3dApp.getInstance().setCloudOnline(false);
        // The image loader is a process-wide singleton. It is initialised only when not already
        // set up, and tearDown destroys it so the next test initialises it again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
        // Logged in as the login screen leaves it.
        JSONObject reply = serverLogin(context);
        // The user info is saved as a JSON string and the token separately, under the keys
        // LoginChecker reads.
        SharedPrefsUtil.putString(context, LoginChecker.KEY_USER_INFO, reply.getJSONObject("userInfo").toJSONString());
        SharedPrefsUtil.putString(context, LoginChecker.KEY_TOKEN, reply.getString("token"));
    }

    @After
    public void tearDown() {
        UploadImageDao.getInstance(context).close();
        // Cleared so openCloudAlbum in the next test waits for a list loaded from that test's
        // server.
        CloudImageItemActivity.images = null;
        ThriftClient.release();
        CloudServer.stop();
        ImageLoader.getInstance().destroy();
    }

    /** A distinct side-by-side photo in the 3D album, optionally padded to a size. */
    static File photo(String name, Color color, long padTo) throws IOException {
        File file = new File(FileManager.getStereoDir(), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        // Appends zero bytes after the JPEG data until the file is exactly padTo bytes long; with
        // padTo 0 the file keeps its encoded size. For example, 16L * 1024 * 1024 + 1 gives a file
        // of 16,777,217 bytes.
        if (padTo > file.length()) {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(new byte[(int) (padTo - file.length())]);
            }
        }
        return file;
    }

    /** Ticks every photo of the 3D album in select mode and presses upload; the album screen. */
    private static ImageItemActivity uploadAllFromAlbum() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("start_in_3d_album", true);
        ImageItemActivity album = Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get();
        album.findViewById(R.id.select).performClick();
        GridView grid = (GridView) album.findViewById(R.id.gv_image_album);
        // getChildCount covers only the child views the grid has laid out, so every photo must be
        // on screen for all of them to be ticked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).performClick();
        }
        // The upload runs in the background and this returns at once; callers wait for the dialog
        // or for the started failure screen.
        album.findViewById(R.id.upload).performClick();
        return album;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog, when the latest one is not showing, or when it has
        // no dialog_txt view, so polling keeps waiting.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_txt);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the upload's success message and closes it with OK. */
    private static void awaitUploaded() throws Exception {
        waitFor(() -> "Uploaded".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The names the server lists in the app's folder. */
    private static List<JSONObject> serverFiles() throws Exception {
        // Asks the server directly for the app folder's contents, newest first, as the logged-in
        // user; the reply's message is a JSON array of file objects.
        ThriftClient client = ThriftClient.getInstance(RuntimeEnvironment.getApplication(), null, null, false);
        String listing = client.getDirApi().searchDirectory("", SortOrder.TIME_DESC, ThriftClient.BOX_TYPE,
                client.getUserEntity()).getMsg();
        return JSON.parseArray(listing, JSONObject.class);
    }

    private CloudImageItemActivity openCloudAlbum(int expected) throws Exception {
        CloudImageItemActivity cloud = Robolectric.buildActivity(CloudImageItemActivity.class).setup().get();
        // The list is filled in the background; waiting for the exact size also waits out a list
        // that still holds fewer entries.
        waitFor(() -> CloudImageItemActivity.images != null && CloudImageItemActivity.images.size() == expected);
        return cloud;
    }

    private static GridView cloudGrid(Activity cloud) {
        return (GridView) cloud.findViewById(R.id.gv_image_album);
    }

    private static void awaitThumbnails(Activity cloud, int count) throws Exception {
        waitFor(() -> {
            GridView grid = cloudGrid(cloud);
            android.view.View root = grid.getRootView();
            // Each poll measures and lays out the root view at its current size, so the grid
            // creates child views for its items. The wait ends only when the first count children
            // each show a BitmapDrawable.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(root.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(root.getHeight(), android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            for (int i = 0; i < count; i++) {
                if (grid.getChildAt(i) == null || !(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_cloud_image))
                        .getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The named photos (up to three) uploaded from the album; the cloud album with their thumbnails. */
    private CloudImageItemActivity cloudAlbumWith(String... names) throws Exception {
        // One colour per name, so the names array can hold at most three entries.
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < names.length; i++) {
            photo(names[i], colors[i], 0);
        }
        uploadAllFromAlbum();
        awaitUploaded();
        CloudImageItemActivity cloud = openCloudAlbum(names.length);
        awaitThumbnails(cloud, names.length);
        return cloud;
    }

    @Test
    public void uploadedPhotosShowInTheCloudAlbumWithThumbnails() throws Exception {
        photo("a.jps", Color.RED, 0);
        photo("b.jps", Color.GREEN, 0);

        uploadAllFromAlbum();
        awaitUploaded();
        // Both photos reached the server, and the selection was cleared after uploading.
        assertEquals(2, serverFiles().size());
        assertTrue(BitmapUtils.selectedImages.isEmpty());

        CloudImageItemActivity cloud = openCloudAlbum(2);
        awaitThumbnails(cloud, 2);
        // Each upload is also recorded locally in UploadImageDao.
        assertEquals(2, UploadImageDao.getInstance(context).queryAll().size());

        // The 2D home drops the connection: the next upload and album connect again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The third photo is padded to 16 MiB plus one byte, and uploadAllFromAlbum ticks all
        // three grid photos.
        photo("c.jps", Color.BLUE, 16L * 1024 * 1024 + 1);
        uploadAllFromAlbum();
        awaitUploaded();
        // Clearing the list makes openCloudAlbum wait for a reload that shows all three photos.
        CloudImageItemActivity.images = null;
        awaitThumbnails(openCloudAlbum(3), 3);
    }

    @Test
    public void aFailedUploadListsTheFileInTheFailureScreen() throws Exception {
        // Larger than the cloud takes for one file.
        photo("big.jps", Color.BLUE, 21L * 1024 * 1024);

        // The failed upload starts UploadFailActivity, whose list has one row carrying the file
        // name.
        ImageItemActivity album = uploadAllFromAlbum();
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(UploadFailActivity.class.getName(), intent.getComponent().getClassName());
        UploadFailActivity failed = Robolectric.buildActivity(UploadFailActivity.class, intent).setup().get();
        GridView list = (GridView) failed.findViewById(R.id.lv_image_upload_fail);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("big.jps", ((TextView) list.getChildAt(0).findViewById(R.id.image_name_tv)).getText().toString());
    }

    @Test
    public void onePhotoUploadsFromThe3dPreview() throws Exception {
        File photo = photo("one.jps", Color.ORANGE, 0);
        Intent intent = new Intent(context, ImageItemActivity.class)
                .putExtra("ActivityInfo", "album").putExtra("start_in_3d_album", true);
        ImageItemActivity album = Robolectric.buildActivity(ImageItemActivity.class, intent).setup().get();
        // Tapping the first photo outside select mode starts StereoPreview2Activity, whose single
        // upload button sends just that file.
        cloudGrid(album).getChildAt(0).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivity();
        StereoPreview2Activity preview = Robolectric.buildActivity(StereoPreview2Activity.class, previewIntent).setup().get();

        preview.findViewById(R.id.single_upload).performClick();
        waitFor(() -> "Uploaded".equals(dialogText()));
        List<JSONObject> files = serverFiles();
        assertEquals(1, files.size());
        assertEquals(photo.getName(), files.get(0).getString("name"));
    }

    @Test
    public void aCloudPhotoOpensFlatStepsAndDeletes() throws Exception {
        CloudImageItemActivity cloud = cloudAlbumWith("1.jps", "2.jps", "3.jps");

        // Flat: the gallery from the tapped photo, one step on, delete.
        cloudGrid(cloud).getChildAt(0).performClick();
        Intent flat = shadowOf(cloud).getNextStartedActivity();
        assertEquals(CloudPreviewActivity.class.getName(), flat.getComponent().getClassName());
        CloudPreviewActivity preview = Robolectric.buildActivity(CloudPreviewActivity.class, flat).setup().get();
        TextView position = (TextView) preview.findViewById(R.id.selectPosition);
        assertEquals("1/3", position.getText().toString());
        // Moving the gallery to position 1 and building that item's view brings the label to
        // "2/3".
        preview.gallery.setSelection(1);
        preview.gallery.getAdapter().getView(1, null, preview.gallery);
        assertEquals("2/3", position.getText().toString());
        // The id is read before deleting, since the list then shrinks and shifts.
        int deleted = CloudImageItemActivity.images.get(1).id;
        preview.findViewById(R.id.delImg).performClick();
        // After the delete, the server listing and the local records each hold two entries, and
        // none has the deleted id.
        waitFor(() -> CloudImageItemActivity.images.size() == 2);
        assertEquals(2, serverFiles().size());
        assertFalse(serverFiles().stream().anyMatch(f -> f.getIntValue("id") == deleted));
        assertEquals(2, UploadImageDao.getInstance(context).queryAll().size());
    }

    /**
     * With ShadowSDDevice applied to the sdsdk package, the same tap opens
     * CloudStereoPreviewActivity rather than CloudPreviewActivity.
     */
    @Test
    @Config(shadows = ShadowSDDevice.class, instrumentedPackages = "com.valrador.sdsdk")
    public void onA3dScreenACloudPhotoOpensIn3dStepsAndDeletes() throws Exception {
        CloudImageItemActivity cloud = cloudAlbumWith("1.jps", "2.jps");

        cloudGrid(cloud).getChildAt(0).performClick();
        Intent stereo = shadowOf(cloud).getNextStartedActivity();
        assertEquals(CloudStereoPreviewActivity.class.getName(), stereo.getComponent().getClassName());
        CloudStereoPreviewActivity view3d = Robolectric.buildActivity(CloudStereoPreviewActivity.class, stereo).setup().get();
        PhotoView photoView = (PhotoView) view3d.findViewById(R.id.mPhotoView);
        // The bitmap loads in the background. After Next, the test waits until the view shows the
        // second image's path and the activity's bitmap is the one on screen, so the delete acts
        // on the second photo.
        waitFor(() -> photoView.getBitmap() != null);
        view3d.findViewById(R.id.nextBtn).performClick();
        TextView position3d = (TextView) view3d.findViewById(R.id.selectPosition);
        assertEquals("2/2", position3d.getText().toString());
        waitFor(() -> CloudImageItemActivity.images.get(1).imagePath.equals(photoView.getSource())
                && view3d.bitmap == photoView.getBitmap());
        view3d.findViewById(R.id.delImg).performClick();
        // Deleting the shown photo leaves "1/1", with one file on the server and one local record.
        waitFor(() -> CloudImageItemActivity.images.size() == 1);
        assertEquals("1/1", position3d.getText().toString());
        assertEquals(1, serverFiles().size());
        assertEquals(1, UploadImageDao.getInstance(context).queryAll().size());
    }

    @Test
    public void deletingTickedPhotosFromTheGrid() throws Exception {
        CloudImageItemActivity cloud = cloudAlbumWith("x.jps", "y.jps");

        // The Select label enters select mode, where delete stays disabled until at least one
        // photo is ticked.
        cloud.findViewById(R.id.tv_delete_count).performClick();
        assertFalse(cloud.findViewById(R.id.delImg).isEnabled());
        cloudGrid(cloud).getChildAt(0).performClick();
        cloudGrid(cloud).getChildAt(1).performClick();
        assertTrue(cloud.findViewById(R.id.delImg).isEnabled());
        cloud.findViewById(R.id.delImg).performClick();
        waitFor(() -> CloudImageItemActivity.images.isEmpty());
        assertEquals(0, serverFiles().size());
        assertEquals(0, UploadImageDao.getInstance(context).queryAll().size());
        // With everything deleted, the empty view shows and the label reads "Select" again.
        assertEquals(android.view.View.VISIBLE, cloud.findViewById(R.id.noSource).getVisibility());
        assertEquals("Select", ((TextView) cloud.findViewById(R.id.tv_delete_count)).getText().toString());
    }

    @Test
    public void withNoNetworkTheAlbumShowsTheCachedList() throws Exception {
        photo("c.jps", Color.CYAN, 0);
        uploadAllFromAlbum();
        awaitUploaded();
        CloudImageItemActivity online = openCloudAlbum(1);
        awaitThumbnails(online, 1);
        online.finish();

        // Stopping the server and removing the active network make the album load from local data.
        // The online flag stays false, the cached entry keeps its thumbnail path, and its
        // thumbnail still appears.
        CloudServer.stop();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CloudImageItemActivity.images = null;
        CloudImageItemActivity offline = openCloudAlbum(1);
        assertFalse(Cam3dApp.getInstance().isCloudOnline());
        awaitThumbnails(offline, 1);
        assertNotNull(CloudImageItemActivity.images.get(0).thumbPath);

        uploadAllFromAlbum();
        // Uploading while offline shows the connect_failed message right after the click, with no
        // wait.
        assertEquals(context.getString(R.string.connect_failed), dialogText());
    }
}
