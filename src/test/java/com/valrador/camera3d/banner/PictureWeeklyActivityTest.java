/*
 * Tests the weekly picture list and its detail page against the stub HTTP server. GPUImage's
 * filtering goes through GlShadowGPUImage, and the GPUImage package is instrumented so that shadow
 * can apply. The list first loads ten items; pulling past its end loads two more, and the test
 * checks that the loading indicator spins and then stops. Without a network, an error view with a
 * retry button takes the list's place. The detail page is driven through its JavaScript bridge,
 * and the saved file is checked through the media scanner shadow.
 */
package com.valrador.camera3d.banner;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.rotate.RotateLoadingLayout;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The weekly list is opened by the 2D home, which isn't in this branch: it is started directly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class PictureWeeklyActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the class's tests; every list page and detail page comes from this
        // server.
        HttpApiServer.start();
    }

    private static PictureWeeklyActivity openWeekly() throws Exception {
        final PictureWeeklyActivity activity = Robolectric.setupActivity(PictureWeeklyActivity.class);
        // The first page arrives asynchronously; ten items mean it has fully loaded.
        waitFor(() -> activity.items.size() == 10);
        return activity;
    }

    /**
     * Collects every RotateLoadingLayout under view, depth-first. It doesn't search inside a
     * loading layout it has already found.
     */
    private static void collect(View view, List<RotateLoadingLayout> found) {
        if (view instanceof RotateLoadingLayout) {
            found.add((RotateLoadingLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Whether a loading indicator of the list (its own, or the rows' header/footer) is spinning. */
    private static boolean spinning(PictureWeeklyActivity activity) {
        List<RotateLoadingLayout> layouts = new ArrayList<RotateLoadingLayout>();
        // Checks the pull-to-refresh view's own layouts, plus the first and last rows built fresh
        // from the adapter, where the header and footer indicators live.
        collect(activity.listView, layouts);
        ListAdapter rows = activity.innerListView.getAdapter();
        collect(rows.getView(0, null, activity.innerListView), layouts);
        collect(rows.getView(rows.getCount() - 1, null, activity.innerListView), layouts);
        // If no layout were found, spinning would always be false and the test would prove
        // nothing.
        assertTrue(!layouts.isEmpty());
        for (RotateLoadingLayout layout : layouts) {
            // A layout counts as spinning while its image view has an animation set.
            if (((ImageView) layout.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_image))
                    .getAnimation() != null) {
                return true;
            }
        }
        return false;
    }

    /** The user drags the list up: it scrolls, or past its end it pulls. */
    private static void dragUp(PictureWeeklyActivity activity) {
        long time = SystemClock.uptimeMillis();
        // A down at y = 400, then moves in 10-px steps from 390 to 0 (40 moves), then an up at 0.
        // Every event carries the same time stamp.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 390; y >= 0; y -= 10) {
            activity.listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /** The user scrolls to the last picture and pulls the list up past its end, then lets go. */
    private static void pullFromTheEnd(PictureWeeklyActivity activity) {
        ListView rows = activity.innerListView;
        // At most ten drags to bring the last row into view. The drag after the loop then pulls
        // past the end.
        for (int i = 0; i < 10 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            dragUp(activity);
        }
        dragUp(activity);
    }

    @Test
    public void listShowsTenPicturesWithContributeAndThePullFromTheEndLoadsTheNextPage() throws Exception {
        final PictureWeeklyActivity activity = openWeekly();
        RecommendItem first = activity.items.get(0);
        assertEquals("Lake at dawn", first.getTitle());
        assertEquals("http://api.vrcamera.example/weekly/img/lake.png", first.getImgUrl());
        assertEquals("7", first.getTopicId());
        // The list's header and the rows.
        assertEquals(11, activity.innerListView.getCount() - activity.innerListView.getFooterViewsCount());

        // A row's "contribute" opens the chooser of the photo to send.
        activity.innerListView.getChildAt(1).findViewById(R.id.contribute).performClick();
        // Idling runs any work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PictureFromActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pullFromTheEnd(activity);
        // The pull starts the next page's load, so some indicator must be spinning at once.
        assertTrue(spinning(activity));
        // Twelve items means the next page's two arrived, and isRefreshing turning false means the
        // pull has ended.
        waitFor(() -> activity.items.size() == 12 && !activity.listView.isRefreshing());
        assertEquals("Valley", activity.items.get(11).getTitle());
        assertTrue(!spinning(activity));
    }

    @Test
    public void withoutNetworkTheErrorViewShowsAndRetryLoadsTheFirstPage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the first load fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final PictureWeeklyActivity activity = Robolectric.setupActivity(PictureWeeklyActivity.class);
        // The retry view is added asynchronously once the load fails.
        waitFor(() -> activity.findViewById(R.id.retry) != null);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.listView.getVisibility());

        // A connected Wi-Fi network is restored before retrying, so the retry can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.retry).performClick();
        waitFor(() -> activity.items.size() == 10);
        assertEquals("Lake at dawn", activity.items.get(0).getTitle());
        // After a successful reload, the retry view is removed and the list shows again.
        assertNull(activity.findViewById(R.id.retry));
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }

    @Test
    public void anItemOpensItsPageWhosePicturePreviewsAndSaves() throws Exception {
        PictureWeeklyActivity weekly = openWeekly();
        // Position 0 is the list's loading header.
        weekly.innerListView.performItemClick(null, 2, 2);
        Intent intent = shadowOf(weekly).getNextStartedActivity();
        assertEquals(DelicatePictureActivity.class.getName(), intent.getComponent().getClassName());

        ConfigurationInfo gles2 = new ConfigurationInfo();
        // The device configuration reports the OpenGL ES level named by gles2, set before the page
        // is built.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        DelicatePictureActivity page = Robolectric.buildActivity(DelicatePictureActivity.class, intent).setup().get();
        String pageUrl = "http://api.vrcamera.example/weekly/page/1";
        // The WebView shadow records the URL the page loaded.
        assertEquals(pageUrl, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Green hill", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // Nothing previewed yet: nothing to save.
        page.findViewById(R.id.savePic).performClick();
        assertEquals(page.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());

        // The page's script calls jsObj.a with its picture when the picture is tapped.
        Matcher call = Pattern.compile("jsObj\\.a\\('([^']+)'\\)").matcher(NetworkUtils.httpGet(pageUrl));
        assertTrue(call.find());
        Object bridge = shadowOf((WebView) page.webView).getJavascriptInterface("jsObj");
        ((DelicatePictureActivity.JsBridge) bridge).a(call.group(1));
        final ImageView preview = page.previewImage;
        // The preview is loaded asynchronously; a BitmapDrawable means it has arrived.
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, page.previewLayout.getVisibility());
        // The picture is 120 px wide. The saved file is checked against the same width, so the
        // save keeps the picture's size.
        assertEquals(120, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        page.findViewById(R.id.savePic).performClick();
        final File saved = new File(FileManager.pictureDir, "hill.png");
        // GPUImage hands the written file to the media scanner.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals(120, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // Saving again reports that the file already exists, naming its path.
        page.findViewById(R.id.savePic).performClick();
        assertEquals(page.getString(R.string.file_exists, saved.getPath()), ShadowToast.getTextOfLatestToast());
    }
}
