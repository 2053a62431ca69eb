package com.valrador.camera3d.manager.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.valrador.camera3d.photoeditor.PhotoView;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pictures by address for {@link PhotoView}s: kept in memory (up to the memory limit, in MB) and on
 * disk (up to the disk limit, in MB), loaded by {@link LoadTask}s on a few threads. Screens share one
 * instance and register while they use it; when the last one leaves, the memory cache is emptied.
 */
public class ImageCacheManager {
    private static final long MB = 1024 * 1024;
    private final LruCache<String, Bitmap> memory;
    private final long diskLimit;
    private final Set<String> users = new HashSet<String>();
    private ExecutorService executor;
    private Context context;
    private String cacheDir;
    private int threadCount = 1;
    int retryCount;
    int timeout = 10000;
    private boolean diskCacheEnabled = true;
    private long expireTime = -1;
    private LoadTask.Callback callback;
    DefaultBitmapProcessor processor = new DefaultBitmapProcessor();

    public ImageCacheManager(int memoryLimitMb, int diskLimitMb) {
        // The limit is in bytes and must fit an int, so memoryLimitMb must stay below 2048.
        memory = new LruCache<String, Bitmap>((int) (memoryLimitMb * MB)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed by their byte count, so the limit counts bytes, not
                // pictures.
                return value.getByteCount();
            }
        };
        diskLimit = diskLimitMb * MB;
    }

    public synchronized void register(Activity activity, String tag) {
        // The key joins the tag and the activity's identity hash. One screen can register under
        // several tags, and registering the same pair again counts once.
        users.add(tag + "@" + System.identityHashCode(activity));
    }

    public synchronized void unregister(Activity activity, String tag) {
        users.remove(tag + "@" + System.identityHashCode(activity));
        // When the last user leaves, memory is emptied and running loads are interrupted. The next
        // submit builds a new pool.
        if (users.isEmpty()) {
            memory.evictAll();
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        }
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setCacheDir(String dir) {
        cacheDir = dir;
    }

    public synchronized void setThreadCount(int count) {
        // There is at least one thread. The old pool finishes the work it already has, and the
        // next submit builds a pool with the new count.
        threadCount = Math.max(1, count);
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public void setCallback(LoadTask.Callback callback) {
        this.callback = callback;
    }

    public void setBitmapProcessor(DefaultBitmapProcessor processor) {
        this.processor = processor;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
    }

    /** How long a picture on disk stays good, in ms; -1 for ever. */
    public void setExpireTime(long millis) {
        expireTime = millis;
    }

    /** Shows the picture in the view (from memory at once, else when loaded) and fetches its neighbours. */
    public void display(String url, List<String> urls, PhotoView target) {
        // The source is set first, so a slower load of an earlier address for this view is ignored
        // in onLoaded.
        target.setSource(url);
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onLoaded(url, bitmap);
            }
        } else {
            submit(url, target);
        }
        int index = urls == null ? -1 : urls.indexOf(url);
        // Only index - 1 and index + 1 are visited, and nothing happens when urls is null or does
        // not hold url. For example, index 0 skips -1 and fetches 1.
        for (int i = index - 1; index >= 0 && i <= index + 1; i += 2) {
            if (i >= 0 && i < urls.size() && memory.get(urls.get(i)) == null) {
                // Neighbours load with no view; they only fill memory.
                submit(urls.get(i), null);
            }
        }
    }

    /**
     * Synchronized with unregister and setThreadCount, so the pool is not swapped or shut down
     * while a task is being handed to it.
     */
    private synchronized void submit(String url, PhotoView target) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
        executor.execute(new LoadTask(this, url, target));
    }

    /** On the main thread, when a load has ended. */
    void onLoaded(String url, Bitmap bitmap, PhotoView target) {
        // A failed load is not cached, so the next display tries again.
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        // The view and the callback hear of the load only while the view still shows this address.
        // A failure reaches the callback as null.
        if (target != null && url.equals(target.getSource())) {
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
            }
            if (callback != null) {
                callback.onLoaded(url, bitmap);
            }
        }
    }

    public void remove(String url) {
        if (url != null) {
            memory.remove(url);
        }
    }

    /** The number of pictures held in memory. */
    public int size() {
        // This counts entries, not bytes.
        return memory.snapshot().size();
    }

    /** The disk copy of a picture, or null when the disk cache is off. */
    File diskFile(String url) {
        if (!diskCacheEnabled) {
            return null;
        }
        // The default folder lies under the app's cache dir, so init must come before the first
        // load when no folder is set.
        File dir = cacheDir != null ? new File(cacheDir) : new File(context.getCacheDir(), "ImageCache");
        // The folder is trimmed on every lookup, before the copy is read or written.
        trim(dir);
        // The MD5 hex of the address gives a fixed-length name that any file system accepts.
        return new File(dir, DigestUtils.md5Hex(url));
    }

    boolean isExpired(File file) {
        // A negative expire time means a copy never expires.
        return expireTime >= 0 && System.currentTimeMillis() - file.lastModified() > expireTime;
    }

    /** Deletes the oldest disk copies while the folder holds more than the disk limit. */
    private synchronized void trim(File dir) {
        File[] files = dir.listFiles();
        long total = 0;
        for (File f : files == null ? new File[0] : files) {
            total += f.length();
        }
        // Deletes the least recently modified file each round and lists the folder again. The loop
        // stops if the listing fails or the folder is empty.
        while (total > diskLimit && files != null && files.length > 0) {
            File oldest = files[0];
            for (File f : files) {
                oldest = f.lastModified() < oldest.lastModified() ? f : oldest;
            }
            total -= oldest.length();
            oldest.delete();
            files = dir.listFiles();
        }
    }
}
