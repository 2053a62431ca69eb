/*
 * Runs on a manager thread to get one picture: each attempt reads a fresh disk copy or downloads
 * and stores one, failed or undecodable attempts are retried, and the processed result, or null,
 * is posted to the manager on the main thread.
 */
package com.valrador.camera3d.manager.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.valrador.camera3d.photoeditor.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture for {@link ImageCacheManager}: from the disk cache when it holds a fresh copy,
 * else downloaded (with the manager's timeout and retries) and kept on disk; then decoded, processed
 * and handed over on the main thread.
 */
public class LoadTask implements Runnable {
    /** Hears of each finished load; the bitmap is null when the picture could not be had. */
    public interface Callback {
        void onLoaded(String url, Bitmap bitmap);
    }

    /**
     * Bound to the main looper, so onLoaded runs on the main thread whichever pool thread ran the
     * task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageCacheManager manager;
    private final String url;
    /**
     * Null for neighbour prefetches; the manager then only puts the result in its memory cache.
     */
    private final PhotoView target;

    LoadTask(ImageCacheManager manager, String url, PhotoView target) {
        this.manager = manager;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // Up to retryCount + 1 attempts: with retryCount 2 the tries are 0, 1 and 2. A null decode
        // counts as a failure just like an IOException, and the loop stops at the first bitmap.
        for (int attempt = 0; bitmap == null && attempt <= manager.retryCount; attempt++) {
            try {
                bitmap = load();
            } catch (IOException e) {
                bitmap = null;
            }
        }
        // Processing happens here on the worker thread, before the hand-off.
        final Bitmap result = bitmap == null ? null : manager.processor.process(bitmap);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.onLoaded(url, result, target);
            }
        });
    }

    private Bitmap load() throws IOException {
        File file = manager.diskFile(url);
        if (file == null) {
            byte[] data = download();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // A missing or expired copy is downloaded and written first, so the picture is then
        // decoded from the file in every case.
        if (!file.isFile() || manager.isExpired(file)) {
            byte[] data = download();
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private byte[] download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(manager.timeout);
        connection.setReadTimeout(manager.timeout);
        try {
            // A non-200 reply becomes an IOException, which run() catches and retries.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
