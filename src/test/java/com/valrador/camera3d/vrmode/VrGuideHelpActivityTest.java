/*
 * One Robolectric test of the VR guide's help button: the intent it starts must resolve to a
 * registered activity. The help activity built from that intent loads the local asset page
 * vr_help.html into its WebView, and the back area finishes it.
 */
package com.valrador.camera3d.vrmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valrador.vrcameran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VrGuideHelpActivityTest {

    @Test
    public void theGuideHelpButtonShowsTheVrHelpPageAndBackCloses() {
        VrGuideActivity guide = Robolectric.buildActivity(VrGuideActivity.class).setup().get();
        // The 100 ms of looper time lets work queued during setup run before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        guide.findViewById(R.id.vr_button_help).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        // resolveActivity returns non-null only when the manifest declares a matching activity.
        assertNotNull("registered", guide.getPackageManager().resolveActivity(intent, 0));

        VrGuideHelpActivity activity = Robolectric.buildActivity(VrGuideHelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/vr_help.html",
                shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadedUrl());
        activity.findViewById(R.id.back_area).performClick();
        assertTrue(activity.isFinishing());
    }
}
