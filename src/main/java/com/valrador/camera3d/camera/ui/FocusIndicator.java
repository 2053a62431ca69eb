package com.valrador.camera3d.camera.ui;

/**
 * Shows the progress of a focus run.
 */
public interface FocusIndicator {
    /** Focus has started; degrees is the current UI rotation. */
    void showStart(int degrees);

    /**
     * timeout is passed through to implementations; FocusRenderer shows the same ring whether or
     * not it is set.
     */
    void showSuccess(boolean timeout);

    void showFail(boolean timeout);

    void clear();
}
