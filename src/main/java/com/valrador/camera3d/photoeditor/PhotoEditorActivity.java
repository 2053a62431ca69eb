/*
 * Decodes the photo at screen scale, adds a button for the unfiltered photo and one per filter
 * type, and keeps the picture on screen in edited, which each button replaces and Save writes out.
 * original is set once in onCreate, so every filter starts from the unfiltered photo. saveCopy
 * reads picPath and edited, so it relies on onCreate having got past its early finish.
 */
package com.valrador.camera3d.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.filter.FilterFactory;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.ScreenMetrics;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The "photo beautify" screen: opens the photo given in PIC_PATH, applies one of the camera's
 * filters to it, and saves the result as a copy beside the photo (the photo itself is kept).
 */
public class PhotoEditorActivity extends BaseActivity {

    private String picPath;
    private Bitmap original;
    Bitmap edited;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asking for no title bar has to happen before setContentView adds the content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor);
        imageView = (ImageView) findViewById(R.id.editor_image);
        picPath = getIntent().getStringExtra("PIC_PATH");
        // A missing PIC_PATH or a file that BitmapFactory can't decode leaves original null.
        original = picPath == null ? null : decode(picPath,
                ScreenMetrics.getScreenWidth(this), ScreenMetrics.getScreenHeight(this));
        if (original == null) {
            Toast.makeText(this, R.string.stereo_file_fail, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the filter buttons and Save from being wired to a screen with
            // no picture.
            return;
        }
        // Starting edited at the original means Save before any filter writes the unfiltered
        // picture.
        edited = original;
        imageView.setImageBitmap(edited);

        LinearLayout filters = (LinearLayout) findViewById(R.id.editor_filters);
        addFilterButton(filters, getString(R.string.editor_original), null);
        for (FilterFactory.FilterType type : FilterFactory.getFilterTypes()) {
            // Each filter button is labelled with its enum constant's name as written in code.
            addFilterButton(filters, type.name(), type);
        }
        findViewById(R.id.editor_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveCopy returns null for any write failure, which picks the failure toast.
                if (saveCopy() != null) {
                    Toast.makeText(PhotoEditorActivity.this, R.string.editor_saved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, R.string.stereo_file_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addFilterButton(LinearLayout filters, String label, final FilterFactory.FilterType type) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(type);
            }
        });
        filters.addView(button);
    }

    /** Shows the photo with the filter applied; null goes back to the photo as it is. */
    void applyFilter(FilterFactory.FilterType type) {
        if (type == null) {
            edited = original;
        } else {
            GPUImage gpuImage = new GPUImage(this);
            gpuImage.setFilter(FilterFactory.createFilter(this, type));
            // The filter always runs on original, not on the last result, so picking filters one
            // after another never stacks them.
            edited = gpuImage.getBitmapWithFilterApplied(original);
        }
        imageView.setImageBitmap(edited);
    }

    /** Writes the shown picture as a JPEG beside the photo; its path, or null if it can't be written. */
    File saveCopy() {
        File source = new File(picPath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // Strips only the last extension; dot > 0 keeps a name like ".hidden" whole. Example:
        // IMG_1.png gives IMG_1, then IMG_1_edit_<millis>.jpg.
        String base = dot > 0 ? name.substring(0, dot) : name;
        File copy = new File(source.getParentFile(), base + "_edit_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(copy);
            BitmapUtils.saveBitmap(edited, out, copy.getPath());
        } catch (IOException e) {
            // A half-written copy is removed so a failed save leaves no broken file beside the
            // photo.
            copy.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already written or failed above
                }
            }
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(copy));
        // The scan broadcast asks the media scanner to index the new file so galleries can list
        // it.
        sendBroadcast(scan);
        return copy;
    }

    /** Decodes the photo no larger than about the given size. */
    static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again would still leave either side at or above its
        // limit, so each side ends under twice its limit. Example: 4000x3000 into 1080x1920 stops
        // at 2, giving 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
