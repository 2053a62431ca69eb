package com.valrador.camera3d.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.valrador.camera3d.model.ImageFolder;
import com.valrador.camera3d.model.StereoImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The album screens' shared selection and preview list, and the MediaStore and bitmap helpers
 * they use. Ids are MediaStore {@code _ID}s as Strings; every look-up copes with a null id or path.
 */
public class BitmapUtils {

    /** Number of ticked items; kept in step with {@link #selectedImages}. */
    public static int selectedCount = 0;

    /** The ticked items: image path (cloud album: file id) to MediaStore id (cloud: file id). */
    public static final Map<String, String> selectedImages = new HashMap<String, String>();

    /** The list a 2D preview pages through, handed over by the grid. */
    public static ArrayList<StereoImageItem> previewList;

    /** Folders whose photos are all queued for upload. */
    public static final List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();

    /** MediaStore id of the video at this path, or null. */
    public static String getVideoId(Context context, String path) {
        // Matches on the DATA column, so the path must equal the stored path exactly.
        return queryString(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, path);
    }

    /** Path of the stored thumbnail of this video, or null. */
    public static String getVideoThumbnailPath(Context context, String videoId) {
        return queryString(context, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID, videoId);
    }

    /** MediaStore id of the image at this path, or null. */
    public static String getImageId(Context context, String path) {
        return queryString(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, path);
    }

    /** Path of the stored thumbnail of this image, or null. */
    public static String getImageThumbnailPath(Context context, String imageId) {
        return queryString(context, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID, imageId);
    }

    /** Drops the stored thumbnails of this video (rows and files), so they are made again. */
    public static void removeVideoThumbnail(Context context, String videoId) {
        // A null id returns before any query or delete.
        if (videoId == null) {
            return;
        }
        // The thumbnail's file path is read before its rows are deleted; afterwards it could no
        // longer be looked up.
        String thumbPath = getVideoThumbnailPath(context, videoId);
        if (thumbPath != null) {
            new File(thumbPath).delete();
        }
        context.getContentResolver().delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{videoId});
    }

    /** Deletes the video's MediaStore row and its thumbnails. */
    public static void deleteVideoFromMediaStore(Context context, String videoId) {
        if (videoId == null) {
            return;
        }
        // The thumbnail files and rows go before the video's own row.
        removeVideoThumbnail(context, videoId);
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media._ID + "=?", new String[]{videoId});
    }

    /** The EXIF orientation of the image in degrees, 0 when unknown. */
    public static float getRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // Only the three plain rotations are mapped. Mirrored or transposed values and a
            // missing tag all count as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that can't be read also counts as 0.
            return 0;
        }
    }

    /** Decodes the content behind the uri; null when it can't be read. */
    public static Bitmap decodeUri(Context context, Uri uri) {
        try {
            // A missing file, a null stream (the close in finally then fails) and an undecodable
            // stream all end in null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The left half of a side-by-side image. */
    public static Bitmap createLeftBitmap(Bitmap sbs) {
        return Bitmap.createBitmap(sbs, 0, 0, sbs.getWidth() / 2, sbs.getHeight());
    }

    /** The right half of a side-by-side image, drawn over the left one as its shadow. */
    public static Bitmap createShadowBitmap(Bitmap sbs) {
        // With an odd width such as 1001, both halves are 500 px wide and the last column is left
        // out.
        int half = sbs.getWidth() / 2;
        return Bitmap.createBitmap(sbs, half, 0, half, sbs.getHeight());
    }

    /** Writes the bitmap into the stream: PNG for a .png path, JPEG otherwise. */
    public static void saveBitmap(Bitmap bitmap, FileOutputStream out, String dstPath) throws IOException {
        // The check ignores case, so ".PNG" also gives PNG. A null path gives JPEG.
        Bitmap.CompressFormat format = dstPath != null && dstPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // PNG ignores the quality value. A false result from compress becomes an IOException, so
        // callers handle one failure path.
        if (!bitmap.compress(format, 100, out)) {
            throw new IOException("cannot write " + dstPath);
        }
        // The stream is flushed but not closed; the caller owns it and closes it.
        out.flush();
    }

    private static String queryString(Context context, Uri uri, String column, String keyColumn, String key) {
        // A null key can't be bound as a selection argument, so it reads as not found.
        if (key == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Binding the key through "=?" keeps quotes in a path from breaking the selection.
            // Only the first row is read.
            cursor = resolver.query(uri, new String[]{column}, keyColumn + "=?", new String[]{key}, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
