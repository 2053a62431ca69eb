/*
 * Drives the splash screen, the first-run guide and the About screen under Robolectric, and checks
 * which activity each one starts next. splash() lets WelcomeActivity's delay run out and returns
 * the intent it started, touch() synthesises a swipe or a tap, and onPage() reads the page
 * indicator.
 */
package com.valrador.camera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valrador.camera3d.settings.AboutActivity;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.vrcameran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Splash, first-run guide and its ways out. */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {

    private static Intent nextStarted() {
        // Takes the next recorded started intent, so each call consumes one; null means nothing
        // else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent splash() {
        Activity welcome = start(WelcomeActivity.class, null);
        // Advancing the main looper by 2000 ms lets the splash delay run out, so WelcomeActivity
        // picks its next screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(welcome.isFinishing());
        return nextStarted();
    }

    @Test
    public void firstRunShowsGuideWhoseCloseOpensHomeAndIsNotShownAgain() {
        Intent guideIntent = splash();
        assertEquals(VRGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        VRGuideActivity guide = start(VRGuideActivity.class, guideIntent);
        guide.findViewById(R.id.closeGuide).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(VRMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Reading with a default of true makes this check fail if closing the guide wrote nothing.
        assertFalse(PrefUtils.getBoolean(guide, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true));

        // A second splash now goes straight to VRMainActivity.
        assertEquals(VRMainActivity.class.getName(), splash().getComponent().getClassName());
    }

    /** A touch from x to x2 on the guide, through a move halfway when they differ. */
    private static void touch(VRGuideActivity guide, float x, float x2) {
        long t = SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        if (x != x2) {
            // The halfway move turns the touch into a drag between down and up; a tap sends only
            // down and up at one point.
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + x2) / 2, 300, 0));
        }
        guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, 300, 0));
    }

    private static boolean onPage(VRGuideActivity guide, int page) {
        // The current page's indicator dot is disabled, so a disabled child at index page means
        // that page is showing.
        return !((android.view.ViewGroup) guide.findViewById(R.id.ll)).getChildAt(page).isEnabled();
    }

    @Test
    public void swipingPastTheLastPageEndsTheGuide() {
        VRGuideActivity guide = start(VRGuideActivity.class, null);
        for (int page = 1; page <= 3; page++) {
            assertNull(nextStarted());
            // A swipe from x 400 to 100 moves left to the next page; from the third page it ends
            // the guide instead.
            touch(guide, 400, 100);
            if (page < 3) {
                assertTrue(onPage(guide, page));
            }
        }
        assertTrue(guide.isFinishing());
        assertEquals(VRMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTapAfterASwipeTurnsNoPage() {
        VRGuideActivity guide = start(VRGuideActivity.class, null);
        touch(guide, 400, 100);
        // The same x for down and up makes a tap, which must leave the guide on page 1 right after
        // a swipe.
        touch(guide, 200, 200);
        assertTrue(onPage(guide, 1));
    }

    @Test
    public void guideReopenedFromAboutOnlyCloses() {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), WelcomeActivity.PREF_SHOW_GUIDE_KEY, false);
        AboutActivity about = start(AboutActivity.class, null);
        about.findViewById(R.id.welcomeLayout).performClick();
        VRGuideActivity guide = start(VRGuideActivity.class, nextStarted());
        guide.findViewById(R.id.closeGuide).performClick();
        assertTrue(guide.isFinishing());
        // Null confirms that closing the reopened guide starts no home screen.
        assertNull(nextStarted());
    }
}
