/*
 * Shows the user agreement layout; its back control finishes the activity and returns to the
 * screen that opened it.
 */
package com.valrador.loginsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrador.vrcameran.R;

/** The user agreement's text; back closes it. */
public class UserAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        findViewById(R.id.agreement_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only closes this screen; nothing is saved or returned.
                finish();
            }
        });
    }
}
