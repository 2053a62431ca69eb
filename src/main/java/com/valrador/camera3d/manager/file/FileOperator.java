package com.valrador.camera3d.manager.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Collection;

/**
 * Tells a preview of deletions: the file path that the preview itself deleted ({@link #deleted}),
 * or, watching MediaStore while the preview is open, the number of photos and videos deleted (on
 * the main thread). Stop it with {@link #release()}.
 */
public class FileOperator {

    public interface OnDeleteListener {
        void onDeleted(String path);
    }

    public interface ResultCallback {
        void onResultsFinished();

        void onResultsDeleted(int count);
    }

    private final ContentResolver resolver;
    private final ContentObserver observer;
    private final OnDeleteListener deleteListener;

    public FileOperator(Activity activity, OnDeleteListener callback) {
        this(activity, callback, null);
    }

    public FileOperator(Activity activity, ResultCallback callback) {
        this(activity, null, callback);
    }

    private FileOperator(Activity activity, final OnDeleteListener deleteListener, final ResultCallback results) {
        resolver = activity.getContentResolver();
        this.deleteListener = deleteListener;
        // The main-looper handler makes onChange, and so the callback, run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Collection<Uri> uris, int flags) {
                // Only deletions are reported; inserts and updates are ignored.
                if ((flags & ContentResolver.NOTIFY_DELETE) == 0) {
                    return;
                }
                if (results != null) {
                    // One notification can cover several rows, so the count is the number of URIs
                    // in this batch.
                    results.onResultsDeleted(uris.size());
                    results.onResultsFinished();
                }
            }
        };
        // Descendants are included, so changes to single rows under each table are reported.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /** Reports the file that the preview deleted. */
    public void deleted(String path) {
        if (deleteListener != null) {
            deleteListener.onDeleted(path);
        }
    }

    public void release() {
        // Until this runs, the resolver keeps the observer, and through it the callback.
        resolver.unregisterContentObserver(observer);
    }
}
