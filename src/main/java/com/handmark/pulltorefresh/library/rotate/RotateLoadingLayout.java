/*
 * Pull-to-refresh indicator that spins its header image. While pulling, onPullImpl rotates the
 * image through a matrix in proportion to the pull. While refreshing, an endless animation spins
 * the view. resetImpl stops the animation and clears the matrix. The matrix rotation and the
 * animation are separate, so reset has to undo both.
 */
package com.handmark.pulltorefresh.library.rotate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * Takes effect only because the scale type is set to MATRIX in the constructor.
	 */
	private final Matrix mHeaderImageMatrix;
	private final boolean mRotateDrawableWhilePulling;

	private final Animation mRotateAnimation;
	/**
	 * Drawable centre, used as the pivot for the pull rotation; both stay 0 until a drawable is
	 * set.
	 */
	private float mRotationPivotX, mRotationPivotY;

	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	static final int ANIMATION_DURATION = 1200;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Defaults to true when the attribute is absent.
		mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
		mHeaderImageMatrix = new Matrix();
		mHeaderImage.setImageMatrix(mHeaderImageMatrix);

		// Two full turns (0 to 720 degrees) around the view's centre every 1200 ms. With linear
		// speed and RESTART, the loop runs without visible pauses.
		mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (imageDrawable != null) {
			// A 75 px wide drawable gives 37.5, which rounds to 38.
			mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);

			mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	/**
	 * Entering the pull or release state changes nothing here; all rotation while pulling comes
	 * from onPullImpl.
	 */
	@Override
	protected void pullToRefreshImpl() {

	}

	@Override
	protected void releaseToRefreshImpl() {

	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		if (mRotateDrawableWhilePulling) {
			// A quarter turn at full scale: 0.5 gives 45 degrees and 1.0 gives 90.
			angle = scaleOfLayout * 90f;
		} else {
			// Stays at 0 until scale 0.5, then reaches 180 at scale 1.0 and is capped there. For
			// example, 0.75 gives 270 - 180 = 90.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}

		mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
		mHeaderImage.setImageMatrix(mHeaderImageMatrix);
	}

	@Override
	protected void refreshingImpl() {
		mHeaderImage.startAnimation(mRotateAnimation);

	}

	@Override
	protected void resetImpl() {
		// Stops the refresh spin, then clears any leftover pull rotation.
		mHeaderImage.clearAnimation();
		resetImageRotation();

	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	private void resetImageRotation() {
		if (null != mHeaderImageMatrix) {
			mHeaderImageMatrix.reset();
			mHeaderImage.setImageMatrix(mHeaderImageMatrix);
		}
	}

}
