package com.valrador.camera3d.manager.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valrador.camera3d.model.AlbumGroup;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.file.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the albums: the app's 3D album, listed from the camera's 3D folder (MediaStore does not
 * index the side-by-side .jps files), and the device's 2D albums, MediaStore photos and videos grouped
 * by bucket name. Items come newest first.
 */
public class AlbumManager {

    /** Told when a batch upload of the selection is over. */
    public interface AlbumListener {
        void onUploadFinished();
    }

    private static final String[] PHOTO_EXTENSIONS = {".jps", ".jpg", ".jpeg", ".png"};

    private static final Comparator<StereoImageItem> NEWEST_FIRST = new Comparator<StereoImageItem>() {
        @Override
        public int compare(StereoImageItem a, StereoImageItem b) {
            // Descending by timestamp; the 3D album uses the file time and the 2D albums use
            // DATE_TAKEN.
            return Long.compare(b.timestamp, a.timestamp);
        }
    };

    /** The photos of the camera's 3D folder. */
    public static ArrayList<StereoImageItem> load3dAlbum() {
        ArrayList<StereoImageItem> items = new ArrayList<StereoImageItem>();
        File[] files = FileManager.getStereoDir().listFiles();
        // listFiles gives null when the folder does not exist or cannot be read; that yields an
        // empty album.
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isPhoto(file.getName())) {
                    StereoImageItem item = new StereoImageItem(file.getAbsolutePath(), false);
                    item.timestamp = file.lastModified();
                    items.add(item);
                }
            }
        }
        Collections.sort(items, NEWEST_FIRST);
        return items;
    }

    /** Whether the app's 3D album holds anything yet (the movie maker and the VR gallery need it). */
    public static boolean hasAlbum() {
        // This lists and sorts the whole folder on every call.
        return !load3dAlbum().isEmpty();
    }

    /** The device's photo and video albums, cover and count set. */
    public static List<AlbumGroup> loadMediaAlbums(Context context) {
        // A LinkedHashMap keeps buckets in the order they are first seen, photos before videos. A
        // null bucket name gets its own group.
        Map<String, AlbumGroup> groups = new LinkedHashMap<String, AlbumGroup>();
        addMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, groups);
        addMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, groups);
        List<AlbumGroup> albums = new ArrayList<AlbumGroup>(groups.values());
        for (AlbumGroup group : albums) {
            Collections.sort(group.images, NEWEST_FIRST);
            // Count and cover are set here because group() set them when the list was still empty.
            group.count = group.images.size();
            group.cover = coverOf(group.images);
        }
        return albums;
    }

    /** Makes an album of the given items; the cover is the newest photo (videos have none). */
    public static AlbumGroup group(String name, List<StereoImageItem> items) {
        AlbumGroup group = new AlbumGroup();
        group.name = name;
        group.images = items;
        group.count = items.size();
        group.cover = coverOf(items);
        return group;
    }

    /**
     * Returns the first item whose selected flag is clear, or null when there is none (an empty
     * list included).
     */
    private static String coverOf(List<StereoImageItem> items) {
        for (StereoImageItem item : items) {
            if (!item.selected) {
                return item.imagePath;
            }
        }
        return null;
    }

    private static boolean isPhoto(String name) {
        // The match is case-insensitive, so "IMG.JPS" counts.
        String lower = name.toLowerCase();
        for (String extension : PHOTO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the rows of one MediaStore table; a video's {@code selected} flag is set. */
    private static void addMedia(Context context, Uri uri, boolean video, Map<String, AlbumGroup> groups) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
        } catch (RuntimeException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 id, 1 path, 2 bucket, 3 date
                // taken.
                String bucket = cursor.getString(2);
                AlbumGroup group = groups.get(bucket);
                if (group == null) {
                    group = group(bucket, new ArrayList<StereoImageItem>());
                    groups.put(bucket, group);
                }
                StereoImageItem item = new StereoImageItem(cursor.getString(1), video);
                item.thumbnail = cursor.getString(0);
                item.timestamp = cursor.getLong(3);
                group.images.add(item);
            }
        } finally {
            cursor.close();
        }
    }
}
