/*
 * Plays a 400 ms shrink-and-fade on an image view. The view is made visible, shrinks to a fifth of
 * its size towards its bottom-left corner while fading to 30% alpha, and is hidden when the
 * animation ends.
 */
package com.valrador.camera3d.camera;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The new photo shrinks away towards the thumbnail, then hides.
 */
public class ThumbnailAnimator {

    public void start(final ImageView view) {
        // Passing true makes the scale and the fade share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(1f, 0.3f));
        set.setDuration(400L);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view here matters because the animation's last frame is not kept, so
                // without this the view would jump back to full size and full alpha.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }
}
