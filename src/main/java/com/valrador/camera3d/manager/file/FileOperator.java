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
 * Watches MediaStore for deleted photos and videos while a preview is open, and tells the preview
 * on the main thread: each deleted item's uri, or the number deleted. Stop it with {@link #release()}.
 */
public class FileOperator {

    public interface OnOperateSucess {
        void succsess(String path);
    }

    public interface ResultCallback {
        void onResultsFinished();

        void onResultsDeleted(int count);
    }

    private final ContentResolver resolver;
    private final ContentObserver observer;

    public FileOperator(Activity activity, OnOperateSucess callback) {
        this(activity, callback, null);
    }

    public FileOperator(Activity activity, ResultCallback callback) {
        this(activity, null, callback);
    }

    private FileOperator(Activity activity, final OnOperateSucess onDeleted, final ResultCallback results) {
        resolver = activity.getContentResolver();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Collection<Uri> uris, int flags) {
                if ((flags & ContentResolver.NOTIFY_DELETE) == 0) {
                    return;
                }
                if (onDeleted != null) {
                    for (Uri uri : uris) {
                        onDeleted.succsess(uri.toString());
                    }
                }
                if (results != null) {
                    results.onResultsDeleted(uris.size());
                    results.onResultsFinished();
                }
            }
        };
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void release() {
        resolver.unregisterContentObserver(observer);
    }
}
