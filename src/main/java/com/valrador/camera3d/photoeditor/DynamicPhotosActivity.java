package com.valrador.camera3d.photoeditor;

import android.os.Bundle;
import android.widget.ImageView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.util.ScreenMetrics;

/**
 * Shows the photo given in PIC_PATH (the album's "special effect" pick; no path opens it yet).
 */
public class DynamicPhotosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String path = getIntent().getStringExtra("PIC_PATH");
        // Without PIC_PATH the screen stays open with an empty view. The photo is decoded no
        // larger than about the screen, to bound memory.
        if (path != null) {
            image.setImageBitmap(PhotoEditorActivity.decode(path,
                    ScreenMetrics.getScreenWidth(this), ScreenMetrics.getScreenHeight(this)));
        }
        setContentView(image);
    }
}
