package com.valrador.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valrador.stubs.stereoimglib.ShadowLibImgFun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (README "Start"; run by `mvn -B test -Pstart`, never by the plain test run): launches
 * the manifest's launcher activity with the stub servers up, follows each activity that gets
 * started, and saves a screenshot of each screen under target/screens. When a screen starts
 * nothing by itself, the next view id of -Dstart.clicks (comma-separated) is clicked, as a user
 * would, to go on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = ShadowLibImgFun.class,
        instrumentedPackages = "com.valrador.stereoImgLib")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers.start();
        // The device: a back camera, as Robolectric's camera has none until one is added.
        Camera.CameraInfo camera = new Camera.CameraInfo();
        camera.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        camera.orientation = 90;
        ShadowCamera.addCameraInfo(0, camera);
        Context app = RuntimeEnvironment.getApplication();
        // project.dir defaults to the working directory.
        File dir = new File(System.getProperty("project.dir", "."), "target/screens");
        dir.mkdirs();
        Deque<String> clicks = new ArrayDeque<String>();
        // An empty property splits to one blank entry, which is skipped.
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (!id.trim().isEmpty()) {
                clicks.add(id.trim());
            }
        }
        // The manifest's first MAIN/LAUNCHER activity, the splash (the 2D home's guide comes after it).
        String manifest = new String(Files.readAllBytes(Paths.get(System.getProperty("project.dir", "."),
                "src/main/AndroidManifest.xml")), "UTF-8");
        // Looks back from the LAUNCHER category to its enclosing activity element and takes the
        // first android:name after that. The manifest must hold a LAUNCHER category, or substring
        // fails on -1.
        Matcher launcher = Pattern.compile("android:name=\"([^\"]+)\"").matcher(manifest.substring(
                manifest.lastIndexOf("<activity", manifest.indexOf("android.intent.category.LAUNCHER"))));
        // With no match, group(1) throws.
        launcher.find();
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName(app, launcher.group(1));
        StringBuilder reached = new StringBuilder();
        // Stops after 10 screens or when a screen starts nothing more.
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> cls =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Zero-padded so files sort in visiting order; n = 3 gives "03-".
            String name = String.format("%02d-%s.png", n, cls.getSimpleName());
            save(activity.getWindow().getDecorView(), new File(dir, name));
            reached.append("\n  ").append(name.replace(".png", ""));
            System.out.println("Start: reached " + cls.getName() + " -> target/screens/" + name);
            // Past the splash delay (2000 ms) and any other timed hand-over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            // Asked of the application, so a start made by any activity is caught.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A click id missing on this screen is dropped, not kept for a later one.
            while (next == null && !clicks.isEmpty()) {
                String id = clicks.poll();
                View view = activity.findViewById(
                        activity.getResources().getIdentifier(id, "id", app.getPackageName()));
                if (view != null) {
                    System.out.println("Start: clicking " + id + " on " + cls.getSimpleName());
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
        }
        System.out.println("Start: screens reached:" + reached);
    }

    private static void save(View root, File file) throws Exception {
        // An unlaid decor view is sized to the display: 360 by 640 dp at hdpi (1.5) gives 540 by
        // 960 px.
        if (root.getWidth() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
