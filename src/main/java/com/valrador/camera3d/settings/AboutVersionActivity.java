/*
 * Shows the version-info layout with no title bar; its only interaction is the back area, whose
 * clicks go to an AboutVersionBackListener built with this activity.
 */
package com.valrador.camera3d.settings;

import android.os.Bundle;
import android.view.Window;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.widget.BackView;
import com.valrador.vrcameran.R;

public class AboutVersionActivity extends BaseActivity {

    BackView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_version);
        backView = (BackView) findViewById(R.id.back_area);

        backView.setOnClickListener( new AboutVersionBackListener(this));
    }

}
