/*
 * Toggles the host activity's select mode. The flag flips, and then the edit panel, the button
 * label and the optional selection bar follow the new state.
 */
package com.valrador.camera3d.manager.imageitem;

import android.view.View;

import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.vrcameran.R;

class SelectModeToggleListener implements View.OnClickListener {
	final ImageItemActivity activity;

	SelectModeToggleListener(ImageItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The reset runs only when leaving select mode with a nonzero shared count, and it happens
		// before the flag flips.
		if (this.activity.selectMode && BitmapUtils.selectedCount > 0) {
			this.activity.resetSelection();
		}
		this.activity.selectMode = !this.activity.selectMode;
		if (this.activity.editPanel != null) {
			this.activity.editPanel.setSelectMode(this.activity.selectMode);
		}

		if (this.activity.selectMode) {
			this.activity.selectButton.setText(R.string.cancel);
			if (this.activity.selectionBar != null)
				this.activity.selectionBar.setVisibility(View.VISIBLE);
			// Entering select mode disables the edit panel's stereo or plane actions, according to
			// the activity's mode; leaving select mode does not re-enable them here.
			if (this.activity.stereoMode) {
				if (this.activity.editPanel != null) {
					this.activity.editPanel.setStereoActionsEnabled(false);
				}
			} else {
				if (this.activity.editPanel != null) {
					this.activity.editPanel.setPlaneActionsEnabled(false);
				}
			}
		} else {
			this.activity.selectButton.setText(R.string.select);
			if (this.activity.selectionBar != null)
				this.activity.selectionBar.setVisibility(View.INVISIBLE);
		}
	}
}
