/*
 * Exercises BannerActivity against a local HttpApiServer. An intent with a linkout is loaded
 * directly, and back finishes the screen. Without extras, the activity fetches the banner link
 * from the server, chosen by locale. With the server stopped, it falls back to a bundled asset
 * image.
 */
package com.valrador.camera3d;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {
    /**
     * The asset URL the web view shows when no banner link was fetched; tests wait until the
     * loaded URL differs from it.
     */
    private static final String FALLBACK = "file:///android_asset/picture_weekly_fail.jpg";

    @BeforeClass
    public static void startServers() throws Exception {
        HttpApiServer.start();
    }

    /**
     * Reads the URL last given to the activity's webView through Robolectric's shadow, which
     * records loads instead of rendering them.
     */
    private static String loadedUrl(BannerActivity banner) {
        return shadowOf(banner.webView).getLastLoadedUrl();
    }

    @Test
    public void showsTheLinkGivenByTheCaller() {
        Intent intent = new Intent()
                .putExtra("linkout", "http://api.vrcamera.example/banner/weekly_en.html")
                .putExtra("bigImgUrl", "http://api.vrcamera.example/banner/banner.png");
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        assertEquals("http://api.vrcamera.example/banner/weekly_en.html", loadedUrl(banner));

        banner.findViewById(R.id.back_area).performClick();
        assertTrue(banner.isFinishing());
    }

    @Test
    public void withoutExtrasFetchesTheBanner() throws Exception {
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();

        // The fetch is asynchronous, so the test polls until the fallback has been replaced.
        waitFor(() -> !FALLBACK.equals(loadedUrl(banner)));
        assertEquals("http://api.vrcamera.example/banner/weekly_en.html", loadedUrl(banner));
    }

    @Test
    public void withoutExtrasOrServerShowsTheFallbackImage() throws Exception {
        HttpApiServer.stop();
        try {
            BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
            // The short sleep lets the failing request finish before the main looper is idled to
            // deliver its result.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(FALLBACK, loadedUrl(banner));
        } finally {
            // Restarted in finally so later tests in the class still find the server, since
            // startServers runs only once for the class.
            HttpApiServer.start();
        }
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void asksForTheTaiwanBannerInTraditionalChinese() throws Exception {
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();

        waitFor(() -> !FALLBACK.equals(loadedUrl(banner)));
        // The zh-rTW qualifier sets the locale, which selects the Taiwan page.
        assertEquals("http://api.vrcamera.example/banner/weekly_zh_tw.html", loadedUrl(banner));
    }
}
