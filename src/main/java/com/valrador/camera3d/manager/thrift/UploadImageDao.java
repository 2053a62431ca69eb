/*
 * Stores records of uploaded images in a SQLite table through ImageDbHelper. Each record has a
 * cloud id, image path, thumbnail path, upload time, and selected and video flags. One lazily
 * created instance holds a writable database. close() shuts it and clears the instance, so the
 * next getInstance reopens it. The data methods synchronize on the instance, but getInstance and
 * close do not, so callers must not race creation against closing.
 */
package com.valrador.camera3d.manager.thrift;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrador.camera3d.util.ClassLogger;

import java.util.ArrayList;
import java.util.List;

public class UploadImageDao {
    private ClassLogger logger = new ClassLogger(UploadImageDao.class);
    private ImageDbHelper dbHelper;
    private SQLiteDatabase database;
    private String cloudIdColumn = "imageCloudId";
    private String pathColumn = "imagePath";
    private String thumbColumn = "imageThum";
    private String uploadTimeColumn = "uploadtime";
    private String selectedColumn = "selected";
    private String videoColumn = "video";// 判断是否是视频还是图片
    /**
     * Shared singleton. It is null until the first getInstance and becomes null again after close.
     */
    private static UploadImageDao instance;

    private UploadImageDao(Context context) {
        dbHelper = new ImageDbHelper(context);// 打开或创建数据库
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Only the first caller's context is used; later calls get the existing instance whatever
     * context they pass.
     */
    public static UploadImageDao getInstance(Context context) {
        if (instance == null) {
            instance = new UploadImageDao(context);
        }
        return instance;
    }

    /**
     * Other holders of this instance still point at a closed database afterwards, so they must
     * call getInstance again before further use.
     */
    public void close() {
        dbHelper.close();
        database.close();
        instance = null;
    }
    

    /**
     * uploadInfo.id goes into the cloud id column, and each boolean is stored as 1 or 0. The path
     * column is passed as the null-column hack that SQLite inserts use for an otherwise empty row.
     */
    public synchronized void insert(UploadImageInfo uploadInfo) {

        ContentValues values = new ContentValues();
        values.put(cloudIdColumn, uploadInfo.id);
        values.put(pathColumn, uploadInfo.imagePath);
        values.put(thumbColumn, uploadInfo.thumbPath);
        values.put(uploadTimeColumn, uploadInfo.uploadTime);
        if (uploadInfo.selected) {
            values.put(selectedColumn, 1);
        } else {
            values.put(selectedColumn, 0);
        }
        if (uploadInfo.video) {
            values.put(videoColumn, 1);
        } else {
            values.put(videoColumn, 0);
        }
        database.insert(dbHelper.getTableName(), pathColumn, values);
    }

    /**
     * cloudId is an int, so concatenating it into the where clause adds only digits and a sign.
     * Returns true when at least one row matched; for example, two rows with id 5 give count 2 and
     * true.
     */
    public synchronized boolean deleteById(int cloudId) {
        int count = database.delete(dbHelper.getTableName(), cloudIdColumn + "="
                + cloudId, null);
        return count > 0;
    }

    /**
     * Delete the image records with the given cloud ids.
     * 
     * @param ids
     *            cloud id.
     */
    public synchronized void deleteByIds(Integer... ids) {
        // An empty call does nothing, which avoids building an invalid "in ()" clause.
        if (ids.length > 0) {
            StringBuffer whereClause = new StringBuffer();
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                whereClause.append('?').append(',');
                args[i] = String.valueOf(ids[i]);
            }
            // Removes the trailing comma. For ids 4 and 9 the clause becomes "imageCloudId in
            // (?,?)" with args {"4","9"}.
            whereClause.deleteCharAt(whereClause.length() - 1);
            database.delete(dbHelper.getTableName(), cloudIdColumn + " in ("
                    + whereClause + ")", args);
        }
    }

    /**
     * Query all record upload image record.
     * 
     * @return list of UploadImageInfo which you can find it contains
     *         image path,
     *         thumbnail path,
     *         cloud id.
     */
    public synchronized List<UploadImageInfo> queryAll() {
        List<UploadImageInfo> localImages = new ArrayList<UploadImageInfo>();
        // Newest upload time first; rows with equal times are ordered by ascending cloud id.
        String orderBy = uploadTimeColumn + " DESC" + ", " + cloudIdColumn
                + " ASC";
        Cursor cursor = database.query(dbHelper.getTableName(), new String[] {
                cloudIdColumn, pathColumn, thumbColumn, uploadTimeColumn,
                selectedColumn, videoColumn
        }, null, null, null, null, orderBy);
        try {
            // An empty table skips the loop and returns an empty list, never null.
            if (cursor.moveToFirst()) {
                int cloudIdIndex = cursor.getColumnIndexOrThrow(cloudIdColumn);
                int pathIndex = cursor.getColumnIndexOrThrow(pathColumn);
                int thumbIndex = cursor.getColumnIndexOrThrow(thumbColumn);
                int uploadTimeIndex =
                        cursor.getColumnIndexOrThrow(uploadTimeColumn);
                int selectedIndex =
                        cursor.getColumnIndexOrThrow(selectedColumn);
                int videoIndex = cursor.getColumnIndexOrThrow(videoColumn);
                do {
                    int cloudId = cursor.getInt(cloudIdIndex);

                    String imagePath = cursor.getString(pathIndex);
                    String thumbPath = cursor.getString(thumbIndex);
                    String uploadTime = cursor.getString(uploadTimeIndex);
                    // Any stored value other than 1 reads as false, for both flags.
                    boolean selected =
                            cursor.getInt(selectedIndex) == 1 ? true : false;
                    boolean video =
                            cursor.getInt(videoIndex) == 1 ? true : false;
                    UploadImageInfo info = new UploadImageInfo();
                    info.id = cloudId;
                    info.thumbPath = thumbPath;
                    info.imagePath = imagePath;
                    info.uploadTime = uploadTime;
                    info.video = video;
                    info.selected = selected;
                    localImages.add(info);
                    logger.log("the cloud id is:" + cloudId
                            + " the upload time is:" + uploadTime);
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even if a column lookup throws.
            cursor.close();
        }
        return localImages;
    }

    /**
     * Check if there exists image entry by the absolute path.
     * 
     * @param path
     *            the absolute path for certain image.
     * @return true if there exists image absolute path with parameter path,
     *         otherwise false.
     */
    public synchronized boolean existsByPath(String path) {
        // Matches the stored path exactly. Only the cloud id column is fetched, since just the
        // existence of a row matters.
        Cursor cursor = database.query(dbHelper.getTableName(), new String[] {
            cloudIdColumn
        }, pathColumn + "=?", new String[] {
            path
        }, null, null, null);
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }
}
