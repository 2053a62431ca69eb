/*
 * Builds the main menu page. It inflates four image buttons and a background, places them with
 * margins computed from screen and icon sizes, picks artwork for the locale, and forwards taps to
 * a listener as an OpenTarget value. The host activity becomes the listener once it is created, so
 * it must implement MainFragmentListener or the cast throws ClassCastException. Taps made while no
 * listener is set are dropped.
 */
package com.valrador.camera3d;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrador.camera3d.base.BaseFragment;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

import java.util.Locale;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by onActivityCreated or setCallback, whichever runs last; a listener passed to
     * setCallback before the activity is created is replaced by the activity.
     */
    private MainFragmentListener callback = null;

    private View rootView;

    private PressedImageView cameraButton;

    private PressedImageView photoBeautifyButton;

    private PressedImageView poseButton;

    private PressedImageView sceneButton;

    private ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the root's own layout attributes are not applied here. The
        // buttons keep the RelativeLayout params from their parent inside the layout, and the
        // casts in setupLayout rely on those params.
        rootView = inflater.inflate(R.layout.fragment_main_1, null);
        initViews();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.callback = (MainFragmentListener) getActivity();
    }

    public void setCallback(MainFragmentListener callback) {
        this.callback = callback;
    }

    private void initViews() {
        cameraButton = (PressedImageView) rootView.findViewById(R.id.camera_img);

        photoBeautifyButton = (PressedImageView) rootView.findViewById(R.id.photo_beautify);
        poseButton = (PressedImageView) rootView.findViewById(R.id.pose);
        sceneButton = (PressedImageView) rootView.findViewById(R.id.scene);
        backgroundImage = (ImageView) rootView.findViewById(R.id.fragmentBg);
        // Must run after every findViewById above, since it reads and replaces the buttons'
        // params.
        setupLayout();

        cameraButton.setOnClickListener(this);

        photoBeautifyButton.setOnClickListener(this);
        poseButton.setOnClickListener(this);
        sceneButton.setOnClickListener(this);

        setupImages();
    }

    /**
     * Each button maps to one OpenTarget; an id not listed here makes no call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_img:
                if (callback != null) {
                    callback.open(MainFragmentListener.OpenTarget.OPEN_CAMERA);
                }
                break;
            case R.id.scene:
                if (callback != null) {
                    callback.open(MainFragmentListener.OpenTarget.OPEN_SCENE);
                }
                break;
            case R.id.pose:
                if (callback != null) {
                    callback.open(MainFragmentListener.OpenTarget.OPEN_POSE);
                }
                break;
            case R.id.photo_beautify:
                if (callback != null) {
                    callback.open(MainFragmentListener.OpenTarget.OPEN_PHOTO_BEAUTIFY);
                }
                break;
        }
    }

    /**
     * With screenHeight 1920, iconSize 400 and iconOffset 300, the camera's top margin is (1920 -
     * 400) / 2 - 300 = 460, which puts it one offset above a vertically centred icon.
     */
    private void setupLayout() {
        RelativeLayout.LayoutParams cameraLayoutParams =
                (RelativeLayout.LayoutParams) cameraButton.getLayoutParams();
        cameraLayoutParams.topMargin = (screenHeight - iconSize) / 2 - iconOffset;
        cameraButton.setLayoutParams(cameraLayoutParams);

        RelativeLayout.LayoutParams photoBeautifyParams =
                (RelativeLayout.LayoutParams)photoBeautifyButton.getLayoutParams();
        // The side icons sit at vertical centre, each pushed one offset out from horizontal centre
        // by a margin from its own edge; for example, screenWidth 1080 gives (1080 - 400) / 2 -
        // 300 = 40.
        photoBeautifyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        photoBeautifyParams.topMargin = (screenHeight - iconSize) / 2;
        photoBeautifyParams.leftMargin = (screenWidth - iconSize) / 2 - iconOffset;

        photoBeautifyButton.setLayoutParams(photoBeautifyParams);

        RelativeLayout.LayoutParams poseParams =
                (RelativeLayout.LayoutParams)poseButton.getLayoutParams();
        poseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        poseParams.topMargin = (screenHeight - iconSize) / 2;
        poseParams.rightMargin = (screenWidth - iconSize) / 2 - iconOffset;


        RelativeLayout.LayoutParams sceneParams =
                (RelativeLayout.LayoutParams)sceneButton.getLayoutParams();
        sceneParams.addRule(RelativeLayout.BELOW, R.id.camera_img);
        // With the same numbers this is 2 * 300 - 400 + 30 = 230 below the camera icon. A small
        // offset against a large icon makes it negative, which pulls the view up over the camera.
        sceneParams.topMargin = 2 * iconOffset - iconSize + 30;

        // Each params object goes to the other button: pose gets the rule placing it below the
        // camera, and scene gets the right-aligned params.
        poseButton.setLayoutParams(sceneParams);
        sceneButton.setLayoutParams(poseParams);

        RelativeLayout.LayoutParams backgroundParams =
                (RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. outHeight then centres the
        // background vertically; for example, a 1920 screen and a 1200 image give a top margin of
        // 360.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        BitmapFactory.decodeResource(getResources(), R.drawable.main_fragment_bg, options);
        backgroundParams.topMargin = (screenHeight - options.outHeight) / 2;
        backgroundImage.setLayoutParams(backgroundParams);
    }

    private void setupImages() {
        Configuration config =  getResources().getConfiguration();
        String country = config.locale.getCountry();

        // The country code picks the artwork set: China, then Taiwan, then every other country.
        // The scene button gets vr_mode in every case.
        if (!TextUtils.isEmpty(country)) {
            if (country.equals(Locale.CHINA.getCountry())) {
                cameraButton.setImageResource(R.drawable.camera_big);
                photoBeautifyButton.setImageResource(R.drawable.photo_beautify);
                poseButton.setImageResource(R.drawable.photo_movie_cn);
                sceneButton.setImageResource(R.drawable.vr_mode);
            } else if (country.equals(Locale.TAIWAN.getCountry())){
                cameraButton.setImageResource(R.drawable.camera_big_tw);
                photoBeautifyButton.setImageResource(R.drawable.photo_beautify_tw);
                poseButton.setImageResource(R.drawable.photo_movie_tw);
                sceneButton.setImageResource(R.drawable.vr_mode);
            } else {
                cameraButton.setImageResource(R.drawable.camera_big_us);
                photoBeautifyButton.setImageResource(R.drawable.photo_beautify_us);
                poseButton.setImageResource(R.drawable.photo_movie_en);
                sceneButton.setImageResource(R.drawable.vr_mode);

            }
        } else {
            // With no country set, the pose button uses pose_us rather than the English movie
            // image that other countries get.
            cameraButton.setImageResource(R.drawable.camera_big_us);
            photoBeautifyButton.setImageResource(R.drawable.photo_beautify_us);
            poseButton.setImageResource(R.drawable.pose_us);
            sceneButton.setImageResource(R.drawable.vr_mode);

        }
    }
}
