/*
 * About screen with no title bar that works as a menu: four rows open other screens (version
 * details, the welcome guide, the user agreement, the 3D help video), and the back area closes it.
 * The activity is the single click listener for all five views, and onClick routes each click by
 * the clicked view's id.
 */
package com.valrador.camera3d.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.valrador.camera3d.VRGuideActivity;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.camera.CameraHelpVideoActivity;
import com.valrador.camera3d.widget.BackView;
import com.valrador.loginsdk.activity.UserAgreementActivity;
import com.valrador.vrcameran.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    BackView backView;
    RelativeLayout aboutVersionLayout;
    RelativeLayout welcomeLayout;
    RelativeLayout agreementLayout;
    RelativeLayout help3DLayout;
    String tag = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this comes first;
        // requesting it after content is set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about1);
        initViews();
    }

    /**
     * Looks up the five clickable views and registers this activity on each; if the layout lacked
     * one of these ids, findViewById would return null and the registration below would throw.
     */
    private void initViews() {
        backView = (BackView) findViewById(R.id.back_area);
        aboutVersionLayout = (RelativeLayout) findViewById(R.id.aboutVersionLayout);
        welcomeLayout = (RelativeLayout)findViewById(R.id.welcomeLayout);
        agreementLayout = (RelativeLayout)findViewById(R.id.agreementLayout);
        help3DLayout = (RelativeLayout)findViewById(R.id.help3DLayout);

        backView.setOnClickListener(this);
        aboutVersionLayout.setOnClickListener(this);
        welcomeLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        help3DLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id not registered in initViews fall to default and do nothing.
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                break;
            case R.id.aboutVersionLayout:
                startActivity(new Intent(this.getApplicationContext(), AboutVersionActivity.class));
                break;
            case R.id.welcomeLayout:
                Intent intent =  new Intent(this.getApplicationContext(), VRGuideActivity.class);
                // This is the only launch here that carries an extra: key fromActivity with this
                // class's simple name as value, delivered in the guide screen's intent.
                intent.putExtra("fromActivity", "AboutActivity");
                startActivity(intent);
                break;
            case R.id.agreementLayout:
                startActivity(new Intent(this.getApplicationContext(), UserAgreementActivity.class));
                break;
            case R.id.help3DLayout:
                startActivity(new Intent(this.getApplicationContext(), CameraHelpVideoActivity.class));
            default:
                break;
        }
    }
}
