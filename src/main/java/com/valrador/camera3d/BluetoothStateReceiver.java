/*
 * Broadcast receiver that keeps a VRMainActivity in step with the Bluetooth adapter and logs other
 * Bluetooth events. On an adapter state change it reads the adapter again, sets the activity's
 * bluetoothEnabled flag and swaps the status icon. Connection, scan-mode, discovery, local-name
 * and device-found broadcasts are only logged. Which actions arrive depends on the filter it is
 * registered with. onReceive reads activity.bluetoothAdapter and btStateImage, so both must be set
 * before those broadcasts come in.
 */
package com.valrador.camera3d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valrador.vrcameran.R;

class BluetoothStateReceiver extends BroadcastReceiver {
	/**
	 * Owning activity, whose fields this receiver reads and writes; the bluetoothEnabled value it
	 * sets is read by MainMenuClickListener to choose the VR album dialog layout.
	 */
	final VRMainActivity activity;

	BluetoothStateReceiver(final VRMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		switch (action) {
		case BluetoothAdapter.ACTION_STATE_CHANGED:
			Log.e("BaseActivity",
					"蓝牙已经打开！    " + activity.bluetoothAdapter.getState());

			// The adapter is read again here rather than taken from the intent extras, so any
			// state other than on, including turning on, shows the disabled icon. The flag that
			// picks the VR-album dialog follows the icon.
			activity.bluetoothEnabled = BluetoothAdapter.STATE_ON == activity.bluetoothAdapter
					.getState();
			if (activity.bluetoothEnabled) {
				activity.btStateImage
						.setImageResource(R.drawable.bluetooth_enable);
			} else {
				activity.btStateImage
						.setImageResource(R.drawable.bluetooth_unenable);
			}
			break;

		case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
			// 获取蓝牙设备连接状态
			final int state = intent
					.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
			// A missing extra defaults to 0, which equals BluetoothAdapter.STATE_DISCONNECTED, so
			// such a broadcast is logged as a disconnect; any value outside these four logs
			// nothing here.
			if (state == BluetoothAdapter.STATE_CONNECTED) {
				Log.e("BaseActivity", "蓝牙链接---");
			} else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
				Log.d("BaseActivity", "蓝牙断开---");
			} else if (state == BluetoothAdapter.STATE_CONNECTING) {
				Log.e("BaseActivity", "蓝牙正在链接---");
			} else if (state == BluetoothAdapter.STATE_DISCONNECTING) {
				Log.e("BaseActivity", "蓝牙正在断开---");
			}
			// Bluetooth device: The remote device that has been connected or
			// disconnected.
			final BluetoothDevice btDevice = intent
					.getParcelableExtra
					(BluetoothDevice.EXTRA_DEVICE);
			// The device extra may be absent, so name and address are only logged when it is
			// present.
			if (btDevice != null) {
				Log.v("BaseActivity", "ACTION_CONNECTION_STATE_CHANGED -- Name : "
						+ btDevice.getName() + " Address: " + btDevice.getAddress());
			}

			Log.e("BaseActivity", "蓝牙连接状态改变！");
			break;

		case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
			Log.e("BaseActivity",
					"ACTION_SCAN_MODE_CHANGED");
			break;

		case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
			Log.e("BaseActivity",
					"ACTION_DISCOVERY_STARTED");
			break;
		case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
			Log.e("BaseActivity",
					"ACTION_DISCOVERY_FINISHED");
			break;
		case BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED:
			Log.e("BaseActivity",
					"ACTION_LOCAL_NAME_CHANGED");
			break;

		case BluetoothDevice.ACTION_FOUND:
			/*
			 * 1.其实就是搜索到周围有蓝牙设备，通常的key = android.bluetooth.device.
			 * extra.DEVICE;
			 * 2.再取出BluetoothDevice ,通过device.getName(),device.getAddress()
			 * 等方法获取设备信息
			 */
			Log.e("BaseActivity", "ACTION_FOUND");
			final BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device != null) {
				Log.e("BaseActivity", "ACTION_FOUND  --  Name : "
						+ device.getName() + " Address: " + device.getAddress());
			} else {
				Log.e("BaseActivity", "device == null");
			}
			// Discovery state is read from the adapter itself, not from the intent.
			Log.e("BaseActivity", "isDiscovering -- "
					+ activity.bluetoothAdapter.isDiscovering());
			break;
		// Any other action is ignored.
		default:
			break;
		}
	}
}
