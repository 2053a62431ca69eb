/*
 * Shows a landscape, one-at-a-time preview of a list of stereo photos and videos passed in through
 * the launching intent. Each item is decoded off the main thread by PreviewBitmapTask, downscaled
 * to the screen, then drawn either as one plain bitmap or as a left bitmap plus a shadow overlay,
 * depending on the toggle. Tapping the image shows or hides the controls for navigation, edit,
 * delete, share, playback, contribution and cloud upload. Upload progress and login results come
 * back as numbered messages to MessageHandler, which drives the loading dialog and result dialogs.
 * The fields imageList, currentIndex, pendingExit and loadingShown are shared by these paths, and
 * onResume decides from them whether to reload or to finish.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.banner.ApiClient;
import com.valrador.camera3d.banner.ContributeActivity;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.dialog.UploadFailDialog;
import com.valrador.camera3d.manager.file.FileOperator;
import com.valrador.camera3d.manager.thrift.ThriftClient;
import com.valrador.camera3d.manager.thrift.UploadSingleFileTask;
import com.valrador.camera3d.model.ItemInfo;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.photoeditor.PhotoEditorActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.FileUtils;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.camera3d.util.ScreenMetrics;
import com.valrador.camera3d.widget.ConfirmDialog;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.camera3d.widget.ShadowImg;
import com.valrador.loginsdk.auth.LoginChecker;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StereoPreview2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Share panel, hidden during view setup; nothing in this class makes it visible again.
     */
    private LinearLayout shareContainer = null;

    /**
     * Decodes one item in doInBackground and hands the bitmap, or null, to the callback in
     * onPostExecute on the main thread.
     */
    public static class PreviewBitmapTask extends AsyncTask<StereoImageItem, Void, Bitmap> {
        public interface BitmapCallback {
            void onBitmapLoaded(Bitmap bitmap);
        }

        private final Context context;
        private final BitmapCallback callback;
        /**
         * Static, so a setMaxSize call on any task changes the limits for every later task.
         */
        private static int maxWidth = 1280;
        private static int maxHeight = 960;

        public PreviewBitmapTask(Context context, BitmapCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Sets the bounding box the decoded bitmap is shrunk to fit; loadPreview passes the screen
         * size here before execute.
         */
        public void setMaxSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
        }


        @Override
        protected Bitmap doInBackground(StereoImageItem... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }

        /**
         * Only params[0] is used, and a null item yields null. Items with the selected flag are
         * decoded as a content Uri, falling back to a full-screen video thumbnail of the same
         * path. Other items are read straight from the file path. A bitmap larger than the limits
         * is rescaled with one factor for both axes, and the original is recycled.
         */
        protected Bitmap decodeBitmap(StereoImageItem[] params) {
            FileInputStream is = null;
            Bitmap bitmap = null;
            StereoImageItem item = params[0];
            if (item != null) {
                if (!item.selected) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inScaled false keeps the stored pixel size, so no density scaling happens
                    // before the size check below.
                    options.inScaled = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    try {
                        is = new FileInputStream(item.imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is, null, options);
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Uri imageUri = Uri.parse(item.imagePath);
                    bitmap = BitmapUtils.decodeUri(context,imageUri);
                    if (bitmap == null) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(item.imagePath,
                                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    }
                }

                if (bitmap != null) {
                    Matrix matrix;
                    float scale;
                    Bitmap result;
                    // In normal mode the whole width is compared against maxWidth. In side-by-side
                    // mode only half of it is, so that each eye's half can fill the screen width.
                    if (!Cam3dApp.getInstance().isSideBySide()) {
                        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)
                        {
                            scale = widthScale(bitmap);
                            matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            // The last argument false turns off filtering. The new bitmap replaces
                            // the source, and the source is recycled right after.
                            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, false);
                            bitmap.recycle();
                            bitmap = result;
                        }
                    } else {
                        // side-by-side image: each half is compared against the maximum width
                        if (bitmap.getWidth() / 2 > maxWidth || bitmap.getHeight() > maxHeight)
                        {
                            scale = halfWidthScale(bitmap);
                            matrix = new Matrix();
                            matrix.setScale(scale, scale);
                            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, false);
                            bitmap.recycle();
                            bitmap = result;
                        }

                    }
                }

            }
            return bitmap;
        }

        /**
         * The toast appears only on failure, but the callback runs in every case, so receivers
         * must handle a null bitmap.
         */
        protected void showResult(Bitmap result) {
            if (result == null) {
                Toast toast = Toast.makeText(context, "load fail", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            callback.onBitmapLoaded(result);
        }

        /**
         * Picks the smaller of the two ratios so that both sides fit. Example: 2560x1440 with a
         * 1280x960 limit gives min(0.5, 0.667) = 0.5, which yields 1280x720.
         */
        private float widthScale(Bitmap bitmap) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float scale1 = maxWidth / width;
            float scale2 = maxHeight / height;
            return Math.min(scale1, scale2);
        }

        /**
         * Same as widthScale but measured on half the width, using integer division. Example:
         * 3840x1080 with a 1280x960 limit gives min(1280/1920, 960/1080) = 0.667, which yields
         * 2560x720, so each half is 1280 wide.
         */
        private float halfWidthScale(Bitmap bitmap) {
            float width = bitmap.getWidth() / 2;
            float height = bitmap.getHeight();
            float scale1 = maxWidth / width;
            float scale2 = maxHeight / height;
            return Math.min(scale1, scale2);
        }
    }

    private final int mode = 1;
    private ImageView leftImageView;
    private ShadowImg rightImageView;

    private LinearLayout previousButton = null;
    private LinearLayout nextButton = null;
    private ImageView backButton = null;
    private ToggleButton toggleButton;
    ImageView playButton = null;

    private ImageView editButton = null;
    private ImageView deleteButton = null;
    private ImageView shareButton = null;
    ImageView uploadButton = null;
    private ImageView contributeButton = null;
    private ImageView vrShowButton = null;
    private TextView guideText;

    UploadFailDialog messageDialog = null;
    /**
     * True while the controls are hidden. Tapping either image view flips it and calls the
     * opposite show or hide method.
     */
    boolean overlayVisible = true;
    private boolean isActive = true;

    /**
     * Items being browsed, read from the intent or from BitmapUtils.previewList; currentIndex
     * indexes into it.
     */
    List<StereoImageItem> imageList = null;
    int currentIndex = 0;
    Bitmap leftBitmap;
    Bitmap shadowBitmap;


    private FileOperator fileOperator;

    /**
     * Tracks whether the loading dialog is up, so showLoading and hideLoading act only on a real
     * state change.
     */
    boolean loadingShown = false;

    com.android.volley.RequestQueue requestQueue;
    /**
     * Lets only the first onResume start a decode; later loads come from navigation and the
     * toggle.
     */
    private boolean needsLoad = true;
    private boolean isFirstLaunch;
    /**
     * Set after a delete confirmation or a FileOperator callback; the next onResume reads and
     * clears it to decide whether to finish.
     */
    boolean pendingExit;

    protected final String tag = "StereoPreview2Activity";
    /**
     * Set when the editor is started, so that one pending-exit resume is skipped instead of
     * finishing.
     */
    private boolean returnedFromEdit = false;
    Toast networkToast;

    /**
     * Receives login and upload progress codes from the login checker, ThriftClient and
     * UploadSingleFileTask.
     */
    private MessageHandler handler = new MessageHandler();
    private com.gartalia.cloud.UserEntity userInfo = null;
    /**
     * Raw body of the upload configuration response, stored by requestUploadConfig and read by the
     * background submit thread.
     */
    String uploadResponse = "";
    final Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_stereo_preview2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Queue for the configuration and submit HTTP requests; each request is tagged with the
        // tag field.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the file operator only when the activity is really ending, not on a normal
        // pause.
        if (isFinishing()) {
            fileOperator.release();
            pendingExit = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes when there is no list, the index is out of range, or the current file has
        // disappeared, which is how a deleted item closes the screen. Otherwise it loads the first
        // preview once, or handles a pending exit.
        if (imageList != null && currentIndex < imageList.size()) {
            String imagePath = imageList.get(currentIndex).imagePath;
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                finish();
            } else if (needsLoad) {
                needsLoad = false;
                loadPreview(imageList.get(currentIndex));
            } else if (pendingExit) {
                pendingExit = false;
                // Coming back from the editor consumes the flag without closing; any other pending
                // exit closes the screen.
                if (!returnedFromEdit) {
                    finish();
                } else {
                    returnedFromEdit = false;
                }
            }
        } else {
            finish();
        }
    }

    private void initViews() {
        leftImageView = (ImageView) findViewById(R.id.leftImage);
        rightImageView = (ShadowImg) findViewById(R.id.rightImage);
        previousButton = (LinearLayout) findViewById(R.id.previous);
        nextButton = (LinearLayout) findViewById(R.id.next);
        backButton = (ImageView) findViewById(R.id.back);
        toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        playButton = (ImageView) findViewById(R.id.iv_video_paly);
        shareButton = (ImageView) findViewById(R.id.single_share);
        editButton = (ImageView) findViewById(R.id.edit);
        deleteButton = (ImageView) findViewById(R.id.single_delete);
        guideText = (TextView) findViewById(R.id.guide_3d);
        uploadButton = (ImageView) findViewById(R.id.single_upload);
        contributeButton = (ImageView) findViewById(R.id.contribute);
        shareContainer = (LinearLayout) findViewById(R.id.share_container);
        shareContainer.setVisibility(View.GONE);

        playButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        guideText.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        contributeButton.setOnClickListener(this);

        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        vrShowButton = (ImageView) findViewById(R.id.vr_show);
        vrShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imagePath = imageList.get(currentIndex).imagePath;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(imagePath)),
                        imageList.get(currentIndex).selected ? "video/*" : "image/*");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reloads the current item so that displayBitmap redraws it in the newly chosen single or
        // stereo mode.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadPreview(imageList.get(currentIndex));
            }
        });

        messageDialog = new UploadFailDialog(this, R.style.MyDialog, null);
        // The intent extra takes priority; the shared static list is only a fallback when no extra
        // was sent.
        imageList = (ArrayList<StereoImageItem>) getIntent().getSerializableExtra("imagelist");
        if (imageList == null)
            imageList = BitmapUtils.previewList;
        currentIndex = getIntent().getIntExtra("position", 0);
        // Controls start hidden, matching overlayVisible set to true on the next line.
        hideControls();
        overlayVisible = true;
        // Either result callback only sets pendingExit; the actual finish happens in onResume.
        fileOperator = new FileOperator(this, new FileOperator.ResultCallback() {

            @Override
            public void onResultsFinished() {
                pendingExit = true;
            }

            @Override
            public void onResultsDeleted(int count) {
                pendingExit = true;
            }
        });

        pendingExit = false;
        isFirstLaunch = PrefUtils.getBoolean(this, "is_first_launch", true);
        final FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // The preference is cleared as soon as the guide is shown, so the three-step guide appears
        // at most once. Each tap on a step reveals the next, and the last tap removes the whole
        // container.
        if (isFirstLaunch) {
            PrefUtils.putBoolean(this, "is_first_launch", false);
            container.setVisibility(View.VISIBLE);
            final RelativeLayout guide1 = (RelativeLayout) findViewById(R.id.guide1);
            final RelativeLayout guide2 = (RelativeLayout) findViewById(R.id.guide2);
            final RelativeLayout guide3 = (RelativeLayout) findViewById(R.id.guide3);
            guide1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide1.setVisibility(View.GONE);
                    guide2.setVisibility(View.VISIBLE);
                }
            });
            guide2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide2.setVisibility(View.GONE);
                    guide3.setVisibility(View.VISIBLE);
                }
            });
            guide3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide3.setVisibility(View.GONE);
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            });
        } else {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closeActivity();
                break;
            case R.id.previous:
                // The play icon is hidden before moving; nothing in this class shows it again.
                playButton.setVisibility(View.INVISIBLE);
                showPrevious();
                break;
            case R.id.next:
                playButton.setVisibility(View.INVISIBLE);
                showNext();
                break;
            case R.id.iv_video_paly:
                String filePath = imageList.get(currentIndex).imagePath;
                // If FileUtils cannot open the video, an ACTION_VIEW intent for video/mp4 is
                // tried instead.
                if (!FileUtils.openVideo(this, filePath)) {
                    playVideo(filePath, this);
                }
                break;
            case R.id.single_share:
                // Wraps the current file in a one-element Uri list; mediatype 1 marks selected
                // items and 0 the others for the share screen.
                ArrayList<Uri> imageUris = new ArrayList<>();
                String imagePath = imageList.get(currentIndex).imagePath;
                imageUris.add(Uri.fromFile(new File(imagePath)));
                if (!imageUris.isEmpty()) {
                    Intent intent = new Intent(context, GalleryLandShareActivity.class);
                    intent.putExtra("urilist", imageUris);
                    if (!imageList.get(currentIndex).selected) {
                        intent.putExtra("mediatype", 0);
                    } else {
                        intent.putExtra("mediatype", 1);
                    }
                    context.startActivity(intent);
                }
                break;
            case R.id.single_delete:
                // The first listener only dismisses. The second deletes the current item and sets
                // pendingExit, which onResume acts on.
                final ConfirmDialog deleteDialog = new ConfirmDialog(this);
                deleteDialog.show(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteItem(imageList.get(currentIndex));
                        deleteDialog.dismiss();
                        pendingExit = true;
                    }
                });
                break;
            case R.id.edit:
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                intent.putExtra("PIC_PATH", imageList.get(currentIndex).imagePath);
                startActivity(intent);
                // Marks the next pending-exit resume as a return from the editor, so the preview
                // stays open.
                returnedFromEdit = true;
                break;
            case R.id.single_upload:
                // A network type of -1 means no connection; the cloud is marked offline before the
                // failure dialog is shown.
                if (NetworkUtils.getNetworkType(context) == -1) {
                    Cam3dApp.getInstance().setCloudOnline(false);
                    showConnectFailed();
                    return;
                }
                // Uploads directly only when the cloud is online and a login exists. Otherwise
                // login runs, and its messages to handler lead to the upload through codes 0 and
                // 101.
                if (Cam3dApp.getInstance().isCloudOnline() && LoginChecker.isLoggedIn(this)) {
                    startUpload();
                } else {
                    LoginChecker.login(this, handler);
                }
                break;
            case R.id.guide_3d:
                startActivity(new Intent(this, StereoPreviewGuideActivity.class));
                break;
            case R.id.leftImage:
                if (overlayVisible) {
                    showControls();
                    overlayVisible = false;
                } else {
                    hideControls();
                    overlayVisible = true;
                }
                break;
            case R.id.rightImage:
                if (overlayVisible) {
                    showControls();
                    overlayVisible = false;
                } else {
                    hideControls();
                    overlayVisible = true;
                }
                break;
            case R.id.contribute:
                // The no-network toast is created once and reused, so repeated taps do not stack
                // new toasts.
                if(NetworkUtils.getNetworkType(getApplicationContext()) == -1){
                    if(networkToast == null)
                        networkToast = Toast.makeText(getApplicationContext(),R.string.connect_network_fail,Toast.LENGTH_SHORT);
                    networkToast.show();
                    break;
                }
                Intent contributeIntent = new Intent(this, ContributeActivity.class);
                // The local file path is sent under the recommendUrl key.
                contributeIntent.putExtra("recommendUrl", imageList.get(currentIndex).imagePath);
                startActivity(contributeIntent);
            default:
                break;
        }
    }

    /**
     * Hides every control except the play icon, which is managed by the navigation taps.
     */
    private void hideControls() {
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        editButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        guideText.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        uploadButton.setVisibility(View.INVISIBLE);
        contributeButton.setVisibility(View.INVISIBLE);
        vrShowButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows Next and Previous by position. Example: with 5 items, index 4 shows only Previous,
     * index 0 only Next, and a single-item list shows neither. Edit is offered only for items
     * without the selected flag; upload, share and guide stay hidden.
     */
    final void showControls() {
        if (imageList.size() == 1) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
        } else if (currentIndex >= imageList.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        } else if (currentIndex == 0) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }
        backButton.setVisibility(View.VISIBLE);

        if (!imageList.get(currentIndex).selected) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }
        deleteButton.setVisibility(View.VISIBLE);
        contributeButton.setVisibility(View.VISIBLE);
        vrShowButton.setVisibility(View.VISIBLE);
        guideText.setVisibility(View.INVISIBLE);
        uploadButton.setVisibility(View.INVISIBLE);
        shareButton.setVisibility(View.INVISIBLE);


    }

    /**
     * Does nothing when the path is null or the file is missing, so the previous image stays on
     * screen. Otherwise it decodes asynchronously, limited to the screen size.
     */
    private void loadPreview(StereoImageItem item) {

        String photofile = item.imagePath;
        if (photofile != null && new File(photofile).exists()) {
            PreviewBitmapTask.BitmapCallback callback = new PreviewBitmapTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    displayBitmap(bitmap);
                }
            };
            PreviewBitmapTask task = new PreviewBitmapTask(this, callback);
            task.setMaxSize(ScreenMetrics.getScreenWidth(this), ScreenMetrics.getScreenHeight(this));
            task.execute(item);
        }
    }

    /**
     * Checked toggle: the decoded bitmap is shown as is in the left view, the overlay view is
     * hidden, and the earlier derived bitmaps are recycled. Unchecked toggle: a left bitmap and a
     * shadow bitmap are built from the decoded one, which is then recycled because only the
     * derived copies are displayed.
     */
    public void displayBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.stereo_file_fail),
                    Toast.LENGTH_SHORT).show();
        } else {

            if (toggleButton.isChecked()) {
                leftImageView.setImageBitmap(bitmap);
                rightImageView.setVisibility(View.GONE);
                if (leftBitmap != null) {
                    leftBitmap.recycle();
                }
                if (shadowBitmap != null) {
                    shadowBitmap.recycle();
                }
            } else {
                rightImageView.setVisibility(View.VISIBLE);
                leftBitmap = BitmapUtils.createLeftBitmap(bitmap);
                shadowBitmap = BitmapUtils.createShadowBitmap(bitmap);
                leftImageView.setImageBitmap(leftBitmap);
                rightImageView.setShadow(shadowBitmap);
                // Redraws the custom view, since setShadow alone does not repaint it.
                rightImageView.postInvalidate();
                bitmap.recycle();
            }
        }
    }

    /**
     * Stops at the last item; showPrevious below likewise stops at index 0.
     */
    private void showNext() {
        if (currentIndex < imageList.size() - 1) {
            currentIndex++;
            loadPreview(imageList.get(currentIndex));
        }
    }

    private void showPrevious() {
        if (currentIndex > 0) {
            currentIndex--;
            loadPreview(imageList.get(currentIndex));
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean handled = true;
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
            default:
                handled = super.onKeyDown(keycode, event);
                break;
        }
        return handled;
    }

    private void closeActivity() {
        this.finish();
    }

    /**
     * Returns quietly on a null argument or a missing file; otherwise it asks the system to open
     * the file as video/mp4.
     */
    public static void playVideo(String path, Context ctx) {
        if (path == null || ctx == null)
            return;
        File file = new File(path);
        if (file.exists()) {
            Uri videoUri = Uri.fromFile(file);
            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setDataAndType(videoUri, "video/mp4");
            ctx.startActivity(videoIntent);
        }
    }

    /**
     * Items with the selected flag are removed through the media store, using the id cached in the
     * thumbnail field or looked up by path. For other items, a non-null name is deleted as a file,
     * otherwise the image is removed through FileManager, and a media scan broadcast is sent for
     * the path. In every case the file at imagePath is deleted last if it still exists.
     */
    private void deleteItem(StereoImageItem removed) {
        File file = new File(removed.imagePath);
        if (removed.selected) {
            if (removed.thumbnail == null) {
                removed.thumbnail = BitmapUtils.getVideoId(this, removed.imagePath);
            }
            if (removed.thumbnail != null) {
                BitmapUtils.deleteVideoFromMediaStore(this, removed.thumbnail);
            }
        } else {
            if (removed.name != null) {
                File video = new File(removed.name);
                if (video.exists() && video.isFile()) {
                    video.delete();
                }
            } else {
                FileManager.deleteImage(removed.imagePath);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Runs on the thread that created the activity. Codes 102 and 292 show the loading dialog, and
     * 103 and 293 hide it. Code 100 reports success, 106 marks the cloud offline and reports
     * failure, 101 marks it online and starts the upload, and 200 reports a connection failure.
     * Any other code shows msg.obj as a login toast.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AppLog.debug(tag, "Constants.RTN_CODE_OK   " + msg.obj.toString());
                    // Code 0 carries a JSON login result. The user id under userInfo.userid and
                    // the token are copied into a new user entity and passed to ThriftClient to
                    // open its transport.
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(msg.obj.toString());
                    userInfo = new com.gartalia.cloud.UserEntity();
                    userInfo.setId(json.getJSONObject("userInfo").getIntValue("userid"));
                    userInfo.setToken(json.getString("token"));
                    ThriftClient.getInstance(context, userInfo, this, true).isTransportOpen();
                    break;

                case 102:
                    showLoading(StereoPreview2Activity.this);
                    break;
                case 103:
                    hideLoading(StereoPreview2Activity.this);
                    break;
                case 100:
                    hideLoading(StereoPreview2Activity.this);
                    showUploadSuccess();
                    break;
                case 106:
                    if (Cam3dApp.getInstance().isCloudOnline()) {
                        Cam3dApp.getInstance().setCloudOnline(false);
                    }
                    hideLoading(StereoPreview2Activity.this);
                    showUploadFailed();
                    break;
                case 101:
                    hideLoading(StereoPreview2Activity.this);
                    Cam3dApp.getInstance().setCloudOnline(true);
                    startUploadOnUiThread(StereoPreview2Activity.this);
                    break;
                case 200:
                    hideLoading(StereoPreview2Activity.this);
                    showConnectFailed();
                    break;
                case 292:
                    showLoading(StereoPreview2Activity.this);
                    break;
                case 293:
                    hideLoading(StereoPreview2Activity.this);
                    break;
                default:
                    hideLoading(StereoPreview2Activity.this);
                    LoginToast.makeText(context, msg.obj.toString(), R.drawable.login_icon_cry, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Skipped while finishing. The shared dialog is shown on the main thread, directly or by
     * posting, because dialogs must not be touched from a worker thread.
     */
    private void showConnectFailed() {
        if (isFinishing())
            return;

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            messageDialog.show();
            messageDialog.setMessage(R.string.connect_failed);
        } else {
            Handler mainUIHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    messageDialog.show();
                    messageDialog.setMessage(R.string.connect_failed);
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    /**
     * Same thread handling as showConnectFailed, but with the success message on the shared
     * dialog.
     */
    private void showUploadSuccess() {
        if (isFinishing())
            return;

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            messageDialog.show();
            messageDialog.setMessage(R.string.upload_success);
        } else {
            Handler mainUIHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    messageDialog.show();
                    messageDialog.setMessage(R.string.upload_success);
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    /**
     * Unlike the other two dialogs, this one has no finishing check and builds a fresh dialog each
     * time.
     */
    private void showUploadFailed() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            UploadFailDialog failDialog = new UploadFailDialog(this, R.style.MyDialog, null);
            failDialog.show();
            failDialog.setMessage(R.string.upload_failed);
        } else {
            Handler mainUIHandler = new Handler(getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    UploadFailDialog failDialog = new UploadFailDialog(StereoPreview2Activity.this, R.style.MyDialog, null);
                    failDialog.show();
                    failDialog.setMessage(R.string.upload_failed);
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    private void showLoading(final Context context) {
        // loadingShown pairs each show with one dismiss, so repeated show or hide messages do
        // not stack dialogs.
        if (isFinishing() || loadingShown)
            return;

        // On the main thread the flag is set at once; from another thread it is set only when the
        // posted runnable runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
            loadingShown = true;
        } else {
            Handler mainUIHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
                    loadingShown = true;
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    /**
     * Mirror of showLoading: it only dismisses when the flag says a dialog is showing, and clears
     * the flag on the main thread.
     */
    private void hideLoading(Context context) {

        if (isFinishing() || !loadingShown)
            return;

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            DialogHelper.dismissLoadingDialog();
            loadingShown = false;
        } else {
            Handler mainUIHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    DialogHelper.dismissLoadingDialog();
                    loadingShown = false;
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    /**
     * Code 101 can arrive from any thread, so startUpload is always moved to the main thread
     * before it runs.
     */
    private void startUploadOnUiThread(Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            startUpload();
        } else {
            Handler mainUIHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    startUpload();
                }
            };
            mainUIHandler.post(myRunnable);
        }
    }

    /**
     * Collects the file API, session, user entity and app id from the ThriftClient instance, then
     * uploads the current file as an ItemInfo with an empty file id. The task reports progress and
     * its result through handler.
     */
    final void startUpload() {
        com.gartalia.file.rpc.FileService.Client fileApi = ThriftClient.getInstance(StereoPreview2Activity.this, null, handler, false)
                .getFileApi();
        com.gartalia.cloud.UserDataEntity userDataEntity = ThriftClient.getInstance(StereoPreview2Activity.this, null, handler, false).getSession();
        userInfo = ThriftClient.getInstance(StereoPreview2Activity.this, null, handler, false).getUserEntity();
        // The user entity loaded on the line above is passed in here so the app id is fetched for the
        // current user.
        int appId = ThriftClient.getInstance(StereoPreview2Activity.this, userInfo, handler, false).getAppId();
        UploadSingleFileTask task = new UploadSingleFileTask(StereoPreview2Activity.this, fileApi, userDataEntity, userInfo, appId,
                handler);
        ItemInfo itemInfo = new ItemInfo();

        String path = imageList.get(currentIndex).imagePath;
        File f = new File(path);
        itemInfo.setFileId("");
        itemInfo.setFileName(f.getName());
        itemInfo.setFilePath(path);
        task.execute(itemInfo);
    }

    /**
     * GETs the upload configuration; on success it saves the body and submits on a new thread, and
     * on error it only hides the loading dialog.
     */
    private void requestUploadConfig() {

        String url = ApiClient.getUploadUrl();
        com.android.volley.toolbox.JsonObjectRequest configRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, (JSONObject) null,
                response -> {
                    uploadResponse = response.toString();
                    startBackgroundTask();
                },
                error -> {
                    error.printStackTrace();
                    hideLoading(StereoPreview2Activity.this);
                });
        configRequest.setTag(tag);
        requestQueue.add(configRequest);
    }

    /**
     * Runs submitUpload off the main thread, using uploadResponse as set by the configuration
     * callback.
     */
    final void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitUpload(uploadResponse);
            }
        }).start();

    }

    // posts the photo description built from the upload response
    private void submitUpload(String uploadConfig) {
        // The POST body is the flat parameter map; the listener callbacks run on the main thread,
        // where both hide the loading dialog and the error path also shows a failure toast.
        Map<String, String> uploadParams = buildUploadParams(uploadConfig);
        JSONObject jsonRequest = new JSONObject(uploadParams);
        com.android.volley.toolbox.JsonObjectRequest photoRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiClient.getSubmitUrl(), jsonRequest,
                response -> {
                    hideLoading(StereoPreview2Activity.this);
                },
                error -> {
                    error.printStackTrace();
                    hideLoading(StereoPreview2Activity.this);
                    Toast.makeText(StereoPreview2Activity.this, R.string.upload_failed, Toast.LENGTH_SHORT).show();
                });
        photoRequest.setTag(tag);
        requestQueue.add(photoRequest);
    }

    /**
     * Needs fileKey and a nested image object, stored as a string, holding width, height and
     * format. On a JSON error the loading dialog is dismissed and the entries filled before the
     * failure are returned.
     */
    private Map<String, String> buildUploadParams(String uploadConfig) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject response = new JSONObject(uploadConfig);
            map.put("userId", "");
            map.put("userName", "Tom");
            map.put("title", getFileName(imageList.get(currentIndex).imagePath));
            map.put("description", "description");
            map.put("fileKey", response.getString("fileKey"));
            map.put("topicId", "");
            JSONObject items = new JSONObject(response.getString("image"));
            map.put("width", items.getString("width"));
            map.put("height", items.getString("height"));
            map.put("format", items.getString("format"));
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            DialogHelper.dismissLoadingDialog();
        }
        return map;
    }

    /**
     * Returns the text after the last slash. Example: "/a/b/c.jpg" gives "c.jpg", a path with no
     * slash is returned unchanged, and a trailing slash gives an empty string.
     */
    public String getFileName(String path) {
        int start = path.lastIndexOf("/");
        if (start >= 0) {
            return path.substring(start + 1, path.length());
        }
        return path;
    }
}
