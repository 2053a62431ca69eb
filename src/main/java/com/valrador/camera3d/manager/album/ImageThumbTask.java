package com.valrador.camera3d.manager.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.imageitem.ImageGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Makes the thumbnail of a photo. A 3D photo's is a 150x150 JPEG written beside the album (where
 * {@link FileManager#getThumbnailFile} puts it); a 2D photo's comes from MediaStore, or is
 * decoded from the file when MediaStore has none.
 */
public class ImageThumbTask extends AsyncTask<Void, Void, Bitmap> {

    private static final int THUMB_SIZE = 150;

    private final ContentResolver resolver;
    private final ImageView view;
    private final String imagePath;
    private final ImageGridAdapter adapter;
    private final String imageId;
    private final boolean stereo;
    /**
     * Null unless setTaskList is called; finish() then has nothing to remove.
     */
    private Vector<ImageThumbTask> tasks;

    public ImageThumbTask(Activity activity, ImageView view, String imagePath, ImageGridAdapter adapter,
                          String imageId, boolean stereo) {
        this.resolver = activity.getContentResolver();
        this.view = view;
        this.imagePath = imagePath;
        this.adapter = adapter;
        this.imageId = imageId;
        this.stereo = stereo;
    }

    /** Keeps this task in the owner's list until it ends, so the owner can cancel it. */
    public void setTaskList(Vector<ImageThumbTask> tasks) {
        this.tasks = tasks;
        tasks.add(this);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // 3D photos always decode their own file; 2D photos try MediaStore's thumbnail by row id
        // first.
        if (!stereo && imageId != null) {
            try {
                Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(resolver, Long.parseLong(imageId),
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                if (thumb != null) {
                    return thumb;
                }
            } catch (RuntimeException e) {
                // no MediaStore thumbnail: decode the file below
            }
        }
        Bitmap thumb = decodeThumbnail(imagePath);
        // Only 3D thumbnails are written to disk; 2D ones are decoded again each time.
        String thumbPath = stereo ? FileManager.getThumbnailFile(imagePath).getPath() : null;
        if (thumb != null && thumbPath != null) {
            try {
                FileOutputStream out = new FileOutputStream(thumbPath);
                // Quality 50 keeps the stored 150x150 thumbnails small.
                thumb.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.close();
            } catch (IOException e) {
                // The partly written file is removed, so getStereoThumbnailPath does not report a
                // broken thumbnail.
                new File(thumbPath).delete();
            }
        }
        return thumb;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        // The task leaves the owner's list whether or not a bitmap was made.
        finish();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never touches the view or the adapter.
        finish();
    }

    private void finish() {
        if (tasks != null) {
            tasks.remove(this);
        }
    }

    /** The photo scaled down (by a power of two) and cut to a centred square. */
    static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file gives no size; null is returned without decoding.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the shorter side would still be at least 150 after the
        // next halving: for 4000x3000 this stops at 16, decoding 250x187 before the centre crop.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE);
    }
}
