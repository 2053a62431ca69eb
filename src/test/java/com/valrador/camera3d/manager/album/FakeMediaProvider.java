/*
 * Backs MediaStore queries with an in-memory SQLite database. install() registers the provider
 * under the MediaStore authority, its onCreate builds media and thumbnail tables for images and
 * for video, and every content operation maps the URI to one of those tables. add() writes a small
 * JPEG and inserts a row for it, so tests can fill albums before opening a screen.
 */
package com.valrador.camera3d.manager.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/** MediaStore for the tests: photo and video tables and their thumbnail tables in SQLite. */
public class FakeMediaProvider extends ContentProvider {

    /**
     * Static so the static helpers and the provider share it; each install() closes the previous
     * database before a new provider creates another.
     */
    private static SQLiteDatabase db;

    public static void install() {
        if (db != null) {
            db.close();
        }
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a small photo and indexes it in MediaStore; returns its id. */
    public static String add(Context context, File file, String bucket, boolean video) throws IOException {
        file.getParentFile().mkdirs();
        writeFile(file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put("bucket_display_name", bucket);
        // datetaken is the file's modification time in milliseconds.
        values.put("datetaken", file.lastModified());
        // The returned URI ends with the new row id, so .../images/media/3 gives "3".
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return context.getContentResolver().insert(table, values).getLastPathSegment();
    }

    public static void writeFile(File file) throws IOException {
        file.getParentFile().mkdirs();
        // Writes JPEG data whatever the file's extension, so .mp4 and .png entries are JPEG files
        // too; one pixel is set so the image is not all black.
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366CC);
        ImageIO.write(image, "jpg", file);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, empty after every install.
        db = SQLiteDatabase.create(null);
        for (String kind : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + kind + "_media (_id INTEGER PRIMARY KEY, _data TEXT, "
                    + "bucket_display_name TEXT, datetaken INTEGER)");
            db.execSQL("CREATE TABLE " + kind + "_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, "
                    + "image_id TEXT, video_id TEXT, kind INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1) + "_" + uri.getPathSegments().get(2);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A failed insert returns -1, which then becomes the last path segment.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
