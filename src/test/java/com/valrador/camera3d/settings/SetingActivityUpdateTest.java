/*
 * Robolectric tests of the app's update check, run against the local HttpApiServer on a fixed
 * loopback port. Each test builds SetingActivity with external storage mounted, clicks the update
 * view, and uses waitFor to idle the main looper until the check's background work posts its
 * dialog or toast. The offer dialog's buttons then start a download with a ProgressDialog, which
 * ends in an install intent, a failure toast or a process kill. The @After method starts the
 * server again, so a test that stopped it does not leave it down for the next test.
 */
package com.valrador.camera3d.settings;

import static com.valrador.loginsdk.LoginTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.gartalia.resources.AppResources;
import com.sun.net.httpserver.HttpServer;
import com.valrador.camera3d.VRMainActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The update check from Settings (messages on) and from VR home (silent). */
@RunWith(RobolectricTestRunner.class)
public class SetingActivityUpdateTest {
    /**
     * Robolectric's application, used for the package manager, the activity start queue, string
     * lookups and the external downloads folder.
     */
    private Application app;
    private SetingActivity activity;

    @Before
    public void setUp() throws Exception {
        // Wait.startServer retries a BindException every 200 ms, up to 300 retries, and only then
        // rethrows, so a port still held elsewhere delays the test instead of failing it.
        Wait.startServer();
        app = RuntimeEnvironment.getApplication();
        // Storage is set to mounted before every test because the last step of the
        // download-failure test switches it to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(SetingActivity.class).setup().get();
    }

    @After
    public void restartServer() throws Exception {
        Wait.startServer();
    }

    /**
     * Overwrites versionCode in the shadow package info of the app's own package, which is the
     * installed version the check compares against. Tests use 1 to get a forced offer or the VR
     * home offer, and 3 to get the "latest version" toast.
     */
    private void installedVersion(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /**
     * Idling the main looper after the click lets the work the button posts, such as showing the
     * ProgressDialog, run before the caller asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog checkFromSettingsUntilDialog() throws Exception {
        // getLatestDialog still returns the previous step's dialog, so it is captured first and
        // the wait below asks for a different one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.update).performClick();
        // Any ProgressDialog is skipped so the wait ends only on the dialog that carries the
        // check's result.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithProgressAndInstalled() throws Exception {
        AlertDialog offer = checkFromSettingsUntilDialog();
        assertEquals("Version 1.2.0\nSharper stereo previews and a faster cloud album.",
                ((TextView) offer.findViewById(AppResources.ViewIds.tvInfo)).getText().toString());
        assertTrue(((TextView) offer.findViewById(AppResources.ViewIds.tvFileSize)).getText().toString().startsWith("Size: 3"));

        // The positive button starts the download, and the newest dialog right after the click is
        // its ProgressDialog.
        click(offer, AlertDialog.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // peek leaves the intent in the queue, so getNextStartedActivity below can still take it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // When the install starts, the progress message has the form "Downloaded N%" and the
        // dialog is already dismissed.
        assertTrue(shadowOf(progress).getMessage().toString().matches("Downloaded \\d+%"));
        assertFalse(progress.isShowing());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        try (InputStream in = HttpApiServer.class.getResourceAsStream("/update/vrcamera-1.2.0.apk")) {
            served = in.readAllBytes();
        }
        // The file named by the install intent's path must match, byte for byte, the APK resource
        // that HttpApiServer serves.
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // The same version again: the whole file is there, so it installs without the server.
        AlertDialog again = checkFromSettingsUntilDialog();
        // The server is stopped before the click, so a second install with the same URI proves
        // that no new request was needed.
        HttpApiServer.stop();
        click(again, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void failedDownloadAndMissingSdCardAreToldAndNothingInstalls() throws Exception {
        AlertDialog offer = checkFromSettingsUntilDialog();
        // The server is stopped after the offer arrives, so only the download request fails.
        HttpApiServer.stop();
        click(offer, AlertDialog.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> app.getString(AppResources.StringIds.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // listFiles returns null when the folder does not exist, so null is counted as zero files,
        // meaning no partial download was left behind.
        File[] left = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(0, left == null ? 0 : left.length);

        // A server that answers the download with an error page.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HttpApiServer.PORT), 0);
        errorPage.createContext("/", exchange -> HttpApiServer.respond(exchange, 500, "text/html", "<html>Error</html>".getBytes()));
        errorPage.start();
        // Clearing the toasts keeps the earlier update_failed toast from ending the wait below on
        // its own.
        ShadowToast.reset();
        try {
            click(offer, AlertDialog.BUTTON_POSITIVE);
            // The wait ends on either a toast or an install, so a wrong install fails the
            // assertions below instead of timing out.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // Stopping it in finally frees the port for the @After restart, even when the wait
            // throws.
            errorPage.stop(0);
        }
        assertEquals(app.getString(AppResources.StringIds.update_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // No wait is needed here: with storage removed, the no_found_sdcard toast is already shown
        // once the click's looper idle is done.
        click(offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(AppResources.StringIds.no_found_sdcard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateExitButtonEndsTheApp() throws Exception {
        installedVersion(1);
        AlertDialog offer = checkFromSettingsUntilDialog();
        click(offer, AlertDialog.BUTTON_NEGATIVE);
        // ShadowProcess records killProcess calls, so this checks that the exit button killed the
        // app's own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void latestOrFailedCheckIsToldWithMessagesOn() throws Exception {
        installedVersion(3);
        // Clicking the surrounding updateLayout row also runs the check, with messages on.
        activity.findViewById(R.id.updateLayout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(AppResources.StringIds.is_lattest_ver), ShadowToast.getTextOfLatestToast());

        HttpApiServer.stop();
        activity.findViewById(R.id.update).performClick();
        // Toasts were not reset, so the wait looks for any text other than the earlier "latest
        // version" one.
        waitFor(() -> !app.getString(AppResources.StringIds.is_lattest_ver).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(AppResources.StringIds.no_found_new_ver), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vrHomeChecksSilentlyButStillOffersANewerVersion() throws Exception {
        // Toasts are cleared so the null check below sees only what VR home shows.
        ShadowToast.reset();
        Robolectric.buildActivity(VRMainActivity.class).setup();
        // Waits until no thread named "update-check" remains and then idles once more, so any
        // result it posted has run before the asserts that nothing was shown.
        Wait.untilThreadsEnd("update-check");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With version 1 installed, a second VR home still shows no toast for the check but does
        // show the offer dialog.
        installedVersion(1);
        Robolectric.buildActivity(VRMainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Version 1.1.0\nVR home: game-pad fixes.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(AppResources.ViewIds.tvInfo)).getText().toString());
    }
}
