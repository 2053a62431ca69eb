/*
 * Checks the VR home activity, with the Bluetooth state set on the default adapter's shadow before
 * each build. Helpers compare image views with drawable resource ids through drawable shadows, and
 * search a dialog's view tree for a string. The avatar test writes a real PNG and a userInfo
 * preference, then rebuilds the home and polls the main looper until the avatar leaves its default
 * image. The Bluetooth tests check the status icon and the dialog text, both at start-up and after
 * an ACTION_STATE_CHANGED broadcast.
 */
package com.valrador.camera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.camera3d.vralbum.VRGuideOperateActivity;
import com.valrador.loginsdk.activity.UserInfoActivity;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.vrcameran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** VR home: the avatar, the Bluetooth icon and the VR-album dialog. */
@RunWith(RobolectricTestRunner.class)
public class VRHomeTest {

    private static VRMainActivity home(int btState) {
        // The state is set before setup so the activity sees it while it is created.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(btState);
        return Robolectric.buildActivity(VRMainActivity.class).setup().get();
    }

    /**
     * True only when the view's drawable was inflated from resId.
     */
    private static boolean shows(ImageView view, int resId) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == resId;
    }

    /**
     * Depth-first search that returns true when this view or any descendant is a TextView whose
     * text equals text exactly. contentEquals compares against the CharSequence, so styled text
     * matches too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // With the instanceof check in the loop condition, a view that isn't a group ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the VR-album dialog and asserts that it is showing and contains the string resource
     * expectedText.
     */
    private static Dialog openVrAlbum(VRMainActivity home, int expectedText) {
        home.findViewById(R.id.vrAlbum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searching from the decor view covers the dialog's title, message and custom content
        // alike.
        assertTrue(hasText(dialog.getWindow().getDecorView(), home.getString(expectedText)));
        return dialog;
    }

    @Test
    public void avatarIsTheDefaultUntilAProfileIsStored() throws Exception {
        VRMainActivity home = home(BluetoothAdapter.STATE_ON);
        ImageView avatar = home.findViewById(R.id.loginIcon);
        assertTrue(shows(avatar, R.drawable.login_consumer));

        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 x 8 PNG is enough to give the avatar a real, decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SharedPrefsUtil.putString(app, "userInfo", "{\"headposter\":\"file://" + file + "\"}");
        // A new home is built so that it starts up with the profile now stored.
        home = home(BluetoothAdapter.STATE_ON);
        avatar = home.findViewById(R.id.loginIcon);
        // Polls for up to 100 × 50 ms = 5 s, idling the main looper each round so posted work
        // runs, until the avatar shows something other than the default.
        for (int i = 0; i < 100 && (avatar.getDrawable() == null || shows(avatar, R.drawable.login_consumer)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(shows(avatar, R.drawable.login_consumer));

        avatar.performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothOnOffersTheVrAlbumWhoseDpadCentreOpensTheOperationGuide() {
        VRMainActivity home = home(BluetoothAdapter.STATE_ON);
        assertTrue(shows((ImageView) home.findViewById(R.id.btState), R.drawable.bluetooth_enable));

        Dialog dialog = openVrAlbum(home, R.string.vr_view_in_vralbum);
        // A D-pad centre press on the dialog both dismisses it and starts the operation guide.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VRGuideOperateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bluetoothTurnedOffOnHomeChangesIconAndDialog() {
        VRMainActivity home = home(BluetoothAdapter.STATE_ON);
        // Changing the shadow's state alone notifies no one. The broadcast on the next line makes
        // the home re-read the state, and idling delivers it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        home.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows((ImageView) home.findViewById(R.id.btState), R.drawable.bluetooth_unenable));
        openVrAlbum(home, R.string.vr_bt_is_not_connected);
    }
}
