package com.valrador.camera3d.vrmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valrador.vrcameran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VrGuideHelpActivityTest {

    @Test
    public void showsTheVrHelpPageAndBackCloses() {
        VrGuideHelpActivity activity = Robolectric.buildActivity(VrGuideHelpActivity.class).setup().get();
        assertEquals("file:///android_asset/vr_help.html",
                shadowOf((WebView) activity.findViewById(R.id.content)).getLastLoadedUrl());
        activity.findViewById(R.id.back_area).performClick();
        assertTrue(activity.isFinishing());
    }
}
