/*
 * Shows a full-screen guide image until the user lifts a finger or presses the joystick centre or
 * right key. It then swaps the image for a hint that counts down from three and opens the album
 * activity, closing itself. guideShowing makes that switch happen once, and updateCountdownText
 * clears it. Each second is a GuideCountdownRunnable posted to handler, which calls back into
 * updateCountdownText and openAlbumAndFinish. onStop cancels a pending step and onStart resumes it
 * with the remaining count.
 */
package com.valrador.camera3d.vralbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.vrcameran.R;

public class VRGuideOperateActivity extends BaseActivity {
    
    String TAG = "VRGuideOperateActivity";
    
    private LayoutInflater inflater;
    
    /** 显示引导的容器RelativeLayout*/
    RelativeLayout container;
    
    /** 真正显示引导图片*/
    ImageView guideImage;
    
    /** 用于显示倒计时文本的View*/
    View guideView;
    
    /** 显示倒计时文本的TextView*/
    TextView hintText;
    
    /** 倒计时提示信息模板*/
    String hintTemplate;
    
    /** 显示倒计时的提示信息文本*/
    SpannableString countdownText;
    
    /** 倒计时显示的时间*/
    int countdown = 3;
    
    /** 操作引导是否显示*/
    boolean guideShowing;
    
    /** 用于延时倒计时处理的Handler*/
    Handler handler = new Handler();
    
    /** 用于倒计时界面提示信息*/
    Runnable countdownRunnable = new GuideCountdownRunnable(this);
    
    /** 操作引导是否显示的标记*/
    public static final String PREF_SHOW_OPERATE_GUIDE_KEY = "pref_show_operate_guide_key";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_guide_operate);
        inflater = LayoutInflater.from(this);
        container = (RelativeLayout)findViewById(R.id.container);
        hintTemplate = getResources().getString(R.string.vr_input_phone);

        countdownText = new SpannableString(
                String.format(hintTemplate, countdown));
        // RelativeSizeSpan(2) over index 0 to 1 draws only the first character of the formatted
        // hint at double size.
        countdownText.setSpan(new RelativeSizeSpan(2), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        initGuideViews();
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Removes the pending step so the countdown neither advances nor opens the album while
        // stopped; countdown keeps its value.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Goes on with a countdown that onStop stopped; before the user acts there is none.
        if (!guideShowing) {
            handler.postDelayed(countdownRunnable, 1000);
        }
    }
    
    private void initGuideViews() {
        // Starts in guide mode; the touch and key handlers check this flag before they start the
        // countdown.
        guideShowing = true;
        guideView = inflater.inflate(R.layout.vr_guide_operate_view, null);
        hintText = (TextView)guideView.findViewById(R.id.textView);
        guideImage = new ImageView(this);
        guideImage.setImageResource(R.drawable.vr_guide_operate_1);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        guideImage.setLayoutParams(layoutParams);
        // Only the guide image sits in the container until the user acts; guideView is inflated
        // here but added later.
        container.addView(guideImage);
    }
    
    /**
     * Rebuilds the hint from the template and the current countdown, so with countdown 2 the
     * template is formatted with 2 and its first character is enlarged.
     */
    final void updateCountdownText() {
        
        countdownText = new SpannableString(
                String.format(hintTemplate, countdown));
        countdownText.setSpan(new RelativeSizeSpan(2), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        hintText.setText(countdownText);
        // Clearing the flag makes later touches and key presses do nothing, so repeated input
        // cannot post a second chain, and onStart can tell that a countdown is running.
        guideShowing = false;
    }
    
    /**
     * Finishes right after starting the album, so going back does not return to the guide.
     */
    final void openAlbumAndFinish() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), VRAlbumActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        
        /* 引导显示时抬起手指，切换到倒计时提示并开始倒计时*/
        if (guideShowing && action == MotionEvent.ACTION_UP) {
            // Traced from countdown 3: the hint shows 3, the steps one, two and three seconds
            // later show 2, show 1, then open the album.
            container.removeAllViews();
            updateCountdownText();
            container.addView(guideView);
            handler.postDelayed(countdownRunnable, 1000);
        }
        
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        // 摇杆作为遥控器，按下摇杆或向右时显示倒计时提醒
        if (guideShowing && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))) {
            Log.e(TAG, "onKeyUp KEYCODE_DPAD_CENTER key!");
            container.removeAllViews();
            // The key path repeats the touch path, so both lead into the same single countdown.
            updateCountdownText();
            container.addView(guideView);
            handler.postDelayed(countdownRunnable, 1000);
        }
        
        Log.d(TAG, "onKeyUp" + keyCode);
        return super.onKeyUp(keyCode, event);
    }
}
