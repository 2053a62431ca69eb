package com.valrador.camera3d.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the app's screens: keeps the activity as {@link #context} and offers the small helpers
 * that the screens share. It adds no content, so subclasses may still request window features.
 */
public class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which can restore fragments, so they already find the context
        // set.
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts cls in this app with no extras.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * resId is a string resource, shown for the short duration.
     */
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
