package com.valrador.camera3d.manager.imageitem;

import android.view.View;

/**
 * The grid's select-mode actions: upload (3D photos only) and delete. The actions of the album's
 * kind are enabled once something is ticked.
 */
class EditPanel {
    private final View upload;
    private final View delete;

    EditPanel(View upload, View delete) {
        this.upload = upload;
        this.delete = delete;
    }

    void setSelectMode(boolean selectMode) {
        // Entering or leaving select mode starts with both actions disabled; a tick enables them.
        setStereoActionsEnabled(false);
    }

    /** Upload and delete, for the 3D album. */
    void setStereoActionsEnabled(boolean enabled) {
        upload.setEnabled(enabled);
        delete.setEnabled(enabled);
    }

    /** Delete only: 2D photos are not uploaded. */
    void setPlaneActionsEnabled(boolean enabled) {
        // Upload is hidden here and never shown again by this panel.
        upload.setVisibility(View.GONE);
        delete.setEnabled(enabled);
    }
}
