/*
 * Base class for a camera capture screen. It opens a camera through FileUtils and CameraHolder,
 * sends the preview into a GPUImage renderer drawn on a GLSurfaceView, applies filters, and drives
 * focus, metering, face detection and zoom through FocusManager, FaceView and ZoomRenderer.
 * cameraState gates every user action and moves between PREVIEW_STOPPED, IDLE, FOCUSING,
 * SNAPSHOT_IN_PROGRESS and SWITCHING_CAMERA. Camera callbacks and internal steps are serialized as
 * messages on uiHandler, which runs on the main looper. The lifecycle order is onAttach, then
 * onCreate, then onActivityCreated, then onResume, which posts a ResumeRunnable 100 ms later.
 * onPause stops the preview and closes the camera. Saving the JPEG is left to subclasses through
 * onJpegPictureTaken.
 */
package com.valrador.camera3d.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrador.camera3d.base.BaseFragment;
import com.valrador.camera3d.camera.pose.CameraPoseActivity;
import com.valrador.camera3d.camera.pose.PoseController;
import com.valrador.camera3d.camera.ui.FaceView;
import com.valrador.camera3d.camera.ui.FocusIndicator;
import com.valrador.camera3d.camera.ui.FocusRenderer;
import com.valrador.camera3d.camera.ui.RenderOverlay;
import com.valrador.camera3d.camera.ui.RotateImageView;
import com.valrador.camera3d.camera.ui.ZoomRenderer;
import com.valrador.camera3d.data.PhotoStorage;
import com.valrador.camera3d.filter.FilterFactory;
import com.valrador.camera3d.util.ApiCompat;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.util.CameraDeviceInfo;
import com.valrador.camera3d.util.FileUtils;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.util.ScreenInfo;
import com.valrador.camera3d.util.ScreenMetrics;
import com.valrador.camera3d.util.UriUtils;
import com.valrador.camera3d.widget.FrameAnimator;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.camera3d.widget.Rotate3dAnimation;
import com.valrador.camera3d.widget.ShadowImg;
import com.valrador.vrcameran.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageCameraRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * 拍照 ：相机页有关拍照操作的抽象类
 */
