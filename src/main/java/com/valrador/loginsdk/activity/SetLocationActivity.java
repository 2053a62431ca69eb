/*
 * Lets the user type a location and, on save, writes the trimmed text into the stored user profile
 * through UserInfoActivity.updateUserInfo before closing; back closes without writing.
 */
package com.valrador.loginsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valrador.vrcameran.R;

/** Sets the user's location, kept in the stored "userInfo"; back leaves it as it was. */
public class SetLocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location);
        final EditText input = (EditText) findViewById(R.id.location_input);
        findViewById(R.id.location_back).setOnClickListener(new FinishOnClickListener(this));
        findViewById(R.id.location_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String location = input.getText().toString().trim();
                // A blank or all-space entry trims to empty and is skipped, so the stored location
                // keeps its old value while the screen still closes.
                if (!TextUtils.isEmpty(location)) {
                    UserInfoActivity.updateUserInfo(SetLocationActivity.this, "location", location);
                }
                finish();
            }
        });
    }
}
