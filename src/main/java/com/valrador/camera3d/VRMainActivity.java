/*
 * Runs the VR home screen. It wires the settings, avatar, camera, album and VR album buttons to
 * one click listener, shows whether Bluetooth is available, and loads the saved user's avatar.
 * onStart checks the Bluetooth adapter and may switch it on. onResume registers a Bluetooth
 * broadcast receiver and resets shared camera, cloud and image state, and onPause unregisters that
 * receiver. The two must stay paired, since unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.valrador.camera3d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartalia.sdk.update.UpdateManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.state.StateManager;
import com.valrador.camera3d.manager.imageitem.ImageItemHolder;
import com.valrador.camera3d.manager.thrift.ThriftClient;
import com.valrador.camera3d.vralbum.LayoutDialog;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.loginsdk.widget.CircleImageView;
import com.valrador.vrcameran.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VRMainActivity extends BaseActivity {

    private JSONObject userInfoJson;


    private PressedImageView settingButton;
    private CircleImageView loginIcon;


    private PressedImageView cameraButton;
    private PressedImageView albumButton;
    private PressedImageView vrAlbumButton;
    private View.OnClickListener clickListener = new MainMenuClickListener(this);

    /**
     * Kept in a field so the register call in onResume and the unregister call in onPause use the
     * same instance.
     */
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);

    private String headPoster;
    String userInfo;
    private TextView tipText;

    /**
     * Package-private like bluetoothAdapter, bluetoothEnabled and vrAlbumDialog, so other classes
     * in this package can reach them.
     */
    ImageView btStateImage;

    private Toast toast;

    BluetoothAdapter bluetoothAdapter;

    /**
     * Starts true and becomes false only when a switch-on attempt fails; checkBluetooth sets it
     * back to true whenever the adapter is on.
     */
    boolean bluetoothEnabled = true;

    LayoutDialog vrAlbumDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_main);
        UpdateManager updateManager = new UpdateManager(VRMainActivity.this);
        // Asks the update manager to check for a new build each time this screen is created.
        updateManager.checkUpdate(38, false);
        initViews();
    }

    private void initViews() {

        settingButton = (PressedImageView) findViewById(R.id.setting);
        loginIcon = (CircleImageView) findViewById(R.id.loginIcon);

        cameraButton = (PressedImageView) findViewById(R.id.camera_img);
        albumButton = (PressedImageView) findViewById(R.id.album);

        vrAlbumButton = (PressedImageView) findViewById(R.id.vrAlbum);

        btStateImage = (ImageView)findViewById(R.id.btState);
        // Shows the disabled icon until checkBluetooth finds the adapter on.
        btStateImage.setImageResource(R.drawable.bluetooth_unenable);

        settingButton.setOnClickListener(clickListener);
        loginIcon.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        vrAlbumButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkBluetooth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            Log.e("BaseActivity", "关闭蓝牙");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);

        // A null result means no saved user, which shows the placeholder avatar.
        userInfo = SharedPrefsUtil.getString(this.getApplicationContext(), "userInfo");
        if (userInfo != null) {
            try {
                userInfoJson = new JSONObject(userInfo);
                // A JSON null read with getString comes back as the text "null"; it becomes "" so
                // the loader shows the empty-URI placeholder instead of trying it as a URL.
                // Malformed JSON or a missing key throws JSONException, which is printed and
                // leaves the avatar as it was.
                headPoster = userInfoJson.getString("headposter").equals("null") ? ""
                        : userInfoJson.getString("headposter");
                loadHeadImage(headPoster, loginIcon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loadHeadImage(null, loginIcon);
        }

        // Each return to this screen discards the previous session: the state is reset, the cloud
        // flag cleared, the Thrift client released, cached bitmaps dropped from memory, and the
        // shared image item list emptied if it exists.
        StateManager.getInstance().reset();
        Cam3dApp.getInstance().setCloudOnline(false);
        ThriftClient.release();
        ImageLoader.getInstance().clearMemoryCache();
        if (ImageItemHolder.getInstance().getItems() != null) {
            ImageItemHolder.getInstance().getItems().clear();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The framework's outState is not passed up, so the superclass chain saves into a
        // throwaway bundle and nothing from it reaches outState.
        super.onSaveInstanceState(new Bundle());
    }

    private void loadHeadImage(String path, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null or empty path and a failed load both fall back to login_consumer; loaded avatars
        // are cached in memory and on disk as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.login_consumer)
                .showImageOnFail(R.drawable.login_consumer)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The loader is initialised before each display, because displayImage needs an initialised
        // loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.displayImage(path, imageView, options);
    }

    private void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the device has no Bluetooth; the icon stays disabled and
        // bluetoothEnabled keeps its current value.
        if (bluetoothAdapter == null) {
            Log.e("BaseActivity", "当前设备不支持蓝牙");
            return;
        }
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {

            // enable() only starts switching the radio on. A true result leaves the icon unchanged
            // here, and a false result marks Bluetooth unavailable. The turning-on and turning-off
            // states match neither branch.
            if (!bluetoothAdapter.enable()) {
                bluetoothEnabled = false;
                btStateImage.setImageResource(R.drawable.bluetooth_unenable);
            }
            Log.e("BaseActivity", "自己打开蓝牙");

        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            btStateImage.setImageResource(R.drawable.bluetooth_enable);
            bluetoothEnabled = true;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            Log.e("BaseActivity", " Name : -- " + device.getName() + " Address : " + device.getAddress() + "getBondState - "
                    + device.getBondState());

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("BaseActivity", "onKeyDown  keycode -- " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.e("BaseActivity", "KEYCODE_DPAD_CENTER" + " 返回");

                break;
            default:
                break;
        }

        // Back and every other key still go to the superclass, so the logging never changes how
        // keys are handled.
        return super.onKeyDown(keyCode, event);
    }

}
