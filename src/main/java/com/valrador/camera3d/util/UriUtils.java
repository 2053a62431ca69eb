package com.valrador.camera3d.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a photo's Uri into its file path.
 */
public class UriUtils {

    /** The path of a file: Uri, or the DATA column of a MediaStore content: Uri; null if unknown. */
    public static String getPath(Context context, Uri uri) {
        // A file: Uri gives its path without any query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any other Uri is asked for its DATA column and only the first row is read. A null cursor
        // or an empty one gives null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