public abstract class CameraFragment extends BaseFragment implements
		View.OnClickListener, ShutterButton.OnShutterButtonListener,
		CameraManager.CameraFaceDetectionCallback, FocusManager.Listener, FocusManager.FocusUI,
		PreviewGestures.SingleTapListener, FocusRenderer.Listener {

	/**
	 * Preference key that hideHelpAnimation sets to false, even when no help animation was
	 * running.
	 */
	public static final String HELP_ANIM_KEY = "camera_3d_help_anim";
	/**
	 * Camera focus-mode string. The 3D capture mode looks for it among the supported focus modes
	 * and uses it when ScreenMetrics allows.
	 */
	private static final String INFINITY_FOCUS = "infinity";

	/**
	 * Camera states held in cameraState through setCameraState. Only IDLE enables gestures, and
	 * SNAPSHOT_IN_PROGRESS and SWITCHING_CAMERA also disable the shutter. MainHandler also handles
	 * the bare codes 2, 3 and 4, which have the same values as FOCUSING, SNAPSHOT_IN_PROGRESS and
	 * SWITCHING_CAMERA; they run onPreviewStarted, a camera switch and capture.
	 */
	public static final int PREVIEW_STOPPED = 0;
	public static final int IDLE = 1;
	public static final int FOCUSING = 2;
	public static final int SNAPSHOT_IN_PROGRESS = 3;
	public static final int SWITCHING_CAMERA = 4;
	/**
	 * Message codes dispatched by MainHandler on the main looper. Any of them still queued is
	 * dropped by removeCallbacksAndMessages(null) in onPause and switchCamera.
	 */
	protected static final int MSG_CAMERA_OPENED = 5;
	protected static final int MSG_LOAD_THUMBNAIL = 6;
	public static final int MSG_SWITCH_MODE = 8;
	public static final int MSG_RESERVED = 9;
	public static final int MSG_SETUP_PREVIEW = 10;
	public static final int MSG_SET_PREVIEW_SIZE = 11;
	public static final int MSG_FADE_FILTER_LIST = 12;
	public static final int MSG_SET_THUMBNAIL = 13;
	public static final int MSG_DISABLE_SHUTTER = 14;
	public static final int MSG_ENABLE_SHUTTER = 15;
	/**
	 * Values for the static effectMode. isEffectMode tests only for MODE_EFFECT, which makes
	 * onPause stop and onResumeTasks resume the effect animator.
	 */
	public static final int MODE_BEAUTY = 0;
	public static final int MODE_EFFECT = 1;
	public static final int MODE_FILTER = 2;
	public static final int MODE_EMPTY_SHOT = 3;
	public static final int MODE_POSE = 4;
	protected static final String TAG = "photo";
	/**
	 * Sent by OrientationListener only when the rounded device orientation changes, so the buttons
	 * re-rotate once per change and not once per sensor event.
	 */
	private static final int MSG_UPDATE_ORIENTATION = 1;
	private static final int MSG_NEXT_EFFECT = 7;
	private static final int RESUME_DELAY = 100;
	/**
	 * Request codes for startActivityForResult. REQUEST_POSE returns the pose choice, and a
	 * successful REQUEST_FORWARD_RESULT is handed on to the activity's caller.
	 */
	protected static final int REQUEST_POSE = 1;
	protected static final int REQUEST_FORWARD_RESULT = 2;
	/**
	 * Static, so every instance of this class shares one value. onActivityCreated resets it to
	 * MODE_BEAUTY each time a fragment's view is set up.
	 */
	private static int effectMode = 0;
	/**
	 * 闪光灯模式的icon
	 */
	protected static final int[] FLASH_ICONS_2D = { R.drawable.ic_flash_off_2d,
			R.drawable.ic_flash_auto_2d, R.drawable.ic_flash_on_2d };

	/**
	 * Same off, auto, on order as FLASH_ICONS_2D, so the stored flash preference index selects
	 * both the icon and the entry in pref_camera_flashmode_entryvalues.
	 */
	protected static final int[] FLASH_ICONS_3D = { R.drawable.ic_flash_off_3d,
			R.drawable.ic_flash_auto_3d, R.drawable.ic_flash_on_3d };

	/**
	 * Indexed by effectUtils.getIndex() in applyEffect. Each array holds five icons, so that index
	 * must stay in 0..4.
	 */
	protected static final int[] EFFECT_ICONS_2D = { R.drawable.effect_2d,
			R.drawable.effect_2d_butterfly, R.drawable.effect_2d_leaf,
			R.drawable.effect_2d_cloud, R.drawable.effect_2d_ufo };

	protected static final int[] EFFECT_ICONS_3D = { R.drawable.effect_3d,
			R.drawable.effect_3d_butterfly, R.drawable.effect_3d_leaf,
			R.drawable.effect_3d_cloud, R.drawable.effect_3d_ufo };

	protected RotateImageView switchModeButton;
	protected RotateImageView switchCameraButton;
	protected RotateImageView previewThumb;
	protected View previewThumbContainer;
	protected RotateImageView filterButton;
	protected RotateImageView poseButton;
	protected RotateImageView effectButton;
	protected FrameLayout containerLayout;
	protected AnimationDrawable helpAnimDrawable;
	protected PressedImageView animCloseBtn;
	ArrayUtils effectUtils;
	protected FrameLayout filterContainer;
	/**
	 * displayRotation is the screen rotation in degrees; displayOrientation is the preview
	 * rotation derived from it for cameraId. Both are recomputed by updateDisplayOrientation.
	 */
	int displayRotation;
	int displayOrientation;
	/**
	 * 检测摄像头旋转的listener,在onResume时开启，onPause时关闭.
	 */
	OrientationListener orientationListener;
	/**
	 * Read from the "camera3d.extra.quickCapture" argument in onCreate. When true, the thumbnail
	 * container is hidden and thumbnail loads are skipped, though the last photo path is still
	 * recorded.
	 */
	protected boolean quickCapture;
	private GPUImageFilter gpuFilter;
	private FilterFactory.FilterSource filterSource;
	ImageView animRotate;
	View animRotateView;
	private String unusedPath;
	private ImageView animView;
	private Camera.Parameters cameraParameters;
	private long lastPreviewStart;
	/**
	 * Set true by openCamera only after setupParameters has written the preview size; startPreview
	 * refuses to run until then.
	 */
	private boolean previewParamsReady;
	private ImageView effectImageView;
	private FaceView faceView;
	private RenderOverlay renderOverlay;
	private FocusRenderer focusRenderer;
	private ZoomRenderer zoomRenderer;
	private FrameAnimator effectAnimator;
	/**
	 * Set first in onPause and cleared first in onResume. Callbacks and handler messages check it
	 * so that work arriving during teardown does nothing.
	 */
	protected boolean paused;
	protected int[] flashIcons;
	/**
	 * Timing figures in milliseconds, filled by AutoFocusCallback and ShutterCallback and used
	 * only for logging in this class.
	 */
	public long autoFocusTime;
	public long shutterLag;
	public long previewTime;
	public long captureTime;
	public long saveTime;
	public long shutterStartTime;
	public long shutterCallbackTime;
	/**
	 * setupFilterList fills only one of these two, depending on its horizontal argument; every
	 * user null-checks both.
	 */
	CameraFilterHorizontalScrollView filterHorizontalList;
	CameraFilterScrollView filterList;
	private FilterAdapter filterAdapter;
	private long focusStartTime;
	/**
	 * Created once, on the first successful openCamera. Later opens, including camera switches,
	 * reuse it with a new mirror flag and new default parameters.
	 */
	private FocusManager focusManager;
	private boolean isFrontCamera;
	/**
	 * Parameters as read right after the camera opens. The capability flags below come from this
	 * snapshot, and it is handed to FocusManager.
	 */
	private Camera.Parameters defaultParameters;
	private boolean supportsFocusArea;
	private boolean supportsMeteringArea;
	private boolean supportsExposureLock;
	private boolean supportsWhiteBalanceLock;
	private boolean supportsContinuousFocus;
	private PreviewGestures gestures;
	/**
	 * Zoom limits and ratio table read from the camera in setZoomParameters; zoomValue is the last
	 * step requested through setZoom.
	 */
	private int maxZoom;
	private List<Integer> zoomRatios;
	private int zoomValue;
	protected CameraActivity activity;
	protected GPUImageCameraRenderer gpuImageRenderer;
	protected GLSurfaceView glSurfaceView;
	protected CameraDeviceInfo cameraInfo;
	protected File lastPhotoFile;
	protected ThumbnailAnimator animHelper;
	AlphaAnimation fadeOutAnim;

	AlphaAnimation fadeInAnim;
	protected FrameLayout helpContainer;
	protected View effectLayoutView;
	protected FrameLayout effectLayout;
	protected PoseController poseController;
	protected ShadowImg shadowView;
	protected ImageView blackShadowView;
	/**
	 * Null whenever the camera is closed. closeCamera nulls it, and most methods check it or are
	 * reached only after openCamera set it.
	 */
	protected CameraManager.CameraProxy cameraDevice;
	/**
	 * Index into CameraHolder's camera list. switchCamera moves it to the next camera and wraps
	 * around.
	 */
	protected int cameraId;
	protected ShutterButton shutterButton;
	protected RotateImageView backHomeButton;
	protected RotateImageView flashModeButton;
	protected RotateImageView shadowModeButton;

	/**
	 * Pose group sent to CameraPoseActivity and replaced by the group it returns; a camera switch
	 * resets it to 0 along with the pose overlay.
	 */
	protected int poseGroupIndex = 0;
	protected boolean shadowShown = true;
	private int reservedIndex = 0;
	private int reservedOffset = 0;
	private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
	private final PostViewCallback postViewCallback = new PostViewCallback();
	private final RawCallback rawCallback = new RawCallback();
	private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
	/**
	 * Held as Object and created only when ApiCompat.HAS_FOCUS_MOVE_CALLBACK is true.
	 * updateAutoFocusCallback casts it and is only called under that same flag, so the null case
	 * is never cast.
	 */
	private final Object focusCallback = (ApiCompat.HAS_FOCUS_MOVE_CALLBACK ? new FocusCallbackImpl()
			: null);
	protected boolean firstTime = true;
	/**
	 * -1 equals OrientationEventListener.ORIENTATION_UNKNOWN until the first sensor reading.
	 * takePicture and startPoseActivity fall back to display rotation or configuration while it
	 * stays unknown.
	 */
	protected int orientationDegrees = -1;
	/**
	 * Angle the on-screen controls are rotated to. OrientationListener derives it from
	 * orientationDegrees, adding 90 degrees in the 3D fragment.
	 */
	protected int cameraOrientation = -1;
	private int cameraState = 0;
	List<FilterAdapter.FilterItem> filterItems;
	FilterFactory.FilterType currentFilter;
	/**
	 * Tracks whether face detection was started, so start and stop calls pair up. Stopping the
	 * preview, taking a picture or closing the camera clear it without a stop call.
	 */
	private boolean faceDetecting;
	// 对焦过程中按下快门时置位，预览重新开始后再拍照
	private boolean shutterPending;
	/**
	 * Bound to the main looper. Camera callbacks, renderer events and internal messages all run on
	 * it, so the state fields are read and written from one thread.
	 */
	protected final Handler uiHandler;
	private Runnable pendingCaptureRunnable;

	/**
	 * Field setup only. Views, camera and renderer are created later in onActivityCreated and
	 * openCamera.
	 */
	public CameraFragment() {
		filterItems = new ArrayList<>();
		currentFilter = FilterFactory.FilterType.ORIGINAL;
		faceDetecting = false;
		shutterPending = false;
		uiHandler = new MainHandler();
		pendingCaptureRunnable = new PendingCaptureRunnable(this);
	}

	/**
	 * Static, package-level entry points that let code outside this class reach the private
	 * fadeOutFilterLists and applyFilter through a fragment reference.
	 */
	static void startFilterFadeOut(CameraFragment fragment) {
		fragment.fadeOutFilterLists();
	}

	static void selectFilter(CameraFragment fragment, FilterFactory.FilterType type) {
		fragment.applyFilter(type);
	}

	/**
	 * Records the start time so AutoFocusCallback can compute autoFocusTime. The result arrives on
	 * uiHandler, and FOCUSING disables gestures until the callback sets IDLE again.
	 */
	@Override
	public void autoFocus() {
		focusStartTime = System.currentTimeMillis();
		cameraDevice.autoFocus(uiHandler, autoFocusCallback);
		setCameraState(FOCUSING);
	}

	/**
	 * Returns the state to IDLE at once. Unlike the callback path, it does not wait for the camera
	 * to report anything.
	 */
	@Override
	public void cancelAutoFocus() {
		cameraDevice.cancelAutoFocus();
		setCameraState(IDLE);
	}

	/**
	 * Called by FocusManager when it is ready to shoot. It returns false and does nothing unless
	 * the fragment is resumed, a camera is open and the state is IDLE. For example, during
	 * FOCUSING it returns false and no picture is taken.
	 */
	@Override
	public boolean capture() {
		boolean started = true;
		if (paused || cameraDevice == null || cameraState != IDLE) {
			started = false;
		} else {
			takePicture();
		}
		return started;
	}

	/**
	 * Runs only when detection is not already running and the camera reports a maximum face count
	 * above zero. It points FaceView at the current display orientation and mirrors it for a front
	 * camera before detection starts, so the first faces are drawn in the right place.
	 */
	@Override
	public void startFaceDetection() {
		if (!faceDetecting && cameraParameters.getMaxNumDetectedFaces() > 0) {
			faceDetecting = true;
			Camera.CameraInfo info = CameraHolder.instance().getCameraInfo()[cameraId];
			setFaceOrientation(displayOrientation,
					info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
			cameraDevice.setFaceDetectionCallback(uiHandler, this);
			cameraDevice.startFaceDetection();
			AppLog.debug(TAG, "startFaceDetection");
		}
	}

	/**
	 * Detaches the callback before stopping detection and clears drawn faces, so late face events
	 * do not repaint the view.
	 */
	@Override
	public void stopFaceDetection() {
		if (faceDetecting && cameraParameters.getMaxNumDetectedFaces() > 0) {
			faceDetecting = false;
			cameraDevice.setFaceDetectionCallback(null, null);
			cameraDevice.stopFaceDetection();
			clearFaceView();
			AppLog.debug(TAG, "stopFaceDetection");
		}
	}

	/**
	 * Re-reads the parameters, then writes focus areas, metering areas and AE/AWB locks from
	 * FocusManager before choosing the focus mode. After setParameters it reads the parameters
	 * back, so cachedParameters holds what the driver accepted. The focus-move callback is then
	 * refreshed, because it depends on the mode now in effect.
	 */
	@Override
	public void setFocusParameters() {
		cameraParameters = cameraDevice.getParameters();
		updateFocusAreas();
		updateMeteringAreas();
		updateAutoExposureLock();
		updateAutoWhiteBalanceLock();

		// Any earlier infinity override is cleared first, so leaving the 3D capture mode returns to the
		// manager's focus mode.
		focusManager.overrideFocusMode(null);
		if (activity.getCaptureMode() == CameraActivity.CAPTURE_MODE_3D) {
			List<String> supportedFocusModes = cameraParameters
					.getSupportedFocusModes();
			if (!ScreenMetrics.isInfinityFocusDisabled()
					&& supportedFocusModes.indexOf(INFINITY_FOCUS) >= 0) {
				cameraParameters.setFocusMode(INFINITY_FOCUS);
				focusManager.overrideFocusMode(INFINITY_FOCUS);
			} else {
				cameraParameters.setFocusMode(focusManager.getFocusMode());
			}
		} else {
			cameraParameters.setFocusMode(focusManager.getFocusMode());
		}
		cameraDevice.setParameters(cameraParameters);
		cameraParameters = cameraDevice.getParameters();

		AppLog.debug(TAG, "mParameters-2" + cameraParameters.toString());

		if (supportsContinuousFocus && ApiCompat.HAS_FOCUS_MOVE_CALLBACK) {
			updateAutoFocusCallback();
		}
	}

	/**
	 * Must run after the fragment view exists, since every lookup goes through getView(). The
	 * renderer gets uiHandler so its events come back on the main thread. faceView stays null when
	 * the layout has no face_view_stub, while setFaceOrientation and onFaceDetection use it
	 * without a check.
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		glSurfaceView = (GLSurfaceView) getView().findViewById(
				R.id.surfaceView);
		gpuImageRenderer = new GPUImageCameraRenderer(appContext, uiHandler);
		gpuImageRenderer.setGLSurfaceView(glSurfaceView);
		cameraInfo = new CameraDeviceInfo(appContext);
		cameraState = 0;
		shadowView = (ShadowImg) getView().findViewById(
				R.id.shadowView);
		blackShadowView = (ImageView) getView().findViewById(R.id.blackShadowView);

		helpContainer = (FrameLayout) getView().findViewById(R.id.overlay_container);
		effectLayout = (FrameLayout) getView().findViewById(R.id.camera_effect_container);
		effectUtils = new ArrayUtils();
		setEffectMode(MODE_BEAUTY);
		effectLayoutView = getView();
		renderOverlay = (RenderOverlay) effectLayoutView
				.findViewById(R.id.render_overlay);
		ViewStub viewStub = (ViewStub) effectLayoutView
				.findViewById(R.id.face_view_stub);
		if (viewStub != null) {
			viewStub.inflate();
			faceView = (FaceView) effectLayoutView
					.findViewById(R.id.face_view);
		}
		animHelper = new ThumbnailAnimator();
		animView = (ImageView) getView().findViewById(R.id.animView);
		animRotate = (ImageView) getView().findViewById(R.id.animRotate);
		animRotateView = getView().findViewById(R.id.animRotateView);
	}

	/**
	 * Called when the thumbnail is clicked and lastPhotoFile is set.
	 */
	protected abstract void openPhoto(File file);

	public abstract void showClickHighlight(String path, boolean selected);

	/**
	 * Receives the JPEG bytes after FocusManager has been reset for the next shot.
	 */
	protected abstract void onJpegPictureTaken(byte[] data, CameraManager.CameraProxy camera);

	/**
	 * The icon set depends on whether this is a Camera3DFragment. The animator is stopped and
	 * started again on the shared effect image view, after which the mode is set back to
	 * MODE_BEAUTY and the view hidden.
	 */
	private void applyEffect(final int resIds[]) {
		AppLog.debug("Effect", "chooseEffect");
		if (!(this instanceof Camera3DFragment)) {
			effectButton.setImageResource(EFFECT_ICONS_2D[effectUtils.getIndex()]);
		} else {
			effectButton.setImageResource(EFFECT_ICONS_3D[effectUtils.getIndex()]);
		}
		ImageView imageview = getEffectImageView();
		effectAnimator = FrameAnimator.create(imageview);
		effectAnimator.stop();
		effectAnimator.start();
		setEffectMode(MODE_BEAUTY);
		imageview.setVisibility(View.GONE);
	}

	/**
	 * 切换摄像头时的3D翻转动画（前半段）
	 */
	protected void showFlipAnimation(float fromDegrees, float toDegrees,
			String axis) {
		float widthCenter = (float) glSurfaceView.getWidth() / 2;
		float heightCenter = (float) glSurfaceView.getHeight() / 2;
		Rotate3dAnimation rotate3d = new Rotate3dAnimation(fromDegrees, toDegrees,
				widthCenter, heightCenter, 310f, true, axis);
		rotate3d.setDuration(450L);
		rotate3d.setFillAfter(true);
		rotate3d.setInterpolator(new AccelerateInterpolator());
		rotate3d.setAnimationListener(new FlipHalfwayListener(axis));

		animRotateView.setVisibility(View.VISIBLE);
		animRotate.setVisibility(View.VISIBLE);
		animRotate.startAnimation(rotate3d);
	}

	public abstract void updateUi();

	/**
	 * Applies the next effect set for the current orientation, where chooseEffect applies the
	 * current one; MSG_NEXT_EFFECT runs this.
	 */
	public void applyEffectForOrientation() {
		int orientation = getResources().getConfiguration().orientation;
		applyEffect(effectUtils.getNextEffects(orientation));
	}

	public boolean isOriginalFilter() {
		return (currentFilter == FilterFactory.FilterType.ORIGINAL);
	}

	/**
	 * flashMode indexes pref_camera_flashmode_entryvalues, for example 1 selects the second entry.
	 * The mode is set only if the camera lists it as supported; otherwise the parameters keep
	 * their current flash mode.
	 */
	void applyFlashMode(int flashMode, Camera.Parameters parameters) {
		String mode = getResources().getStringArray(
				R.array.pref_camera_flashmode_entryvalues)[flashMode];
		if (FileUtils.isSupported(mode, parameters
				.getSupportedFlashModes())) {
			parameters.setFlashMode(mode);
		} else {
			parameters.getFlashMode();
		}
	}

	/**
	 * Needs flashIcons set and cameraInfo created by onActivityCreated before it runs. In pose
	 * mode the filter button is replaced by the pose button. The effect button is hidden in both
	 * modes and gets a click listener only outside pose mode.
	 */
	protected void bindViews(View view) {
		shutterButton = (ShutterButton) view
				.findViewById(R.id.shutter_button);
		shutterButton.setOnShutterButtonListener(this);
		previewThumbContainer = view
				.findViewById(R.id.preview_thumb_container);
		previewThumb = (RotateImageView) view
				.findViewById(R.id.preview_thumb);
		previewThumb.setOnClickListener(this);
		if (((CameraActivity) getActivity()).isPoseMode()) {
			filterButton = (RotateImageView) view
					.findViewById(R.id.filter);
			filterButton.setOnClickListener(null);
			filterButton.setVisibility(View.GONE);
			poseButton = (RotateImageView) view
					.findViewById(R.id.pose);
			poseButton.setVisibility(View.VISIBLE);
			poseButton.setOnClickListener(this);
		}else{
			filterButton = (RotateImageView) view
					.findViewById(R.id.filter);
			filterButton.setOnClickListener(this);
			filterButton.setVisibility(View.VISIBLE);
		}
		backHomeButton = (RotateImageView) view
				.findViewById(R.id.back_home);
		backHomeButton.setOnClickListener(this);
		// Defaults to index 1, the second of off, auto and on, when no flash preference is stored
		// yet.
		int flashModeIndex = PrefUtils
				.getInt(getActivity(),
						"pref_camera_flashmode_key", 1);

		flashModeButton = (RotateImageView) view
				.findViewById(R.id.flash_mode);
		flashModeButton.setImageResource(flashIcons[flashModeIndex]);
		flashModeButton.setOnClickListener(this);

		shadowModeButton = (RotateImageView) view
				.findViewById(R.id.shadow_mode);
		shadowModeButton.setOnClickListener(this);

		switchModeButton = (RotateImageView) view
				.findViewById(R.id.switch_mode);
		switchModeButton.setOnClickListener(this);
		switchCameraButton = (RotateImageView) view
				.findViewById(R.id.switch_camera);
		switchCameraButton.setOnClickListener(this);
		// Switching needs both a back and a front camera, so a device with only one kind leaves
		// the button disabled.
		if (!cameraInfo.hasBackCamera() || !cameraInfo.hasFrontCamera()) {
			switchCameraButton.setEnabled(false);
		}
		if (((CameraActivity) getActivity()).isPoseMode()) {
			effectButton = (RotateImageView) view
					.findViewById(R.id.effect);
			effectButton.setVisibility(View.GONE);
			effectButton.setOnClickListener(null);
		} else {
			effectButton = (RotateImageView) view
					.findViewById(R.id.effect);
			effectButton.setVisibility(View.GONE);
			effectButton.setOnClickListener(this);
		}

		// Flash is disabled for a front camera. switchCamera repeats this check whenever cameraId
		// changes.
		if (FileUtils.isFrontCamera(cameraId)) {
			flashModeButton.setEnabled(false);
		} else {
			flashModeButton.setEnabled(true);
		}
		// Visibility changes only when it differs, so the view is not set again with the value it
		// already has.
		if (quickCapture && previewThumbContainer.getVisibility() != View.INVISIBLE) {
			previewThumbContainer.setVisibility(View.INVISIBLE);
		} else if (previewThumbContainer.getVisibility() != View.VISIBLE) {
			previewThumbContainer.setVisibility(View.VISIBLE);
		}

		if(this instanceof Camera3DFragment) {
			if(quickCapture) {
				backHomeButton.setImageResource(R.drawable.ic_back);
			}else{
				backHomeButton.setImageResource(R.drawable.ic_home_3d);
			}
		}
	}

	/**
	 * Uses the current effect set for the orientation, where applyEffectForOrientation asks
	 * effectUtils for the next one.
	 */
	private void chooseEffect() {
		int orientation = getResources().getConfiguration().orientation;
		applyEffect(effectUtils.getEffects(orientation));
	}

	public void clearFaceView() {
		if (faceView != null) {
			faceView.clear();
		}
	}

	private void clearFilterLists() {
		if (filterHorizontalList != null) {
			filterHorizontalList.resetSelection();
		}
		if (filterList != null) {
			filterList.resetSelection();
		}
	}

	/**
	 * Detaches every callback before release so nothing reaches this fragment after the device is
	 * gone. The renderer lets go of the camera before CameraHolder releases it. focusManager is
	 * non-null here because openCamera creates it before cameraDevice can be non-null after a
	 * successful open.
	 */
	private void closeCamera() {
		Log.v(TAG, "Close camera device.");
		if (cameraDevice != null) {
			cameraDevice.setPreviewDataCallback(null, null);
			cameraDevice.setZoomChangeListener(null);
			cameraDevice.setFaceDetectionCallback(null, null);
			cameraDevice.setErrorCallback(null);
			faceDetecting = false;
			gpuImageRenderer.releaseCamera();
			CameraHolder.instance().release();
			cameraDevice = null;
			setCameraState(PREVIEW_STOPPED);
			focusManager.onCameraReleased();
		}
	}

	@Override
	public void pauseFaceDetection()
	{
		if(faceView != null)
			faceView.pause();
	}

	public void setGesturesEnabled(boolean enabled) {
		if (gestures != null) {
			gestures.setEnabled(enabled);
		}
	}

	@Override
	public void resumeFaceDetection()
	{
		if(faceView != null)
			faceView.resume();
	}

	public void setShutterEnabled(boolean enabled) {
		if (shutterButton != null) {
			shutterButton.setEnabled(enabled);
		}
	}

	/**
	 * Inflates its layout into helpContainer on first use, clearing that container.
	 * effectImageView is shared with showHelpAnimation, so once either method has inflated, the
	 * other finds the field set and uses the existing view.
	 */
	private ImageView getEffectImageView() {
		if (effectImageView == null) {
			helpContainer.removeAllViews();
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.camera_preivew_effect, helpContainer);
			effectImageView = (ImageView) view.findViewById(R.id.effect_imageview);
		}
		return effectImageView;
	}

	protected void hideHelpAnimation() {
		if (helpAnimDrawable != null && helpAnimDrawable.isRunning()) {
			helpContainer.removeAllViews();
			helpAnimDrawable.stop();
		}
		PrefUtils.putBoolean(getActivity(), HELP_ANIM_KEY,
				false);
	}

	public void setPreviewRect(Rect rect)
	{
		if(focusManager != null)
			focusManager.setPreviewRect(rect);
	}

	/**
	 * Tap-to-focus is passed on only with an open camera in IDLE or FOCUSING, and only if the
	 * device supports focus or metering areas.
	 */
	@Override
	public void onSingleTapUp(View view, int x, int y)
	{
		if(!paused && cameraDevice != null && cameraState != SNAPSHOT_IN_PROGRESS && cameraState != SWITCHING_CAMERA && cameraState != PREVIEW_STOPPED && (supportsFocusArea || supportsMeteringArea))
			focusManager.onSingleTapUp(x, y);
	}

	/**
	 * The move callback is installed only in continuous-picture mode and removed otherwise, so
	 * FocusManager hears about focus movement only when the camera focuses on its own.
	 */
	@TargetApi(16)
	private void updateAutoFocusCallback()
	{
		if(cameraParameters.getFocusMode().equals("continuous-picture"))
			cameraDevice.setAutoFocusMoveCallback(uiHandler, (CameraManager.CameraAFMoveCallback)focusCallback);
		else
			cameraDevice.setAutoFocusMoveCallback(null, null);
	}

	/**
	 * Delivered on uiHandler because startFaceDetection registered it there.
	 */
	@Override
	public void onFaceDetection(Camera.Face[] faces, CameraManager.CameraProxy camera)
	{
		faceView.setFaces(faces);
	}

	@Override
	public boolean hasFaces()
	{
		return faceView != null && faceView.faceExists();
	}

	@Override
	public void clearFocus()
	{
		// getActiveControl prefers the face view whenever faces are shown, so focus feedback
		// appears on faces instead of the tap ring.
		FocusIndicator control = getActiveControl();
		if(control != null)
			control.clear();
	}

	@Override
	public void onFocusStarted() {
		// Shows the indicator a quarter turn past the control angle, for example 90 when
		// cameraOrientation is 0.
		getActiveControl().showStart(cameraOrientation + 90);
	}

	@Override
	public void onFocusSucceeded(boolean timeout) {
		getActiveControl().showSuccess(timeout);
	}

	@Override
	public void onFocusFailed(boolean timeout) {
		getActiveControl().showFail(timeout);
	}

	private FocusIndicator getActiveControl() {
		return faceView != null && faceView.faceExists() ? faceView : focusRenderer;
	}

	@Override
	public void setFocusPosition(int x, int y) {
		focusRenderer.setFocus(x, y);
	}

	/**
	 * Face drawing is blocked while a render overlay is open and unblocked when it closes, so the
	 * two do not draw over each other.
	 */
	@Override
	public void onOverlayOpened(int centerX, int centerY) {
		if (faceView != null) {
			faceView.setBlockDraw(true);
		}
	}

	@Override
	public void onOverlayClosed() {
		if (faceView != null) {
			faceView.setBlockDraw(false);
		}
	}

	/**
	 * The host must be a CameraActivity, or the cast throws. The field must be set here because
	 * onCreate calls activity.onFragmentCreated.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = (CameraActivity)activity;
	}

	/**
	 * After a rotation, the preview orientation, focus mapping, face view and renderer rotation
	 * are recomputed, and an active pose overlay relays out.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		if (poseController != null) {
			poseController.refreshLayout();
		}
		updateDisplayOrientation();
	}

	/**
	 * fadeOutAnim waits 3 s, then fades to 0.2 alpha over 1 s and stays there; fadeInAnim brings
	 * alpha from 0 to 1 in 0.5 s. toggleFilterContainer and fadeOutFilterLists reuse both objects.
	 */
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		orientationListener = new OrientationListener(getActivity());
		activity.onFragmentCreated();
		fadeOutAnim = new AlphaAnimation(1.0F, 0.2F);
		fadeOutAnim.setDuration(1000L);
		fadeOutAnim.setStartOffset(3000L);
		fadeOutAnim.setFillAfter(true);
		fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
		fadeInAnim.setDuration(500L);
		fadeInAnim.setFillAfter(true);
		if(getArguments() == null)
		{
			quickCapture = false;
			return;
		} else
		{
			quickCapture = getArguments().getBoolean("camera3d.extra.quickCapture", false);
			return;
		}
	}

	/**
	 * paused is set before anything else so callbacks and handler messages arriving during
	 * teardown are ignored. The preview is stopped before queued messages are dropped and before
	 * the camera closes. The effect animator is stopped only in effect mode.
	 */
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
		orientationListener.disable();
		if(cameraDevice != null && cameraState != PREVIEW_STOPPED)
			cameraDevice.cancelAutoFocus();
		stopPreview();
		uiHandler.removeCallbacksAndMessages(null);
		closeCamera();
		if(focusManager != null)
			focusManager.removeMessages();
		if(faceView != null)
			faceView.clear();
		gpuImageRenderer.deleteImage();
		glSurfaceView.onPause();
		if(effectMode == MODE_EFFECT)
			effectAnimator.stop();
	}

	/**
	 * Clears lastPhotoFile and queues a thumbnail reload. Of all filters, only LOOKUP_AMATORKA is
	 * rebuilt here. Opening the camera is deferred 100 ms through ResumeRunnable instead of
	 * happening inline.
	 */
	@Override
	public void onResume() {
		paused = false;
		lastPhotoFile = null;
		uiHandler.sendEmptyMessage(MSG_LOAD_THUMBNAIL);
		super.onResume();
		orientationListener.enable();
		glSurfaceView.onResume();
		if (currentFilter == FilterFactory.FilterType.LOOKUP_AMATORKA) {
			applyFilter(currentFilter);
		}
		uiHandler.postDelayed(new ResumeRunnable(this), 100L);
	}

	/**
	 * Resumes the effect animator only if the camera actually opened.
	 */
	final void onResumeTasks() {
		Log.v(TAG, "Executing onResumeTasks.");
		if (openCamera()) {
			if ((((CameraActivity) getActivity()).isPoseMode() && poseController != null)) {
			}
			if (isEffectMode()) {
				effectAnimator.resume();
			}
		}
	}

	/**
	 * The ORIGINAL item always comes first, followed by one item per FilterFactory type. names and
	 * icons are read by the same index, so both arrays need at least as many entries as there are
	 * types. For example, five types give six items, and names[0] labels the item at position 1.
	 */
	private void initFilterItems() {
		ArrayList<FilterFactory.FilterType> types = FilterFactory.getFilterTypes();
		String[] names = appContext.getResources().getStringArray(R.array.camera_filter_names);
		TypedArray icons = appContext.getResources().obtainTypedArray(R.array.camera_filter_icons);
		FilterAdapter.FilterItem originalItem = new FilterAdapter.FilterItem(R.drawable.ic_filter_original,
				getActivity().getResources().getString(R.string.photoeditor_original_image),
				FilterFactory.FilterType.ORIGINAL);
		filterItems.add(originalItem);
		for (int index = 0; index < types.size(); index++) {
			FilterAdapter.FilterItem item = new FilterAdapter.FilterItem(icons.getResourceId(index, 0),
					names[index], types.get(index));
			filterItems.add(item);
		}
		icons.recycle();
	}

	/**
	 * Opening the container fades the lists in and schedules MSG_FADE_FILTER_LIST after 1 s,
	 * replacing any earlier one. With fadeOutAnim's 3 s offset and 1 s duration, the lists reach
	 * 0.2 alpha about 5 s after opening.
	 */
	private void toggleFilterContainer() {
		if (filterContainer != null) {
			if (filterContainer.isShown()) {
				filterContainer.setVisibility(View.GONE);
			} else {
				filterContainer.setVisibility(View.VISIBLE);
				if (filterHorizontalList != null) {
					filterHorizontalList.clearAnimation();
					filterHorizontalList.startAnimation(fadeInAnim);
				}
				if (filterList != null) {
					filterList.clearAnimation();
					filterList.setAlpha(1.0F);
					filterList.startAnimation(fadeInAnim);
				}
				uiHandler.removeMessages(MSG_FADE_FILTER_LIST);
				uiHandler.sendEmptyMessageDelayed(MSG_FADE_FILTER_LIST, 1000L);
			}
		}
	}

	private void fadeOutFilterLists() {
		if (filterHorizontalList != null) {
			filterHorizontalList.clearAnimation();
			filterHorizontalList.startAnimation(fadeOutAnim);
		}
		if (filterList != null) {
			filterList.clearAnimation();
			filterList.startAnimation(fadeOutAnim);
		}
	}

	/**
	 * The switch-camera click sends message 3, and MainHandler checks paused and IDLE again, since
	 * the state can change before the message runs.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_home:
			getActivity().finish();
			break;
		case R.id.switch_mode:
			uiHandler.sendEmptyMessage(MSG_SWITCH_MODE);
			lastPhotoFile = null;
			break;
		case R.id.flash_mode:
			switchFlashMode();
			break;
		case R.id.shadow_mode:
			toggleShadow();
			break;
		case R.id.switch_camera:
			if (!paused && cameraState == IDLE) {
				uiHandler.sendEmptyMessage(3);
			}
			break;
		case R.id.preview_thumb:
			if (lastPhotoFile != null) {
				openPhoto(lastPhotoFile);
			}
			break;
		case R.id.filter:
			toggleFilterContainer();
			break;
		case R.id.pose:
			startPoseActivity();
			break;
		case R.id.effect:
			chooseEffect();
			break;
		default:
			break;
		}
	}

	/**
	 * The adapter and filterItems are built once and shared by both list kinds, so a second call
	 * does not add the items again.
	 */
	protected void setupFilterList(View view, boolean horizontal) {
		if (filterAdapter == null) {
			initFilterItems();
			filterAdapter = new FilterAdapter(appContext,
					filterItems);
		}
		if (horizontal) {
			filterHorizontalList = (CameraFilterHorizontalScrollView) view
					.findViewById(R.id.id_filter_list);
			filterHorizontalList.setOnItemClickListener(new FilterItemClickListener(this));
			filterHorizontalList.getViewTreeObserver().addOnScrollChangedListener(
					new FilterScrollListener(this));
			filterHorizontalList.setAdapter(filterAdapter);
		} else {
			filterList = (CameraFilterScrollView) view
					.findViewById(R.id.id_filter_list);
			filterList.setOnItemClickListener(new VerticalFilterItemClickListener(this));
			filterList.getViewTreeObserver().addOnScrollChangedListener(
					new VerticalFilterScrollListener(this));
			filterList.setAdapter(filterAdapter);
		}
	}

	private void setFilter(GPUImageFilter filter) {
		if (gpuFilter == null || filter != null) {
			gpuFilter = filter;
			gpuImageRenderer.setFilter(gpuFilter);
		}
	}

	/**
	 * A front camera gets the mirrored variant. If the factory returns null while a filter is
	 * already set, the current filter stays; the null is stored only when no filter was set yet.
	 */
	private void applyFilter(FilterFactory.FilterType type) {
		GPUImageFilter filter;
		if (FileUtils.isFrontCamera(cameraId)) {
			filter = FilterFactory.createMirroredFilter(appContext, type);
		} else {
			filter = FilterFactory.createFilter(appContext, type);
		}
		if (gpuFilter == null || filter != null) {
			gpuFilter = filter;
			gpuImageRenderer.setFilter(gpuFilter);
		}
	}

	/**
	 * Rotates every control to cameraOrientation with animation. Buttons bound only in some modes
	 * are null-checked.
	 */
	public void updateCameraOrientation() {
		int degrees = cameraOrientation;
		AppLog.debug(TAG, "updateCameraOrientation:" + degrees);
		switchModeButton.setOrientation(degrees, true);
		backHomeButton.setOrientation(degrees, true);
		flashModeButton.setOrientation(degrees, true);
		shadowModeButton.setOrientation(degrees, true);
		switchCameraButton.setOrientation(degrees, true);
		shutterButton.setOrientation(degrees, true);
		previewThumb.setOrientation(degrees, true);
		if (filterButton != null) {
			filterButton.setOrientation(degrees, true);
		}
		if (poseButton != null) {
			poseButton.setOrientation(degrees, true);
		}
		if (effectButton != null) {
			effectButton.setOrientation(degrees, true);
		}
		if (poseController != null) {
			poseController.setOrientation(degrees, true);
		}
	}

	/**
	 * Maps 90, 180 and 270 to the matching Rotation; any other value, including 0, gives NORMAL.
	 * Mirroring is turned on only for a front-facing camera.
	 */
	protected void updateDisplayOrientation() {
		boolean mirror = true;
		displayRotation = FileUtils.getDisplayRotation(getActivity());
		displayOrientation = FileUtils.getDisplayOrientation(displayRotation, cameraId);
		int orientation = displayOrientation;
		if (focusManager != null) {
			focusManager.setDisplayOrientation(displayOrientation);
		}
		if (faceView != null) {
			faceView.setDisplayOrientation(displayOrientation);
		}
		AppLog.info(TAG, "mDisplayRotation:" + displayRotation);
		AppLog.info(TAG, "mDisplayOrientation:" + displayOrientation);
		if (CameraHolder.instance().getCameraInfo()[cameraId].facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
			mirror = false;
		}
		Rotation rotation = Rotation.NORMAL;
		switch (orientation) {
		case 90:
			rotation = Rotation.ROTATION_90;
			break;
		case 180:
			rotation = Rotation.ROTATION_180;
			break;
		case 270:
			rotation = Rotation.ROTATION_270;
			break;
		default:
			break;
		}
		gpuImageRenderer.setRotation(rotation, mirror, false);
	}

	/**
	 * Capabilities come before the focus manager, which comes before setupParameters, because
	 * setupParameters reads focus areas and modes from FocusManager. MSG_CAMERA_OPENED is only
	 * queued here, so onCameraOpened runs after this method and startPreview have finished.
	 * Returns false, with the state unchanged, if the camera cannot be opened.
	 */
	private boolean openCamera() {
		boolean opened = false;
		Log.v(TAG, "Open camera device.");
		cameraDevice = FileUtils.openCamera(activity, cameraId, uiHandler, activity.getCameraOpenErrorCallback());
		if (cameraDevice == null) {
			Log.e(TAG, "Failed to open camera:" + cameraId);
		} else {
			cameraParameters = cameraDevice.getParameters();
			initializeCapabilities();
			if (focusManager == null) {
				initializeFocusManager();
			} else {
				isFrontCamera = CameraHolder.instance().getCameraInfo()[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				focusManager.setMirror(isFrontCamera);
				focusManager.setParameters(defaultParameters);
			}
			setupParameters();
			uiHandler.sendEmptyMessage(MSG_CAMERA_OPENED);
			previewParamsReady = true;
			startPreview();
			lastPreviewStart = SystemClock.uptimeMillis();
			opened = true;
		}
		return opened;
	}

	/**
	 * Cycles through the stored index modulo the icon count, for example stored 2 with three icons
	 * gives (2 + 1) % 3 = 0. The new index is saved before the parameters are applied, and the
	 * cache is re-read after.
	 */
	private void switchFlashMode() {
		int index = (PrefUtils.getInt(getActivity(), "pref_camera_flashmode_key", 1) + 1) % flashIcons.length;
		Camera.Parameters parameters = cameraDevice.getParameters();
		applyFlashMode(index, parameters);
		PrefUtils.putInt(getActivity(), "pref_camera_flashmode_key", index);
		cameraDevice.setParameters(parameters);
		cameraParameters = cameraDevice.getParameters();
		AppLog.verbose(TAG, "flash index:" + index);
		flashModeButton.setImageResource(flashIcons[index]);
	}

	/**
	 * Converts the Surface rotation constant to degrees; any value not listed gives 0.
	 */
	private int getDisplayRotation(Activity activity) {
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}
		return degrees;
	}

	/**
	 * && binds tighter than ||, so this is true in IDLE or PREVIEW_STOPPED, or when FocusManager
	 * reports focus complete and no switch is running. For example, FOCUSING with completed focus
	 * counts as idle.
	 */
	public boolean isCameraIdle() {
		return cameraState == IDLE || cameraState == PREVIEW_STOPPED
				|| focusManager != null && focusManager.isFocusCompleted() && cameraState != SWITCHING_CAMERA;
	}

	/**
	 * The shutter is disabled on SNAPSHOT_IN_PROGRESS and SWITCHING_CAMERA but is never re-enabled
	 * here; only onPreviewStarted and MSG_ENABLE_SHUTTER turn it back on. Gestures follow the
	 * state, on only in IDLE.
	 */
	protected void setCameraState(int state) {
		AppLog.debug(TAG, "setCameraState:" + state);
		cameraState = state;
		if (state == SNAPSHOT_IN_PROGRESS || state == SWITCHING_CAMERA) {
			setShutterEnabled(false);
		}
		switch (state) {
		case PREVIEW_STOPPED:
		case FOCUSING:
		case SNAPSHOT_IN_PROGRESS:
		case SWITCHING_CAMERA:
			setGesturesEnabled(false);
			break;
		case IDLE:
			setGesturesEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the whole fragment view as the preview area for focus and face coordinates. faceView
	 * must exist here.
	 */
	private void onCameraOpened() {
		View view = getView();
		int width = view.getWidth();
		int height = view.getHeight();
		focusManager.setPreviewSize(width, height);
		faceView.setPreviewSize(width, height);
		openCameraCommon();
	}

	/**
	 * The focus ring, zoom renderer and gestures are created once and kept across reopens. Zoom
	 * limits and the zoom-enabled flag are refreshed each time, since the new camera may differ.
	 */
	private void openCameraCommon() {
		AppLog.debug(TAG, "openCameraCommon \u00a9 ");
		if (focusRenderer == null) {
			focusRenderer = new FocusRenderer(activity);
			focusRenderer.setListener(this);
			renderOverlay.addRenderer(focusRenderer);
		}
		if (zoomRenderer == null) {
			zoomRenderer = new ZoomRenderer(activity);
			renderOverlay.addRenderer(zoomRenderer);
		}
		if (gestures == null) {
			gestures = new PreviewGestures(activity, this, zoomRenderer, focusRenderer);
			renderOverlay.setGestures(gestures);
		}
		setZoomParameters(cameraParameters);
		gestures.setZoomEnabled(cameraParameters.isZoomSupported());
		gestures.setRenderOverlay(renderOverlay);
		renderOverlay.requestLayout();
	}

	/**
	 * Restarts the camera preview and focus bookkeeping without touching the renderer or
	 * orientation. A pending shutter press is fired once the preview is back.
	 */
	private void setupPreview()
	{
		AppLog.debug(TAG, "setupPreview");
		focusManager.onPreviewStarting();
		cameraDevice.startPreview();
		focusManager.onPreviewStarted();
		onPreviewStarted();
		if(shutterPending)
			uiHandler.post(pendingCaptureRunnable);
	}

	/**
	 * Does nothing while paused, without a camera, before the GL view exists, or before
	 * setupParameters has run. A running preview is stopped first, and the renderer is attached to
	 * the camera before startPreview. The autofocus cancel and AE/AWB unlock are skipped while a
	 * shutter press is pending, so the posted capture keeps the focus state from that press.
	 */
	private void startPreview() {
		if (!paused && cameraDevice != null) {
			AppLog.debug(TAG, "startPreview:" + cameraState);
			if (glSurfaceView == null) {
				Log.w(TAG, "startPreview: mGLSurfaceView is not ready.");
			} else if (!previewParamsReady) {
				Log.w(TAG, "startPreview: parameters for preview is not ready.");
			} else {
				cameraDevice.setPreviewCallback(previewCallback);
				if (cameraState != PREVIEW_STOPPED) {
					stopPreview();
				}
				gpuImageRenderer.setUpCamera(cameraDevice, uiHandler);
				gpuImageRenderer.requestRender();
				updateDisplayOrientation();
				if (!shutterPending) {
					if ("continuous-picture".equals(focusManager.getFocusMode())) {
						cameraDevice.cancelAutoFocus();
					}
					focusManager.setAeAwbLock(false);
				}
				cameraDevice.startPreview();
				focusManager.onPreviewStarted();
				onPreviewStarted();
				if (shutterPending) {
					uiHandler.post(pendingCaptureRunnable);
				}
			}
		}
	}

	/**
	 * Marks the camera ready and re-enables the shutter, undoing what SNAPSHOT_IN_PROGRESS and
	 * SWITCHING_CAMERA disabled.
	 */
	private void onPreviewStarted() {
		setCameraState(IDLE);
		setShutterEnabled(true);
	}

	/** A new photo file in dir named after the time, with a count added while that name is taken. */
	protected static File newPhotoFile(File dir, String extension) {
		String name = new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss", Locale.US).format(new Date());
		File file = new File(dir, name + extension);
		// If the base name plus extension exists, _1 is tried, then _2, and so on until a free
		// name is found.
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, name + "_" + i + extension);
		}
		return file;
	}

	/**
	 * A PhotoStorage file for the path is preferred; if none exists, the path is used as a file
	 * path directly. The path is recorded even in quick-capture mode, where only the thumbnail
	 * load is skipped.
	 */
	protected void setThumbnailFromPath(String path) {
		if (path != null) {
			File file = PhotoStorage.getPhotoFile(path);
			if (!file.exists()) {
				file = new File(path);
			}
			if (file.exists() && file.isFile()) {
				lastPhotoFile = file;
				activity.setLastPhotoPath(path);
				if (!quickCapture) {
					loadThumbnail(Uri.fromFile(file).toString(),
							previewThumb);
				}
			}
		}
	}

	/**
	 * Resolves the URI to a file path so lastPhotoFile and the activity's last path stay in step
	 * with the thumbnail shown.
	 */
	protected void setThumbnailFromUri(Uri uri) {
		if (uri != null && previewThumb != null && activity != null) {
			loadThumbnail(uri.toString(), previewThumb);
			String filePath = UriUtils.getPath(activity,
					uri);
			lastPhotoFile = new File(filePath);
			activity.setLastPhotoPath(filePath);
		}
	}

	/**
	 * Loads without animation. A stored path whose file is gone shows the default image, and a
	 * null path leaves the thumbnail as it is.
	 */
	protected void loadLastThumbnail() {
		if (!quickCapture) {
			String path = activity.getLastPhotoPath();
			if (path != null) {
				File file = new File(path);
				if (file.exists() && file.isFile()) {
					lastPhotoFile = file;
					startThumbnailTask(Uri.fromFile(file).toString(), previewThumb, false);
				} else {
					previewThumb.setImageResource(R.drawable.preview_default);
				}
			}
		}
	}

	private void loadThumbnail(String uri, ImageView view) {
		startThumbnailTask(uri, view, true);
	}

	/**
	 * Decodes off the UI thread. LoadBitmapTask always delivers the result to previewThumb through
	 * MSG_SET_THUMBNAIL.
	 */
	private void startThumbnailTask(String uri, ImageView view, boolean animate) {
		new LoadBitmapTask(animate).execute(new String[] { uri });
	}

	/**
	 * Sideways angles are turned half around and others kept: 90 gives -90, 270 gives 90, and 0 or
	 * 180 stay the same.
	 */
	private int getThumbnailRotation() {
		return cameraOrientation != 90 && cameraOrientation != 270 ? cameraOrientation : cameraOrientation - 180;
	}

	/**
	 * Focus and metering areas are written first, and any infinity override is cleared before the
	 * mode is chosen again. The preview size follows either the screen ratio or the picture-size
	 * ratio, depending on ScreenMetrics. The parameters are written once and then re-read into
	 * cameraParameters.
	 */
	private void setupParameters() {
		updateFocusAreas();
		updateMeteringAreas();
		focusManager.overrideFocusMode(null);
		Camera.Parameters parameters = cameraParameters;
		CameraSettings.applyPictureSize(getActivity(), parameters);
		Camera.Size pictureSize = parameters.getPictureSize();
		List<Camera.Size> supportedSizes = parameters
				.getSupportedPreviewSizes();
		for (Camera.Size supportedSize : supportedSizes) {
			AppLog.debug(TAG, "preview size:"
					+ String.format("%dx%d", supportedSize.width,
							supportedSize.height)
					+ "  比例= " + supportedSize.width * 1.0D / supportedSize.height);
		}
		if (ScreenMetrics.useScreenRatio()) {
			Camera.Size previewSize = parameters.getPreviewSize();
			AppLog.debug(TAG, "preview size" + previewSize.width + "X" + previewSize.height);
			double targetRatio = (double) ScreenInfo.screenWidth
					/ ScreenInfo.screenHeight;
			// Exact double comparison. For example, a 1080x1920 screen gives 0.5625, which differs
			// from a 1920x1080 preview's 1.777, so a better size is searched for.
			if (targetRatio != (double) previewSize.width / previewSize.height) {
				Camera.Size bestSize = FileUtils
						.getBestPreviewSize(getActivity(), supportedSizes, targetRatio);
				int bestWidth;
				int bestHeight;
				// With no matching supported size, the screen's own dimensions are requested as
				// the preview size.
				if (bestSize == null) {
					bestWidth = ScreenInfo.screenWidth;
					bestHeight = ScreenInfo.screenHeight;
				} else {
					bestWidth = bestSize.width;
					bestHeight = bestSize.height;
				}
				Log.d(TAG, "best preview size" + bestWidth + "X" + bestHeight);
				parameters.setPreviewSize(bestWidth, bestHeight);
			}
		} else {
			Camera.Size optimalSize = FileUtils.getOptimalPreviewSize(getActivity(), supportedSizes,
					(double) pictureSize.width / pictureSize.height);
			Camera.Size previewSize = parameters.getPreviewSize();
			AppLog.debug(TAG, "original size" + previewSize.width + "X" + previewSize.height);
			AppLog.debug(TAG, "optimalSize size" + optimalSize.width + "X" + optimalSize.height);
			// Camera.Size equality compares width and height, so the size is rewritten only when
			// it actually changes.
			if (!previewSize.equals(optimalSize)) {
				parameters.setPreviewSize(optimalSize.width, optimalSize.height);
			}
		}
		// The 3D capture mode uses infinity focus where it is offered and allowed, and tells the focus
		// manager to use it as well; otherwise the manager's mode is used.
		if (activity.getCaptureMode() == CameraActivity.CAPTURE_MODE_3D) {
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (!ScreenMetrics.isInfinityFocusDisabled()
					&& focusModes.indexOf(INFINITY_FOCUS) >= 0) {
				parameters.setFocusMode(INFINITY_FOCUS);
				focusManager.overrideFocusMode(INFINITY_FOCUS);
			} else {
				parameters.setFocusMode(focusManager.getFocusMode());
			}
		} else {
			parameters.setFocusMode(focusManager.getFocusMode());
		}
		applyFlashMode(PrefUtils.getInt(getActivity(),
				"pref_camera_flashmode_key", 1),
				parameters);
		cameraDevice.setParameters(parameters);
		cameraParameters = cameraDevice.getParameters();
		if (supportsContinuousFocus && ApiCompat.HAS_FOCUS_MOVE_CALLBACK) {
			updateAutoFocusCallback();
		}
	}

	/**
	 * Runs only from IDLE while resumed. SWITCHING_CAMERA is set again after closeCamera, which
	 * sets PREVIEW_STOPPED, so the shutter stays disabled until the new preview starts. The pose
	 * overlay is dropped and cameraId wraps, for example from 1 to 0 with two cameras. For the
	 * ORIGINAL filter, a mirrored or plain filter is preset before the camera reopens.
	 */
	public void switchCamera() {
		if (!paused && cameraState == IDLE) {
			AppLog.debug(TAG, "switchCamera");
			if (cameraDevice != null && cameraState != PREVIEW_STOPPED) {
				cameraDevice.cancelAutoFocus();
			}
			gpuImageRenderer.requestRender();
			uiHandler.removeCallbacksAndMessages(null);
			setCameraState(SWITCHING_CAMERA);
			closeCamera();
			setCameraState(SWITCHING_CAMERA);
			clearFaceView();
			if (focusManager != null) {
				focusManager.removeMessages();
			}
			if (effectLayout != null) {
				effectLayout.removeAllViews();
			}
			if (poseController != null) {
				poseController = null;
				poseGroupIndex = 0;
			}
			cameraId = (cameraId + 1) % CameraHolder.instance().getNumberOfCameras();
			if (FileUtils.isFrontCamera(cameraId)) {
				flashModeButton.setEnabled(false);
			} else {
				flashModeButton.setEnabled(true);
			}
			if (currentFilter == FilterFactory.FilterType.ORIGINAL) {
				GPUImageFilter filter;
				if (FileUtils.isFrontCamera(cameraId)) {
					filter = FilterFactory.createMirroredFilter(getActivity(), FilterFactory.FilterType.ORIGINAL);
				} else {
					filter = new GPUImageFilter();
				}
				gpuFilter = filter;
				gpuImageRenderer.presetFilter(filter);
			}
			openCamera();
		}
	}

	/**
	 * Returns the zoom step the driver reports after applying the request. While paused, or with
	 * no camera, the requested index comes back unchanged.
	 */
	public int setZoom(int index)
	{
		if(!paused)
		{
			zoomValue = index;
			if(cameraParameters != null && cameraDevice != null)
			{
				cameraParameters.setZoom(zoomValue);
				cameraDevice.setParameters(cameraParameters);
				Camera.Parameters appliedParameters = cameraDevice.getParameters();
				if(appliedParameters != null)
					index = appliedParameters.getZoom();
			}
		}
		return index;
	}

	/**
	 * Only for cameras that support zoom, and only once the zoom renderer exists. The renderer's
	 * displayed value is the ratio at the current zoom step.
	 */
	public void setZoomParameters(Camera.Parameters parameters)
	{
		if(parameters != null && parameters.isZoomSupported() && zoomRenderer != null)
		{
			maxZoom = parameters.getMaxZoom();
			zoomRatios = parameters.getZoomRatios();
			if(zoomRenderer != null)
			{
				zoomRenderer.setZoomMax(maxZoom);
				zoomRenderer.setZoom(parameters.getZoom());
				zoomRenderer.setZoomValue(zoomRatios.get(parameters.getZoom()));
				zoomRenderer.setOnZoomChangeListener(new ZoomListener());
			}
		}
	}

	/**
	 * The first call inflates the help layout and starts the frame animation held as the image's
	 * background. Later calls only restart it if it stopped. It shares effectImageView with
	 * getEffectImageView.
	 */
	protected void showHelpAnimation()
	{
		if(effectImageView == null)
		{
			helpContainer.removeAllViews();
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.camera_help_anim, helpContainer);
			effectImageView = (ImageView)view.findViewById(R.id.helpAnim);
			animCloseBtn = (PressedImageView)view.findViewById(R.id.animCloseBtn);
			helpAnimDrawable = (AnimationDrawable)effectImageView.getBackground();
			helpAnimDrawable.start();
			animCloseBtn.setOnClickListener(new CloseHelpListener(this));
			effectImageView.setOnClickListener(new HelpClickListener(this));
			return;
		}
		if(helpAnimDrawable != null && !helpAnimDrawable.isRunning())
			helpAnimDrawable.start();
	}

	/**
	 * The 3D capture mode always sends landscape. Otherwise the sensor orientation decides, with
	 * 90 or 270 meaning landscape, and the current configuration is used while the sensor
	 * orientation is unknown.
	 */
	private void startPoseActivity() {
		Intent intent = new Intent(getActivity(),
				CameraPoseActivity.class);
		CameraDeviceInfo.Info info = new CameraDeviceInfo.Info();
		cameraInfo.getCameraInfo(cameraId,
				info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			intent.putExtra("CameraFace", true);
		} else {
			intent.putExtra("CameraFace", false);

		}
		if (activity.getCaptureMode() == CameraActivity.CAPTURE_MODE_3D) {
			intent.putExtra("isLand", true);
		} else {
			if (orientationDegrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					intent.putExtra("isLand", false);
				} else {
					intent.putExtra("isLand", true);
				}
			} else {
				if (orientationDegrees == 90 || orientationDegrees == 270) {
					intent.putExtra("isLand", true);
				} else {
					intent.putExtra("isLand", false);
				}
			}
		}
		intent.putExtra("groupIndex", poseGroupIndex);
		startActivityForResult(intent, REQUEST_POSE);
	}

	/**
	 * A pose result with SOURCE 0 clears the overlay; any other source builds a PoseController at
	 * the current control angle. Unknown request codes return early. Only a successful
	 * REQUEST_FORWARD_RESULT reaches the code after the switch that sets the result and finishes
	 * the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case REQUEST_POSE:
			if (resultCode == Activity.RESULT_OK) {
				int source = intent.getIntExtra("SOURCE", 0);
				poseGroupIndex = intent.getIntExtra("groupIndex", 0);
				effectLayout.removeAllViews();
				if (source == 0) {
					if (effectLayout != null) {
						effectLayout.removeAllViews();
					}
					poseController = null;
					break;
				}
				poseController = new PoseController((CameraActivity) getActivity(), effectLayout, source);
				poseController.setDisplayOrientation(cameraOrientation);
			}
			break;
		case REQUEST_FORWARD_RESULT:
			break;
		default:
			return;
		}
		// A successful forwarded result is passed on to the calling activity, which is
		// then finished.
		if (requestCode == REQUEST_FORWARD_RESULT && resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	private void setEffectMode(int mode) {
		CameraFragment.effectMode = mode;
	}

	protected boolean isEffectMode() {
		return effectMode == MODE_EFFECT;
	}

	/**
	 * Clears old faces and sets orientation and mirroring before resuming, so stale faces are not
	 * drawn with the new transform.
	 */
	public void setFaceOrientation(int orientation, boolean mirror) {
		faceView.clear();
		faceView.setVisibility(View.VISIBLE);
		faceView.setDisplayOrientation(orientation);
		faceView.setMirror(mirror);
		faceView.resume();
	}

	/**
	 * The state becomes PREVIEW_STOPPED and FocusManager is told even when no camera is open, so
	 * callers can rely on a stopped state afterwards.
	 */
	public void stopPreview() {
		if (cameraDevice != null && cameraState != PREVIEW_STOPPED) {
			Log.v(TAG, "stopPreview");
			cameraDevice.cancelAutoFocus();
			cameraDevice.stopPreview();
			faceDetecting = false;
		}
		setCameraState(PREVIEW_STOPPED);
		if (focusManager != null) {
			focusManager.onPreviewStopped();
		}
	}

	protected void takePicture() {
		int orientation;
		// With no sensor reading, the display rotation is inverted, for example 90 gives (360 -
		// 90) % 360 = 270.
		if (orientationDegrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
			orientation = (360 - displayRotation) % 360;
		} else {
			orientation = orientationDegrees;
		}

		// The rotation is stored in the parameters before the shot so the JPEG carries it. The
		// state moves to SNAPSHOT_IN_PROGRESS first, which blocks gestures and the shutter until
		// the preview restarts.
		int jpegRotation = cameraInfo.getJpegRotation(cameraId, orientation);
		Log.w(TAG, "mJpegRotation:" + jpegRotation);
		cameraParameters.setRotation(jpegRotation);
		cameraDevice.setParameters(cameraParameters);
		cameraParameters = cameraDevice.getParameters();
		faceDetecting = false;
		setCameraState(SNAPSHOT_IN_PROGRESS);
		cameraDevice.takePicture(uiHandler, new ShutterCallback(false),
				rawCallback, postViewCallback, new JpegCallback());
	}

	/**
	 * Capability flags come from the snapshot taken right after open, so they describe the current
	 * camera after each switch.
	 */
	private void initializeCapabilities() {
		defaultParameters = cameraDevice.getParameters();
		supportsFocusArea = FileUtils.isFocusAreaSupported(defaultParameters);
		supportsMeteringArea = FileUtils.isMeteringAreaSupported(defaultParameters);
		supportsExposureLock = FileUtils.isAutoExposureLockSupported(defaultParameters);
		supportsWhiteBalanceLock = FileUtils.isAutoWhiteBalanceLockSupported(defaultParameters);
		supportsContinuousFocus = defaultParameters.getSupportedFocusModes().contains("continuous-picture");
	}

	/**
	 * Passes this fragment as both the FocusManager listener and its UI. openCamera calls it only
	 * while focusManager is null.
	 */
	private void initializeFocusManager() {
		if (focusManager != null) {
			focusManager.removeMessages();
		} else {
			isFrontCamera = CameraHolder.instance().getCameraInfo()[cameraId].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			String[] defaultFocusModes = activity.getResources()
					.getStringArray(R.array.pref_camera_focusmode_default_array);
			focusManager = new FocusManager(defaultFocusModes, defaultParameters, this, isFrontCamera,
					activity.getMainLooper(), this);
		}
	}

	/**
	 * A press needs canTakePicture, while a release only needs the state checks. In the 3D capture
	 * mode a press snaps at once instead of starting focus.
	 */
	@Override
	public void onShutterButtonFocus(boolean pressed) {
		if (!paused && cameraState != SNAPSHOT_IN_PROGRESS && cameraState != PREVIEW_STOPPED
				&& (!pressed || canTakePicture())) {
			if (pressed) {
				if (activity.getCaptureMode() == CameraActivity.CAPTURE_MODE_3D) {
					focusManager.doSnap();
				} else {
					focusManager.onShutterDown();
				}
			} else {
				focusManager.onShutterUp();
			}
		}
	}

	/**
	 * Nothing happens when getAvailableSpace reports 50000000 or less. Outside the 3D mode, a
	 * click while focusing only sets shutterPending.
	 */
	@Override
	public void onShutterButtonClick() {
		if (!paused && cameraState != SWITCHING_CAMERA && cameraState != PREVIEW_STOPPED) {
			AppLog.debug(TAG, "onShutterButtonClick");
			if (activity.getAvailableSpace() <= 50000000L) {
				Log.i(TAG, "Not enough space or storage not ready. remaining=" + activity.getAvailableSpace());
			} else {
				AppLog.debug(TAG, "onShutterButtonClick: mCameraState=" + cameraState);
				if (activity.getCaptureMode() == CameraActivity.CAPTURE_MODE_3D) {
					if (cameraState != SNAPSHOT_IN_PROGRESS) {
						focusManager.doSnap();
					}
				} else if (!focusManager.isFocusing() && cameraState != SNAPSHOT_IN_PROGRESS) {
					shutterPending = false;
					focusManager.doSnap();
				} else {
					// A click while focus is still running is only recorded; startPreview and
					// setupPreview post pendingCaptureRunnable once the preview runs again, so the
					// shot is not lost.
					shutterPending = true;
				}
			}
		}
	}

	/**
	 * Uses the same storage threshold as onShutterButtonClick, so the press and click paths agree.
	 */
	private boolean canTakePicture() {
		return isCameraIdle() && activity.getAvailableSpace() > 50000000L;
	}

	@TargetApi(16)
	private void updateAutoExposureLock() {
		if (supportsExposureLock) {
			// AE and AWB locks both follow FocusManager's single lock flag and are written only
			// where the camera supports them.
			cameraParameters.setAutoExposureLock(focusManager.getAeAwbLock());
		}
	}

	@TargetApi(16)
	private void updateAutoWhiteBalanceLock() {
		if (supportsWhiteBalanceLock) {
			cameraParameters.setAutoWhiteBalanceLock(focusManager.getAeAwbLock());
		}
	}

	private void updateFocusAreas() {
		// Areas are written only for cameras that report support, because unsupported parameters
		// are left untouched.
		if (supportsFocusArea) {
			cameraParameters.setFocusAreas(focusManager.getFocusAreas());
		}
	}

	private void updateMeteringAreas() {
		if (supportsMeteringArea) {
			cameraParameters.setMeteringAreas(focusManager.getMeteringAreas());
		}
	}

	final void noop() {
	}

	/**
	 * The icon is chosen from the old value before the flag flips, so a shown shadow switches to
	 * the normal icon.
	 */
	protected void toggleShadow() {
		if (shadowShown) {
			shadowModeButton.setImageResource(R.drawable.ic_shadow_normal);
		} else {
			shadowModeButton.setImageResource(R.drawable.ic_shadow_show);
		}
		shadowShown = !shadowShown;
	}

	/**
	 * Carries the flip axis from the first half to the second, which it posts to animRotate when
	 * the first half ends.
	 */
	private class FlipHalfwayListener implements
			Animation.AnimationListener {
		private String axis;

		public FlipHalfwayListener(String axis) {
			this.axis = axis;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animRotate.post(new FlipSecondHalfRunnable(axis));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Only file URIs are decoded; any other scheme yields null. A bounds-only pass measures the
	 * image first, and anything wider than 1000 pixels is sampled by 8, for example 4000 wide
	 * becomes 500. RGB_565 halves memory per pixel.
	 */
	private class LoadBitmapTask extends AsyncTask {

		boolean animate;

		protected Bitmap decode(String... paths) {
			Bitmap bitmap = null;
			Uri uri = Uri.parse(paths[0]);
			if (uri.getScheme().compareTo("file") == 0) {
				String path = uri.getPath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				if (options.outWidth > 1000) {
					options.inSampleSize = 8;
				}
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap = BitmapFactory.decodeFile(path, options);
			}
			return bitmap;
		}

		@Override
		protected Object doInBackground(Object params[]) {
			return decode((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showDecoded((Bitmap) result);
		}

		/**
		 * When animating, the bitmap flies in on animView at the thumbnail angle; previewThumb
		 * receives the same bitmap 400 ms later through MSG_SET_THUMBNAIL.
		 */
		protected void showDecoded(Bitmap bitmap) {
			if (animate) {
				animView.setImageBitmap(bitmap);
				animView.setRotation(getThumbnailRotation());
				animHelper.start(animView);
			}
			Message message = new Message();
			message.what = MSG_SET_THUMBNAIL;
			message.obj = bitmap;
			uiHandler.sendMessageDelayed(message, 400L);
		}

		LoadBitmapTask(boolean animate) {
			this.animate = animate;
		}
	}

	/**
	 * Finds the most recently modified file accepted by PhotoFileFilter in a directory and decodes
	 * it at previewThumb's measured size. That size is read in onPreExecute, which runs on the UI
	 * thread.
	 */
	private class LoadPreviewTask extends AsyncTask {

		File latestFile;
		int thumbWidth;
		int thumbHeight;

		@Override
		protected Object doInBackground(Object params[]) {
			return findLatest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showBitmap((Bitmap) result);
		}

		@Override
		protected void onPreExecute() {
			thumbWidth = previewThumb.getMeasuredWidth();
			thumbHeight = previewThumb.getMeasuredHeight();
		}

		protected Bitmap findLatest(String... paths) {
			File dir = new File(paths[0]);
			if (dir.exists() && dir.isDirectory()) {
				File files[] = dir.listFiles(new PhotoFileFilter(this));
				if (files.length > 0) {
					latestFile = files[0];
					for (int index = 1; index < files.length; index++) {
						File file = files[index];
						if (latestFile.lastModified() < file.lastModified()) {
							latestFile = file;
						}
					}
				}
			}
			return latestFile == null ? null : FileUtils.decodeThumbnail(
					latestFile.getAbsolutePath(), thumbWidth, thumbHeight);
		}

		/**
		 * A cancelled task recycles the decoded bitmap. Otherwise lastPhotoFile and the activity's
		 * path are updated, or cleared when nothing was found.
		 */
		protected void showBitmap(Bitmap bitmap) {
			if (isCancelled()) {
				bitmap.recycle();
			} else {
				lastPhotoFile = latestFile;
				if (bitmap != null) {
					previewThumb.setImageBitmap(bitmap);
					activity.setLastPhotoPath(latestFile.getAbsolutePath());
				} else {
					previewThumb.setImageResource(R.drawable.preview_default);
					activity.setLastPhotoPath(null);
				}
			}
		}
	}

	/**
	 * Runs on the main looper, so every case can touch views and the camera state directly.
	 */
	private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_UPDATE_ORIENTATION:
				updateCameraOrientation();
				break;

			case 2:
				onPreviewStarted();
				break;

			// The state is checked again because the message can sit in the queue while the state
			// changes. The flip runs about X in the 3D fragment and about Y otherwise.
			case 3:
				if (!paused && cameraState == IDLE) {
					switchCamera();
					if (CameraFragment.this instanceof Camera3DFragment) {
						// The flip runs about the X axis in the 3D fragment and about the Y axis
						// otherwise; FlipHalfwayListener then plays the second half.
						showFlipAnimation(0.0F, 90.0F,
								"X");
					} else {
						showFlipAnimation(0.0F, 90.0F,
								"Y");
					}
				}
				break;

			case 4:
				capture();
				break;

			case MSG_CAMERA_OPENED:
				onCameraOpened();
				break;

			case MSG_LOAD_THUMBNAIL:
				loadLastThumbnail();
				break;

			case MSG_NEXT_EFFECT:
				applyEffectForOrientation();
				break;

			case MSG_SWITCH_MODE:
				if (!paused) {
					((CameraActivity) getActivity()).switchMode();
				}
				break;

			case MSG_SETUP_PREVIEW:
				if (!paused && cameraDevice != null)
					setupPreview();
				break;

			// arg1 and arg2 carry the new preview width and height for focus and face coordinate
			// mapping.
			case MSG_SET_PREVIEW_SIZE:
				int width = message.arg1;
				int height = message.arg2;
				if (focusManager != null) {
					focusManager.setPreviewSize(width, height);
				}
				if (faceView != null) {
					faceView.setPreviewSize(width, height);
				}
				break;

			case MSG_FADE_FILTER_LIST:
				fadeOutFilterLists();
				break;

			case MSG_SET_THUMBNAIL:
				if (previewThumb != null) {
					previewThumb.setImageBitmap((Bitmap) message.obj);
				}
				break;

			case MSG_DISABLE_SHUTTER:
				setShutterEnabled(false);
				break;

			case MSG_ENABLE_SHUTTER:
				setShutterEnabled(true);
				break;

			default:
				break;
			}

		}

		public MainHandler() {
			super(Looper.getMainLooper());
		}
	}

	/**
	 * Measures shutter lag from shutterStartTime. A system sound effect plays on every shutter,
	 * and a ShutterSoundRunnable is added only when playSound is true; takePicture passes false.
	 */
	private final class ShutterCallback implements CameraManager.CameraShutterCallback {
		private boolean playSound;

		public ShutterCallback(boolean playSound) {
			this.playSound = playSound;
		}

		/**
		 * 按下快门时播放声音
		 **/
		@Override
		public void onShutter(CameraManager.CameraProxy camera) {
			shutterCallbackTime = System.currentTimeMillis();
			shutterLag = shutterCallbackTime - shutterStartTime;
			Log.v(TAG, "mShutterLag = " + shutterLag + "ms");
			AudioManager audioManager = (AudioManager) getActivity()
					.getSystemService(Context.AUDIO_SERVICE);
			// This sound effect is played on every shutter, whether or not playSound is set.
			audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
			if (playSound) {
				activity.runOnUiThread(new ShutterSoundRunnable(this));
			}
		}

	}

	/**
	 * Only logs the size of the raw data when there is any; the image is taken from JpegCallback.
	 */
	private final class RawCallback implements CameraManager.CameraPictureCallback {
		@Override
		public void onPictureTaken(byte data[], CameraManager.CameraProxy camera) {
			AppLog.debug(TAG, "RawPictureCallback");
			if (data != null) {
				AppLog.debug(TAG, "RawPictureCallback:" + data.length);
			}
		}

	}

	/**
	 * Second half of the flip, from 90 to 180 degrees and decelerating. fillAfter is false, so the
	 * view returns to rest when FlipEndListener is called.
	 */
	private final class FlipSecondHalfRunnable implements Runnable {

		private String axis;

		public FlipSecondHalfRunnable(String axis) {
			this.axis = axis;
		}

		@Override
		public void run() {
			float widthCenter = (float) glSurfaceView.getWidth() / 2.0F;
			float heightCenter = (float) glSurfaceView.getHeight() / 2.0F;
			Rotate3dAnimation rotation = new Rotate3dAnimation(90F, 180F, widthCenter,
					heightCenter, 310F, false, axis);
			rotation.setDuration(450L);
			rotation.setFillAfter(false);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setAnimationListener(new FlipEndListener(CameraFragment.this));
			animRotate.startAnimation(rotation);
		}
	}

	/**
	 * Forwards continuous-focus movement to FocusManager; it is registered only in
	 * continuous-picture mode.
	 */
	@TargetApi(16)
	private final class FocusCallbackImpl implements CameraManager.CameraAFMoveCallback {
		@Override
		public void onAutoFocusMoving(boolean moving, CameraManager.CameraProxy camera) {
			focusManager.onAutoFocusMoving(moving);
		}
	}

	/**
	 * 自动聚焦
	 */
	private final class AutoFocusCallback implements CameraManager.CameraAFCallback {
		/**
		 * Ignored after pause. The state returns to IDLE only if it is still FOCUSING, so a
		 * snapshot that has already started is not overridden. FocusManager receives whether the
		 * shutter is still held.
		 */
		@Override
		public void onAutoFocus(boolean focused, CameraManager.CameraProxy camera) {
			if (!paused) {
				autoFocusTime = System.currentTimeMillis() - focusStartTime;
				Log.v(TAG, "mAutoFocusTime = " + autoFocusTime + "ms");
				if (cameraState == FOCUSING) {
					setCameraState(IDLE);
				}
				focusManager.onAutoFocus(focused, shutterButton.isPressed());
			}
		}
	}

	private final class PostViewCallback implements CameraManager.CameraPictureCallback {
		@Override
		public void onPictureTaken(byte data[], CameraManager.CameraProxy camera) {
			AppLog.debug(TAG, "PostViewPictureCallback");
			if (data != null) {
				AppLog.debug(TAG, "PostViewPictureCallback:" + data.length);
			}
		}
	}

	/**
	 * Resets FocusManager before handing off, so the next shot starts from a clean focus state.
	 */
	private final class JpegCallback implements CameraManager.CameraPictureCallback {

		@Override
		public void onPictureTaken(byte data[], CameraManager.CameraProxy camera) {
			AppLog.debug(TAG, "JpegPictureCallback:" + data.length);
			focusManager.resetAfterCapture();
			onJpegPictureTaken(data, camera);
		}
	}

	/**
	 * Shows the ratio for the step the driver accepted, not the step requested. Tap-to-focus is
	 * blocked for the length of a zoom gesture.
	 */
	private class ZoomListener implements ZoomRenderer.OnZoomChangedListener {
		@Override
		public void onZoomValueChanged(int index) {
			int zoom = setZoom(index);
			if (zoomRenderer != null) {
				zoomRenderer
						.setZoomValue(zoomRatios.get(zoom));
			}
		}

		@Override
		public void onZoomStart() {
			if(focusRenderer != null)
				focusRenderer.setBlockFocus(true);
		}

		@Override
		public void onZoomEnd() {
			if(focusRenderer != null)
				focusRenderer.setBlockFocus(false);
		}
	}

    /**
     * The rounded orientation is kept through flat-device readings. Portrait or landscape
     * callbacks go to a Camera3DFragment only on change. In 3D the control angle is the
     * orientation plus 90 modulo 360, for example 270 gives 0.
     */
    private class OrientationListener extends OrientationEventListener {

        @Override
        public void onOrientationChanged(int orientation)
        {
            // The orientation is unknown, for example, when the device lies
            // flat; the last known orientation is kept.
            if(orientation != OrientationEventListener.ORIENTATION_UNKNOWN)
            {
                int previous = orientationDegrees;
                orientationDegrees = OrientationUtil.roundOrientation(orientation, orientationDegrees);
                if((CameraFragment.this instanceof Camera3DFragment) && previous != orientationDegrees)
                {
                    if(orientationDegrees == 0 || orientationDegrees == 180)
                        ((Camera3DFragment)CameraFragment.this).onPortrait();
                    else
                        ((Camera3DFragment)CameraFragment.this).onLandscape();
                }
                if(CameraFragment.this instanceof Camera3DFragment)
                    cameraOrientation = (orientationDegrees + 90) % 360;
                else
                    cameraOrientation = orientationDegrees;
                if(orientationDegrees != previous)
                    uiHandler.sendEmptyMessage(MSG_UPDATE_ORIENTATION);
            }
        }

        public OrientationListener( Context context )
        {
            super(context);
        }
    }

}
