/*
 * Runnable that reads the show-guide preference (default true) and starts either VRGuideActivity
 * or VRMainActivity for the welcome activity.
 */
package com.valrador.camera3d;

import android.content.Intent;

import com.valrador.camera3d.util.PrefUtils;

class LaunchRunnable implements Runnable {
	final WelcomeActivity activity;

	LaunchRunnable(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// whether the guide should be shown
		activity.guideEnabled = PrefUtils.getBoolean(
				activity, WelcomeActivity.PREF_SHOW_GUIDE_KEY, true);

		if (activity.guideEnabled) {
			final Intent intent = new Intent(
					activity, VRGuideActivity.class);
			activity.startActivity(intent);
		} else {
			final Intent intent = new Intent(activity,
					VRMainActivity.class);
			activity.startActivity(intent);
		}

		// The welcome activity is finished so Back from the next screen does not return to it.
		activity.finish();
	}

}
