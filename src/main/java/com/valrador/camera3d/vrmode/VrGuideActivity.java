/*
 * Swaps the activity's content between a portrait help screen and a side-by-side landscape screen,
 * based on the angle reported by a device sensor. GuideSensorHelper receives sensor callbacks and
 * stores the angle in currentAngle. It then posts MSG_UPDATE_POSITION or MSG_STATE_CHANGED to
 * uiHandler, which runs on the UI thread where the views can be changed. applyOrientation reads
 * currentAngle through isLandscape and builds one of the two layouts inside the shared content
 * container. Loading animations use the left and right ImageViews, which exist only while the
 * landscape layout is shown.
 */
package com.valrador.camera3d.vrmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baofeng.mojing.MojingSurfaceView;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.vrmode.sensor.GuideSensorBase;
import com.valrador.camera3d.vrmode.sensor.OrientationSource.OrientationListener;
import com.valrador.camera3d.vrmode.render.SceneRenderer;
import com.valrador.camera3d.widget.FrameAnimator;
import com.valrador.camera3d.widget.FrameAnimator.AnimationListener;
import com.valrador.vrcameran.R;

import java.util.ArrayList;

public class VrGuideActivity extends Activity implements OrientationListener {

    /**
     * Message codes for uiHandler. MSG_UPDATE_POSITION follows every angle change.
     * MSG_STATE_CHANGED carries arg1 1 for landscape and 0 for portrait. MSG_RESUME_CHECK is
     * posted 100 ms after each resume.
     */
    static final int MSG_UPDATE_POSITION = 1;
    static final int MSG_STATE_CHANGED = 2;
    static final int MSG_RESUME_CHECK = 3;
    private static final String ORIENTATION_PORT_LABEL = "PORT";
    private static final String ORIENTATION_LAND_LABEL = "LAND";
    /**
     * Five copies of the first frame, so at 50 ms per frame one pass holds a still picture for 250
     * ms.
     */
    public static final int[] BLANK_LOADING_FRAMES = new int[] {
        R.drawable.vr_loading00,
        R.drawable.vr_loading00,
        R.drawable.vr_loading00,
        R.drawable.vr_loading00,
        R.drawable.vr_loading00
    };
    /**
     * Fifty-three frames (00 to 52); at 50 ms each, one pass lasts 2650 ms.
     */
    public static final int[] LOADING_FRAMES = new int[] {
        R.drawable.vr_loading00,
        R.drawable.vr_loading01,
        R.drawable.vr_loading02,
        R.drawable.vr_loading03,
        R.drawable.vr_loading04,
        R.drawable.vr_loading05,
        R.drawable.vr_loading06,
        R.drawable.vr_loading07,
        R.drawable.vr_loading08,
        R.drawable.vr_loading09,
        R.drawable.vr_loading10,
        R.drawable.vr_loading11,
        R.drawable.vr_loading12,
        R.drawable.vr_loading13,
        R.drawable.vr_loading14,
        R.drawable.vr_loading15,
        R.drawable.vr_loading16,
        R.drawable.vr_loading17,
        R.drawable.vr_loading18,
        R.drawable.vr_loading19,
        R.drawable.vr_loading20,
        R.drawable.vr_loading21,
        R.drawable.vr_loading22,
        R.drawable.vr_loading23,
        R.drawable.vr_loading24,
        R.drawable.vr_loading25,
        R.drawable.vr_loading26,
        R.drawable.vr_loading27,
        R.drawable.vr_loading28,
        R.drawable.vr_loading29,
        R.drawable.vr_loading30,
        R.drawable.vr_loading31,
        R.drawable.vr_loading32,
        R.drawable.vr_loading33,
        R.drawable.vr_loading34,
        R.drawable.vr_loading35,
        R.drawable.vr_loading36,
        R.drawable.vr_loading37,
        R.drawable.vr_loading38,
        R.drawable.vr_loading39,
        R.drawable.vr_loading40,
        R.drawable.vr_loading41,
        R.drawable.vr_loading42,
        R.drawable.vr_loading43,
        R.drawable.vr_loading44,
        R.drawable.vr_loading45,
        R.drawable.vr_loading46,
        R.drawable.vr_loading47,
        R.drawable.vr_loading48,
        R.drawable.vr_loading49,
        R.drawable.vr_loading50,
        R.drawable.vr_loading51,
        R.drawable.vr_loading52
    };
    String TAG = "VrGuideActivity";
    MojingSurfaceView surfaceView;
    SceneRenderer renderer;
    GuideSensorHelper sensorHelper;
    ArrayList<StereoImageItem> imageList = null;
    /**
     * The initial 1 is replaced in onCreate by the "position" extra, which defaults to 0.
     */
    int currentPosition = 1;
    /**
     * Last angle from GuideSensorHelper; isLandscape reads it to choose the layout.
     */
    int currentAngle = 0;
    private FrameAnimator frameAnimator;
    ImageView leftAnimationView, rightAnimationView;
    private View portraitView = null;
    private ViewGroup rootContainer = null;
    TextView leftTimeText, rightTimeText, leftHintText, rightHintText;
    private ImageView helpButton;
    String pendingOrientation = null;
    String orientation = null;
    boolean isAnimating = false;
    /**
     * Attached to the animator only by startLoadingAnimation; showIdleAnimation and stopAnimation
     * detach it.
     */
    private AnimationListener animationListener = new GuideAnimationListener(this);
    /**
     * Messages from GuideSensorHelper and onResume are delivered through this handler.
     */
    Handler uiHandler = new GuideMessageHandler(this);
    protected Runnable delayedTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Unchecked cast; imageList stays null if the intent has no "imagelist" extra.
        this.imageList = (ArrayList<StereoImageItem>) getIntent().getSerializableExtra("imagelist");
        this.currentPosition = intent.getIntExtra("position", 0);
        sensorHelper = new GuideSensorHelper(this);
        // The sensor is started here and again in every onResume; onPause stops it.
        sensorHelper.start();

