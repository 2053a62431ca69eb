package com.valrador.camera3d.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that hold support fragments.
 */
public class CommonActivity extends FragmentActivity {

    /**
     * Starts cls with an explicit intent and no extras, like BaseActivity's helper.
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
