package com.valrador.camera3d.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.valrador.camera3d.camera.ui.RotateImageView;

/**
 * The shutter: tells its listener when it is pressed or released (focus) and when it is clicked.
 */
public class ShutterButton extends RotateImageView {

    public interface OnShutterButtonListener {
        void onShutterButtonFocus(boolean pressed);

        void onShutterButtonClick();
    }

    private OnShutterButtonListener listener;
    /**
     * The last pressed state told, so other drawable state changes don't repeat it.
     */
    private boolean oldPressed;

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final boolean pressed = isPressed();
        // Runs for every drawable state change, such as focus or enabled, so only a change of
        // pressed counts.
        if (pressed != oldPressed) {
            oldPressed = pressed;
            if (pressed) {
                callShutterButtonFocus(true);
            } else {
                // The release is told after the click, which the view posts on the same touch.
                post(() -> callShutterButtonFocus(false));
            }
        }
    }

    private void callShutterButtonFocus(boolean pressed) {
        // No listener set means presses are dropped.
        if (listener != null) {
            listener.onShutterButtonFocus(pressed);
        }
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // A hidden button takes no shot; the result of super is still returned.
        if (listener != null && getVisibility() == VISIBLE) {
            listener.onShutterButtonClick();
        }
        return result;
    }
}
