/*
 * Click listener that ends the guide by calling finishGuide on its VRGuideActivity for whatever
 * view is clicked.
 */
package com.valrador.camera3d;

import android.view.View;

class VRGuideCloseClickListener implements View.OnClickListener {
	final VRGuideActivity activity;

	VRGuideCloseClickListener(final VRGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.finishGuide();
	}

}
