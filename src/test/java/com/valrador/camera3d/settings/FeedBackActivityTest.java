/*
 * Opens FeedBackActivity the way a user does, by clicking feedback on SetingActivity, then checks
 * what a submit does: a dialog, a toast, the activity finishing and, when the report is sent, one
 * more entry in FeedbackApi.received(). Each test counts the stored reports first, so it looks
 * only at what it added itself.
 */
package com.valrador.camera3d.settings;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valrador.stubs.http.FeedbackApi;
import com.valrador.stubs.http.HttpApiServer;
import com.valrador.vrcameran.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback, opened from Settings and sent to the feedback endpoint. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private Application app;
    private FeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        Wait.startServer();
        app = RuntimeEnvironment.getApplication();
        // The activity is opened from the intent the settings screen starts, not a hand-built one,
        // so the test also covers what Settings puts in it.
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    @After
    public void restartServer() throws Exception {
        // Runs after every test as well, because unreachableServerIsAFailure stops HttpApiServer.
        Wait.startServer();
    }

    private void submit(String content) {
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        ((EditText) activity.findViewById(R.id.contact)).setText("reader@mail.example");
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void reportIsSentAndThanked() throws Exception {
        // The feedback endpoint keeps reports across tests, so the count taken before submitting
        // marks the index where this test's report lands.
        int before = FeedbackApi.received().size();
        submit("The preview is too dark");
        // The dialog is already showing right after the click; waitFor then lets the send complete
        // and close the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> received = FeedbackApi.received();
        assertEquals(before + 1, received.size());
        JsonObject report = received.get(before);
        assertEquals("The preview is too dark", report.get("content").getAsString());
        assertEquals("reader@mail.example", report.get("contact").getAsString());
        // Besides the typed text, the activity adds product id 8, the app version that Settings
        // displays, and the package name.
        assertEquals(8, report.get("productId").getAsInt());
        assertEquals("1.1.0", report.get("appVersion").getAsString());
        assertEquals(app.getPackageName(), report.get("packageName").getAsString());
    }

    @Test
    public void emptyContentIsNotSent() {
        int before = FeedbackApi.received().size();
        submit("");
        assertEquals(app.getString(R.string.feedback_input_content), ShadowToast.getTextOfLatestToast());
        // Empty content stops before any dialog or request is made, leaving only the prompt toast.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        assertEquals(before, FeedbackApi.received().size());
    }

    @Test
    public void unreachableServerIsAFailure() throws Exception {
        HttpApiServer.stop();
        submit("Crash when saving");
        // A failed send still finishes the screen; only the toast text tells it apart from
        // success.
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.feedback_fail), ShadowToast.getTextOfLatestToast());
    }
}
