/*
 * Shows one of two bundled help pages in a WebView, chosen by the int extra helpType: 0 loads a
 * PNG from assets, 1 loads an HTML page from assets. These values match SetingActivity's
 * TYPE_IMAGE_HELP and TYPE_CONTROLLER_HELP, and a missing extra falls back to the image. The back
 * area finishes the screen through HelpBackListener.
 */
package com.valrador.camera3d.settings;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.widget.BackView;
import com.valrador.vrcameran.R;

public class HelpActivity extends BaseActivity {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_CONTROLLER = 1;
    BackView backView;
    WebView webView;
    String tag = "HelpActivity";
    String[] urls = {"","" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        int type = getIntent().getIntExtra("helpType", TYPE_IMAGE);
        // initViews must run first so webView is set before loadHelpContent uses it.
        initViews();
        loadHelpContent(type);
    }


    private void initViews() {
        backView = (BackView) findViewById(R.id.back_area);
        backView.setOnClickListener(new HelpBackListener(this));
        webView = (WebView) findViewById(R.id.content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode scales a page out to fit the screen width; with the
        // on-screen controls hidden, zoom works by pinch only.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private void loadHelpContent(int type) {
        switch (type) {
            case TYPE_IMAGE:
                webView.loadUrl("file:///android_asset/largeimagview_zh.png");
                break;
            case TYPE_CONTROLLER:
                webView.loadUrl("file:///android_asset/vr_controller_help.html");
                break;
            // Any other type leaves the WebView blank.
            default:
                break;
        }
    }

}
