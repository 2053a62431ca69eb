/*
 * Walks SetingActivity and the screens it opens under Robolectric, which records started intents
 * instead of launching them. tap clicks a view and returns the recorded intent, and tests build
 * the next activity from that intent to check where it leads. Rows are driven from small tables,
 * so one loop covers every help entry and every about entry.
 */
package com.valrador.camera3d.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrador.camera3d.VRGuideActivity;
import com.valrador.camera3d.camera.CameraHelpVideoActivity;
import com.valrador.loginsdk.activity.UserAgreementActivity;
import com.valrador.vrcameran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Settings screen and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityTest {
    private Application app;
    private SetingActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing, which the feedback test relies on.
     */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndBackSlidesOut() {
        assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.currentVersion)).getText().toString());
        activity.findViewById(R.id.back_area).performClick();
        assertTrue(activity.isFinishing());
        // Leaving through back queues slide_in_left and slide_out_right as the transition.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void helpRowsShowTheirPages() {
        // Each entry pairs a row id with the index of the page it should load: 0 for the image
        // asset, 1 for the HTML help.
        for (int[] row : new int[][] {{R.id.helpLayout, 0}, {R.id.helpLayout1, 1}}) {
            Intent intent = tap(row[0]);
            assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
            // Built from the tapped intent, so the page its WebView loads depends on what the row
            // put into that intent.
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            String url = shadowOf((WebView) help.findViewById(R.id.content)).getLastLoadedUrl();
            assertEquals(row[1] == 0 ? "file:///android_asset/largeimagview_zh.png"
                    : "file:///android_asset/vr_controller_help.html", url);
            help.findViewById(R.id.back_area).performClick();
            assertTrue(help.isFinishing());
        }
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        Intent intent = tap(R.id.aboutLayout);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // pages and rows are parallel arrays: rows[i] on AboutActivity must start pages[i].
        Class<?>[] pages = {AboutVersionActivity.class, VRGuideActivity.class, UserAgreementActivity.class,
                CameraHelpVideoActivity.class};
        int[] rows = {R.id.aboutVersionLayout, R.id.welcomeLayout, R.id.agreementLayout, R.id.help3DLayout};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // Only the welcome row at index 1, which opens VRGuideActivity, is checked for a
            // fromActivity extra naming AboutActivity.
            if (i == 1) {
                assertEquals("AboutActivity", page.getStringExtra("fromActivity"));
            }
        }
        // AboutVersionActivity needs no extras here, since only its back button is checked.
        AboutVersionActivity version = Robolectric.buildActivity(AboutVersionActivity.class).setup().get();
        version.findViewById(R.id.back_area).performClick();
        assertTrue(version.isFinishing());
        about.findViewById(R.id.back_area).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackOpensOnlyWithANetwork() {
        // With Robolectric's default active network, the feedback row starts FeedBackActivity.
        assertEquals(FeedBackActivity.class.getName(), tap(R.id.feedbackLayout).getComponent().getClassName());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping the feedback view starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(tap(R.id.feedback));
    }

    @Test
    public void joinQqGroupWithoutQqShowsTheFailureDialog() {
        // Makes startActivity throw when nothing resolves the intent, which sends the click down
        // its failure path to the dialog.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.join_qq_group).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.vr_join_qq_group_failed), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work posted by the button click runs before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
