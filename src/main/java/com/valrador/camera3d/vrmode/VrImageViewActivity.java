package com.valrador.camera3d.vrmode;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

/**
 * One picture in VR: the side-by-side picture at PIC_PATH (a file path or URL) across the whole
 * screen, its left half to the left eye. Back returns to the gallery.
 */
public class VrImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        VrModeSetup.setup(this);
        setContentView(R.layout.vr_image_view);
        String path = getIntent().getStringExtra("PIC_PATH");
        // A null path reaches the loader as an empty URI and shows the default picture.
        if (path != null && path.startsWith("/")) {
            // A local file: the image loader takes it as a file:// URI.
            path = "file://" + path;
        }
        // No loading picture is set, so the view keeps what it had until the load ends.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_3d_image)
                .showImageOnFail(R.drawable.default_3d_image)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(path, (ImageView) findViewById(R.id.vr_view_image), options);
    }
}
