/*
 * Drives the launcher screens under Robolectric: the first-run guide, the two-page home pager with
 * its dot indicators, and the buttons that open other screens. Every test builds its activity
 * through setup() and acts on its views. Instead of launching anything, a test reads the Intent
 * the activity tried to start from the activity's shadow. The guide's show-guide flag lives in
 * preferences, so a guide built later in the same test sees what an earlier one wrote. The stub
 * HTTP server is started once for the class so that the second page's banner request gets an
 * answer.
 */
package com.valrador.camera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.banner.PictureWeeklyActivity;
import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.manager.album.ImageAlbumActivity;
import com.valrador.camera3d.manager.imageitem.CloudImageItemActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.settings.SetingActivity;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.loginsdk.activity.LoginActivity;
import com.valrador.loginsdk.activity.UserInfoActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs once before any test in the class, so the banner fetch in
     * secondPageFetchesTheBannerInfo reaches a running server.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        HttpApiServer.start();
    }

    /**
     * Runs the whole create/start/resume lifecycle and returns the resumed home, with its pager
     * laid out and measured.
     */
    private static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the Intent the click started, or null when the click started nothing;
     * getNextStartedActivity also takes the intent off the queue, so each one is seen only once.
     */
    private static Intent click(MainActivity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A Drawable can't be compared with a resource id directly, so the drawable's shadow is asked
     * which resource it was inflated from.
     */
    private static int dotResource(ImageView dot) {
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstRunGuideLeadsToTheHome() {
        Context context = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_next).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The flag defaults to true when absent, so this assertion passes only if tapping next
        // stored false.
        assertFalse(PrefUtils.getBoolean(context, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true));

        // The home is built from the very intent the guide sent, so any extras it carried reach
        // the home.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.camera_img).isShown());
        // A white first dot marks page 0 as the current page.
        assertEquals(R.drawable.white_dot, dotResource(home.firstDot));

        // the next launch goes straight to the home
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With the flag now false, the new guide finishes itself during setup and forwards to the
        // home without any click.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideReopenedFromAboutOnlyCloses() {
        Intent intent = new Intent().putExtra("fromActivity", "AboutActivity");
        // The fromActivity extra set to AboutActivity changes what skip does: it closes the guide
        // without starting the home.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.guide_skip).performClick();

        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The flag keeps its default true here, unlike after the first-run path, so reopening the
        // guide from About doesn't turn it off.
        assertTrue(PrefUtils.getBoolean(guide, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true));
    }

    @Test
    public void swipingThePagesMovesTheDots() {
        MainActivity home = startHome();
        View pager = home.findViewById(R.id.viewpager);
        // Dragging from 0.9 to 0.1 of the width moves leftward, which advances to page 1, so the
        // dot colours swap.
        swipe(pager, 0.9f, 0.1f);
        assertEquals(R.drawable.black_dot, dotResource(home.firstDot));
        assertEquals(R.drawable.white_dot, dotResource(home.secondDot));

        swipe(pager, 0.1f, 0.9f);
        assertEquals(R.drawable.white_dot, dotResource(home.firstDot));
        assertEquals(R.drawable.black_dot, dotResource(home.secondDot));
    }

    /** A quick horizontal drag across the pager, from and to fractions of its width. */
    private static void swipe(View pager, float from, float to) {
        // Half the height keeps the whole drag inside the pager.
        float y = pager.getHeight() / 2f;
        // Every event reuses the same downTime, as one gesture requires.
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() * from, y, 0));
        // Five moves at 10 ms steps. For example, from 0.9 to 0.1 on a 1000-px-wide pager, x goes
        // 740, 580, 420, 260, 100.
        for (int i = 1; i <= 5; i++) {
            float x = pager.getWidth() * (from + (to - from) * i / 5);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes 10 ms after the last move, which keeps the drag quick.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, pager.getWidth() * to, y, 0));
        // A second of looper time lets the pager's settle animation and page-change callbacks
        // finish before the dots are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void pageButtonsOpenTheirScreens() {
        MainActivity home = startHome();

        assertEquals(CameraActivity.class.getName(), click(home, R.id.camera_img).getComponent().getClassName());

        Intent beautify = click(home, R.id.photo_beautify);
        assertEquals(ImageAlbumActivity.class.getName(), beautify.getComponent().getClassName());
        // Photo beautify and album open the same album screen, which is told apart only by the
        // ActivityInfo extra.
        assertEquals("PhotoBeauty", beautify.getStringExtra("ActivityInfo"));
        assertEquals("start_2d_3d_album", beautify.getStringExtra("ActivityAlbumType"));

        Intent album = click(home, R.id.album);
        assertEquals(ImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("album", album.getStringExtra("ActivityInfo"));
        assertEquals("start_2d_3d_album", album.getStringExtra("ActivityAlbumType"));

        assertEquals(CloudImageItemActivity.class.getName(), click(home, R.id.cloud).getComponent().getClassName());
        assertEquals(PictureWeeklyActivity.class.getName(), click(home, R.id.banner).getComponent().getClassName());
        assertEquals(SetingActivity.class.getName(), click(home, R.id.setting).getComponent().getClassName());
        // With no userInfo stored, the avatar opens the login screen.
        assertEquals(LoginActivity.class.getName(), click(home, R.id.loginIcon).getComponent().getClassName());
        // Once a userInfo JSON string is in shared preferences, the same icon opens the profile
        // screen instead.
        SharedPrefsUtil.putString(home, "userInfo", "{\"headposter\":\"null\"}");
        assertEquals(UserInfoActivity.class.getName(), click(home, R.id.loginIcon).getComponent().getClassName());
    }

    @Test
    public void weeklyPicturesNeedANetwork() {
        MainActivity home = startHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Offline, tapping the banner starts nothing and, as the next line checks, shows no toast.
        assertNull(click(home, R.id.banner));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void movieMakerAndVrShowTheHintUntilAnAlbumExists() throws Exception {
        MainActivity home = startHome();

        assertNull(click(home, R.id.pose));
        assertNull(click(home, R.id.scene));
        // One toast per button. The message is checked through LoginToast's static messageText
        // view rather than ShadowToast's text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.photo_hint), LoginToast.messageText.getText().toString());

        // Once the camera has saved a 3D photo, the same buttons open the album grid.
        File photo = new File(com.valrador.camera3d.file.FileManager.getStereoDir(), "first.jps");
        // The stereo directory may not exist in a fresh test environment.
        photo.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so this also checks that no
        // earlier test left the photo behind.
        assertTrue(photo.createNewFile());
        // An empty file is enough to change what the buttons do.
        Intent grid = click(home, R.id.pose);
        assertEquals(ImageItemActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("movie_maker", grid.getStringExtra("ActivityInfo"));
        assertTrue(grid.getBooleanExtra("start_in_3d_album", false));
    }

    @Test
    public void secondPageFetchesTheBannerInfo() throws Exception {
        MainActivity home = startHome();
        // A FragmentPagerAdapter tags its pages "android:switcher:<pagerId>:<position>", so
        // position 1 is the second page.
        MainFragment2 page = (MainFragment2) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        // The banner info arrives asynchronously from the stub server, so the test polls until the
        // link URL is set.
        waitFor(() -> page.getLinkoutUrl() != null);

        assertEquals("http://api.vrcamera.example/banner/weekly_en.html", page.getLinkoutUrl());
        assertEquals("http://api.vrcamera.example/banner/banner.png", page.getBigImageUrl());
    }

    @Test
    public void losingWifiWhileShownMarksTheCloudOffline() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Cam3dApp app = Cam3dApp.getInstance();
        Intent wifiOff = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

        // The flag is set to true before each broadcast, so only the home's reaction to the
        // broadcast can turn it false.
        app.setCloudOnline(true);
        app.sendBroadcast(wifiOff);
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isCloudOnline());

        // After pausing, the same broadcast leaves the flag at true, so the home reacts only while
        // it is in the foreground.
        controller.pause();
        app.setCloudOnline(true);
        app.sendBroadcast(wifiOff);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isCloudOnline());
    }

    /**
     * NATIVE graphics mode makes Canvas drawing produce real pixels in the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundIsDrawnInItsColours() {
        View pager = startHome().findViewById(R.id.viewpager);
        Bitmap shot = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        pager.draw(new Canvas(shot));
        int pixel = shot.getPixel(2, 2);
        // A new ARGB_8888 bitmap starts fully transparent, so an alpha of 0xFF at (2, 2) shows the
        // pager's background was painted there.
        assertEquals(0xFF, Color.alpha(pixel));
    }
}