        // RGB_565 uses 2 bytes per pixel instead of the 4 bytes of a 32-bit format.
        getWindow().setFormat(PixelFormat.RGB_565);
        VrModeSetup.setup(this);
        // Both layouts are added to and removed from this container, so only one is attached at a
        // time.
        this.rootContainer = (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * Raw orientation data is not used; angle and landscape changes arrive through
     * GuideSensorHelper instead.
     */
    @Override
    public void onOrientationData(float[] rotate, float[] acceleration, boolean ready) {

    }

    @Override
    public void onResume() {
        super.onResume();
        sensorHelper.start();
        // The check runs 100 ms after resume, not synchronously inside onResume.
        uiHandler.sendEmptyMessageDelayed(MSG_RESUME_CHECK, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorHelper.stop();
    }

    /**
     * Needs the animation views from the landscape layout; showPortraitLayout sets them to null.
     * The listener is set after playFrames because setAnimationListener does nothing until the new
     * animator exists.
     */
    public void startLoadingAnimation() {
        stopAnimation();
        playFrames(LOADING_FRAMES);
        setAnimationListener(animationListener);
    }

    public void showIdleAnimation() {
        stopAnimation();
        playFrames(BLANK_LOADING_FRAMES);
        setAnimationListener(null);
    }

    /**
     * A new animator is created for both eye views on every call. reset then stop give it a known
     * starting state before frames are set. An array that ArrayUtils reports as empty hides only
     * the left view. Otherwise each frame shows for 50 ms.
     */
    private void playFrames(int[] frames) {
        this.frameAnimator = FrameAnimator.create(this.leftAnimationView, this.rightAnimationView);
        this.frameAnimator.reset();
        this.frameAnimator.stop();
        if (ArrayUtils.isEmpty(frames)) {
            this.leftAnimationView.setVisibility(View.GONE);
        } else {
            this.frameAnimator.setFrames(frames, 50);
            this.frameAnimator.start();
        }
    }

    /**
     * The listener is detached before stop and reset, so it is no longer attached when the
     * animator is torn down. Setting the field to null makes later calls here and in
     * setAnimationListener do nothing.
     */
    public void stopAnimation() {
        if (this.frameAnimator != null) {
            setAnimationListener(null);
            this.frameAnimator.stop();
            this.frameAnimator.reset();
            this.frameAnimator = null;
        }
    }

    /**
     * Does nothing when no animator exists, for example before the first playFrames or after
     * stopAnimation.
     */
    private void setAnimationListener(AnimationListener l) {
        if (this.frameAnimator != null) {
            this.frameAnimator.setListener(l);
        }
    }

    /**
     * Runs on the sensor's callback path and does not touch views. It only stores the angle and
     * posts messages, so all UI work happens on the handler's thread.
     */
    private class GuideSensorHelper extends GuideSensorBase {
        public GuideSensorHelper(Context context) {
            super(context);
        }

        @Override
        public void onAngleChanged(int angle) {
            // The angle is stored before the message is sent, so the handler reads the new value.
            currentAngle = angle;
            uiHandler.sendEmptyMessage(MSG_UPDATE_POSITION);
        }

        @Override
        public void onLandscapeChanged(boolean goLand) {
            // arg1 encodes the direction: 1 means landscape, 0 means portrait.
            Message msg = new Message();
            msg.what = MSG_STATE_CHANGED;
            if(goLand) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Besides choosing the layout, isLandscape also updates the orientation label.
     */
    final void applyOrientation() {
        if (isLandscape()) {
            showLandscapeLayout();
        } else {
            showPortraitLayout();
        }
    }

    /**
     * The portrait view is inflated once and reused, so the help button listener is attached only
     * once. All landscape view references are cleared, so no later call reaches views from a
     * detached layout.
     */
    final void showPortraitLayout() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (this.portraitView == null) {
            this.portraitView = View.inflate(getApplicationContext(), R.layout.vr_guide_port, null);
            this.helpButton = (ImageView) this.portraitView.findViewById(R.id.vr_button_help);
            this.helpButton.setOnClickListener(new HelpButtonClickListener(this));
        }
        stopAnimation();
        isAnimating = false;
        this.leftTimeText = null;
        this.rightTimeText = null;
        this.leftHintText = null;
        this.rightHintText = null;
        this.leftAnimationView = null;
        this.rightAnimationView = null;
        // Removing everything first keeps the landscape layout and the portrait view from being
        // shown together.
        this.rootContainer.removeAllViews();
        this.rootContainer.addView(this.portraitView);
        // Moves focus to the help button so key input reaches it without a touch.
        helpButton.requestFocus();
    }

    /**
     * Inflates a new landscape view on every call, then looks up each half's children inside
     * left_part and right_part. This is needed because both halves use the same child ids, such as
     * image_animation and exit_button.
     */
    private void showLandscapeLayout() {
        this.rootContainer.removeAllViews();
        View landView = View.inflate(getApplicationContext(), R.layout.vr_guide_land2, null);
        this.rootContainer.addView(landView);

        RelativeLayout leftLayout = (RelativeLayout) landView.findViewById(R.id.left_part);
        RelativeLayout rightLayout = (RelativeLayout) landView.findViewById(R.id.right_part);
        this.leftAnimationView = (ImageView) leftLayout.findViewById(R.id.image_animation);
        this.rightAnimationView = (ImageView) rightLayout.findViewById(R.id.image_animation);
        TextView leftBackButton = (TextView) leftLayout.findViewById(R.id.exit_button);
        leftBackButton.setOnClickListener(new LeftExitClickListener(this));
        TextView rightBackButton = (TextView) rightLayout.findViewById(R.id.exit_button);
        rightBackButton.setOnClickListener(new RightExitClickListener(this));
        leftTimeText = (TextView) leftLayout.findViewById(R.id.text_time);
        rightTimeText = (TextView) rightLayout.findViewById(R.id.text_time);
        leftHintText = (TextView) leftLayout.findViewById(R.id.text_hint);
        rightHintText = (TextView) rightLayout.findViewById(R.id.text_hint);

        // The orientation is requested only after the views are attached and wired.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // Landscape only while the reported angle lies between 260 and 280 degrees
    final boolean isLandscape() {
        boolean toLand = false;
        // Both bounds are inclusive: 260 and 280 give landscape, 259 and 281 give portrait. The
        // starting angle 0 gives portrait.
        if (this.currentAngle <= 280 && this.currentAngle >= 260) {
            this.orientation = ORIENTATION_LAND_LABEL;
            toLand = true;
        } else {
            this.orientation = ORIENTATION_PORT_LABEL;
            toLand = false;
        }
        return toLand;
    }
}
