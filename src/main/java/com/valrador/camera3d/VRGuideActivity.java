/*
 * Shows a three-page swipe guide by swapping the container background among guide images and
 * moving a selected dot. onScroll only records where a drag started, and onTouchEvent decides on
 * finger release whether to go back or forward. Paging past the last image ends the guide, which
 * on first run clears the show-guide preference and starts VRMainActivity, and when opened from
 * AboutActivity just closes.
 */
package com.valrador.camera3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

public class VRGuideActivity extends Activity {
	RelativeLayout container;
	private GestureDetector gestureDetector;
	PressedImageView closeButton;
	/**
	 * The dot count and page count both come from this array's length, so the ll layout needs at
	 * least as many children as there are images.
	 */
	private int[] guideImages = { R.drawable.vr_guide_1, R.drawable.vr_guide_2,
			R.drawable.vr_guide_3 };// 背景
	private ImageView[] dotViews;

	String tag = "VRGuideActivity";
	/**
	 * 设计图的高度
	 */
	private final float designHeight = 2208;
	private final float designWidth = 1242;
	private AnimationSet fadeInSet;
	private AnimationSet fadeOutSet;
	LayoutInflater inflater;

	float widthScale;
	float heightScale;
	/**
	 * 当前页码
	 */
	private int currentPage;
	float scrollX=0;
	float scrollY=0;
 
	String fromActivity=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		Intent intent=getIntent();
		// fromActivity stays null unless the extra is non-empty, and finishGuide treats null as
		// the first-run path.
		if(intent!=null&&!TextUtils.isEmpty(intent.getStringExtra("fromActivity"))){		
			
			fromActivity= intent.getStringExtra("fromActivity");
		}
			container = (RelativeLayout) findViewById(R.id.container);
		gestureDetector = new GestureDetector(this, new GuideGestureListener(
				this));
		closeButton = (PressedImageView) findViewById(R.id.closeGuide);
		closeButton.setOnClickListener(new VRGuideCloseClickListener(this));
		inflater = LayoutInflater.from(this);
		initDots();
		initAnimations();
		container.setBackgroundResource(guideImages[0]);
	}

	final void finishGuide() {
		if(TextUtils.isEmpty(fromActivity)){
			PrefUtils.putBoolean(this, WelcomeActivity.PREF_SHOW_GUIDE_KEY, false);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), VRMainActivity.class);
			startActivity(intent);
			finish();			
		}else{
			// Any other non-empty fromActivity value leaves the guide open.
			if(fromActivity.equals("AboutActivity")){
				finish();
			}		
		}
		
	}
	/**
	 * 初始化小圆点
	 */
	private void initDots() {
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.ll);

		dotViews = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {

			dotViews[i] = (ImageView) dotLayout.getChildAt(i);
			dotViews[i].setEnabled(true);// 都设为未选中
			dotViews[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		// Page 0 starts selected, matching the first background set in onCreate.
		currentPage = 0;
		dotViews[currentPage].setEnabled(false);// 设为选中状态
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// scrollX holds the down x recorded by onScroll. A positive move on release (finger
			// moved right) goes to the previous page, and anything else goes to the next. It is
			// cleared here, so a later tap with no scroll turns no page.
			if (scrollX != 0) {
				if (event.getX() - scrollX > 0) {
					onPageChanged(currentPage, currentPage - 1);
					updateDots(currentPage - 1);
				} else {
					// Example: on page 2, a leftward release calls onPageChanged(2, 3), which
					// finishes the guide, and updateDots(3) returns at its bounds check.
					onPageChanged(currentPage, currentPage + 1);
					updateDots(currentPage + 1);
				}
				scrollX = 0;
			}
			break;

		}

		// Every event still goes to the detector after the release handling, so down and move
		// events reach onScroll and set scrollX.
		return gestureDetector.onTouchEvent(event);
	}

	protected void updateDots(int index) {
		// Out-of-range indices, such as -1 from a right swipe on page 0, change nothing.
		if (index < 0 ||  index > guideImages.length - 1)
			return;
		if (currentPage != index) {
			dotViews[index].setEnabled(false);
			dotViews[currentPage].setEnabled(true);
			currentPage = index;
		}
	}

	class GuideGestureListener extends SimpleOnGestureListener {
		private Context context;

		GuideGestureListener(Context context) {
			this.context = context;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// e1 is the gesture's down event, so scrollX keeps the start x while the finger moves.
			scrollX = e1.getX();
			return false;

		}

	}

	protected void onPageChanged(int fromPage, int newPage) {
		// Going back from page 0 is ignored; going past the last page ends the guide instead of
		// showing an image.
		if (newPage < 0)
			return;
		if (newPage > guideImages.length - 1) {
			finishGuide();
		} else {						
			container.setBackgroundResource(guideImages[newPage]);
		}

	}

	private void initAnimations() {
		// Fade-in takes 500 ms with ease-in-out and fade-out 200 ms with acceleration; onCreate
		// builds both after the dots.
		int animationTime = 500;
		fadeInSet = new AnimationSet(true);

		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeInSet.addAnimation(fadeIn);
		fadeInSet.setDuration(animationTime);
		fadeInSet.setInterpolator(new AccelerateDecelerateInterpolator());

		fadeOutSet = new AnimationSet(true);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOutSet.addAnimation(fadeOut);
		fadeOutSet.setDuration(200);
		fadeOutSet.setInterpolator(new AccelerateInterpolator());

	}
}
