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
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent splash() {
        Activity welcome = start(WelcomeActivity.class, null);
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
        assertFalse(PrefUtils.getBoolean(guide, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true));

        assertEquals(VRMainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void swipingPastTheLastPageEndsTheGuide() {
        VRGuideActivity guide = start(VRGuideActivity.class, null);
        for (int page = 1; page <= 3; page++) {
            assertNull(nextStarted());
            long t = SystemClock.uptimeMillis();
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
            if (page < 3) {
                assertFalse(((android.view.ViewGroup) guide.findViewById(R.id.ll)).getChildAt(page).isEnabled());
            }
        }
        assertTrue(guide.isFinishing());
        assertEquals(VRMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guideReopenedFromAboutOnlyCloses() {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), WelcomeActivity.PREF_SHOW_GUIDE_KEY, false);
        AboutActivity about = start(AboutActivity.class, null);
        about.findViewById(R.id.welcomeLayout).performClick();
        VRGuideActivity guide = start(VRGuideActivity.class, nextStarted());
        guide.findViewById(R.id.closeGuide).performClick();
        assertTrue(guide.isFinishing());
        assertNull(nextStarted());
    }
}
