/*
 * Transparent, full-screen host for a SharePanel. It reads the URIs and the media type from its
 * intent and, when the list is not empty, opens the panel in a hidden container at the bottom of
 * the window.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

import java.util.ArrayList;

public class GalleryLandShareActivity extends BaseActivity {
    private LinearLayout shareContainer = null;
    private ArrayList<Uri> uriList = null;
    private int mediaType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before initViews calls setContentView, so the
        // content is inflated with it.
        setTheme(R.style.Transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
        // The launching intent must supply urilist, because the list is used directly.
        uriList = getIntent().getParcelableArrayListExtra("urilist");
        // Falls back to 2, the field's initial value, when mediatype is absent.
        mediaType = getIntent().getIntExtra("mediatype", 2);
        if (!uriList.isEmpty() && shareContainer != null) {
            String title = context.getResources()
                    .getString(R.string.share);
            SharePanel share = new SharePanel(context, title, mediaType, uriList, "");
            share.setOnDismissListener(new ShareDismissListener(this));
            share.show(shareContainer);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        setContentView(R.layout.gallery_share_activity);
        getWindow().setGravity(Gravity.BOTTOM);
        shareContainer = (LinearLayout) findViewById(R.id.share_container);
        // Starts hidden; the container is then passed to SharePanel.show.
        shareContainer.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
