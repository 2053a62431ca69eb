package com.valrador.camera3d.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays drawable frames on one or more ImageViews in step, looping; the listener hears the end of
 * each pass.
 */
public class FrameAnimator implements Runnable {

    /** Told when a pass through the frames has ended. */
    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final ImageView[] views;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int[] frames;
    private int frameMs;
    private int index;
    private boolean running;
    private AnimationListener listener;

    private FrameAnimator(ImageView[] views) {
        this.views = views;
    }

    public static FrameAnimator create(ImageView... views) {
        return new FrameAnimator(views);
    }

    public void setFrames(int[] frames, int frameMs) {
        this.frames = frames;
        this.frameMs = frameMs;
        // New frames always restart from the first. run() relies on index staying below
        // frames.length.
        index = 0;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Starts from the current frame; without frames nothing plays. */
    public void start() {
        // Drops any pending step first, so repeated start() calls never run two frame chains at
        // once.
        handler.removeCallbacks(this);
        // Null or empty frames leave running false, so run() never indexes an empty array.
        running = frames != null && frames.length > 0;
        if (running) {
            handler.post(this);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    /** Back to the first frame. */
    public void reset() {
        index = 0;
    }

    /** Goes on from where stop() left off. */
    public void resume() {
        // Same as start(). index is kept, so play goes on at the frame after the last one shown.
        start();
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        for (ImageView view : views) {
            if (view != null) {
                view.setImageResource(frames[index]);
            }
        }
        index++;
        // Wraps to 0 before the listener hears of it, so a reset() or stop() there takes effect.
        // With 4 frames, the listener fires once frames[3] is shown.
        if (index == frames.length) {
            index = 0;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
        // The listener may have called stop(); then no further step is scheduled.
        if (running) {
            handler.postDelayed(this, frameMs);
        }
    }
}
