/*
 * Creates the upload_image table in the upload_image.db file on first open; the table name getter
 * lets callers build queries on the same constant.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local table of uploaded cloud images that UploadImageDao reads and writes. */
public class ImageDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "upload_image";

    public ImageDbHelper(Context context) {
        // onCreate runs only when this database file does not exist yet, so table changes made
        // there reach new installs only.
        super(context, "upload_image.db", null, 1);
    }

    public String getTableName() {
        return TABLE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, imageCloudId INTEGER,"
                + " imagePath TEXT, imageThum TEXT, uploadtime TEXT, selected INTEGER, video INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
