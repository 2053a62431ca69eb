/*
 * Shows a help page from the app's assets in a full-screen WebView, with a back area handled by
 * HelpBackClickListener.
 */
package com.valrador.camera3d.vrmode;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.widget.BackView;
import com.valrador.vrcameran.R;

import java.util.Locale;

public class VrGuideHelpActivity extends BaseActivity {
    String TAG = "VrGuideHelpActivity";
    BackView backView;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initViews();
        loadHelpPage();
    }

    private void initViews() {
        this.backView = (BackView) findViewById(R.id.back_area);
        this.backView.setOnClickListener(new HelpBackClickListener(this));
        this.webView = (WebView) findViewById(R.id.content);
        WebSettings setting = this.webView.getSettings();
        // Pinch zoom works through the built-in controls while their on-screen buttons stay
        // hidden.
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);

        // Together these lay the page out at its own width and zoom out to fit that width on the
        // screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

    }

    private void loadHelpPage() {
        // Every branch, including an empty country code, loads the same asset page, so the locale
        // does not change what is shown.
        Configuration config = getResources().getConfiguration();
        String country = config.locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (country.equals(Locale.CHINA.getCountry())) {
                this.webView.loadUrl("file:///android_asset/vr_help.html");
            } else if (country.equals(Locale.TAIWAN.getCountry())) {
                this.webView.loadUrl("file:///android_asset/vr_help.html");
            } else {
                this.webView.loadUrl("file:///android_asset/vr_help.html");
            }
        } else {
            this.webView.loadUrl("file:///android_asset/vr_help.html");
        }

    }

}
