/*
 * Stereo preview that shows one cloud image at a time in a PhotoView, with previous and next
 * buttons, a tap to hide the toolbar, and delete through DeleteImagesTask. Bitmaps come from a
 * static ImageCacheManager with a disk cache. imagePaths mirrors the paths in
 * CloudImageItemActivity.images so the cache can be given the whole list. Each move calls
 * showImageAt, which displays the bitmap, updates the position text and evicts distant entries in
 * trimCache. The delete reply, code 113, removes the image from the database, from both lists and
 * from the cache.
 */
package com.valrador.camera3d.manager.imageitem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.cache.DefaultBitmapProcessor;
import com.valrador.camera3d.manager.cache.ImageCacheManager;
import com.valrador.camera3d.manager.cache.LoadTask;
import com.valrador.camera3d.manager.thrift.DeleteImagesTask;
import com.valrador.camera3d.manager.thrift.UploadImageDao;
import com.valrador.camera3d.photoeditor.PhotoController;
import com.valrador.camera3d.photoeditor.PhotoView;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudStereoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "CloudStereoPreviewActivity";
    private TextView positionText;
    private BackView backArea;
    private ImageView deleteImage;
    /**
     * Static, and reassigned in every initViews.
     */
    static PhotoView photoView = null;
    static PhotoController photoController = null;
    private PressedImageView prevButton;
    private PressedImageView nextButton;
    int currentIndex = 0;
    private List<String> imagePaths;
    private StereoMessageHandler handler;
    private RelativeLayout toolsBar;
    private Boolean toolsVisible = true;
    static Toast toast;
    /**
     * Disk cache directory under external storage, fixed when the class loads.
     */
    public static final String imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "valrador" + File.separator + "3d" + File.separator + "ImageCache";
    /**
     * One cache shared by all instances; each activity registers with TAG in initCache and
     * unregisters in onDestroy.
     */
    public static final ImageCacheManager bitmapCache = new ImageCacheManager(128, 512);
    private boolean loading = false;
    Bitmap bitmap = null;
    /**
     * The previous button passes directionNext and the next button passes directionPrev; trimCache
     * uses these values to pick which side to evict.
     */
    private int directionPrev = 0;
    private int directionNext = 1;
    /**
     * Lets trimCache run its full sweep only on the first display.
     */
    private Boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_gallery_stereo_perview);
        currentIndex = getIntent().getIntExtra("curSelect",0);
        initViews();
        initCache();
    }


    private void initViews() {
        positionText = (TextView) findViewById(R.id.selectPosition);
        backArea = (BackView) findViewById(R.id.back_area);
        deleteImage = (ImageView) findViewById(R.id.delImg);
        photoView = (PhotoView) findViewById(R.id.mPhotoView);
        photoView.setRenderMode(1);
        prevButton = (PressedImageView) findViewById(R.id.preBtn);
        nextButton = (PressedImageView) findViewById(R.id.nextBtn);
        toolsBar = (RelativeLayout) findViewById(R.id.toolsBar);
        backArea.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        photoView.init();
        photoView.setPhotoViewListener(new StereoPhotoViewListener(this));
    }


    private void initCache() {
        handler = new StereoMessageHandler();
        bitmapCache.register(this, TAG);
        // Configuration runs before the first showImageAt, so the callback, processor and disk
        // cache are set before any image is requested.
        bitmapCache.init(getApplicationContext());
        bitmapCache.setCacheDir(imageCacheDir);
        bitmapCache.setThreadCount(2);
        bitmapCache.setRetryCount(2);
        bitmapCache.setCallback(cacheListener);
        bitmapCache.setBitmapProcessor(new DefaultBitmapProcessor());
        bitmapCache.setTimeout(10000);
        bitmapCache.setDiskCacheEnabled(true);
        bitmapCache.setExpireTime(-1L);

        // imagePaths must be filled before showImageAt, which hands the list to display().
        refreshImagePaths();
        showImageAt(currentIndex, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                break;
            case R.id.delImg:
                List<String> names = new ArrayList<>();
                // Only the current image's id is sent; the reply comes to handler, where code 113
                // runs deleteCurrent.
                names.add(""+CloudImageItemActivity.images.get(currentIndex).id);
                new DeleteImagesTask(context, names, CloudImageItemActivity.fileApi, CloudImageItemActivity.userInfo, handler).execute();
                break;
            case R.id.mPhotoView:
                toolsVisible =!toolsVisible;
                if(toolsVisible) {
                    toolsBar.setVisibility(View.VISIBLE);
                } else {
                    toolsBar.setVisibility(View.GONE);
                }
                break;
            case R.id.preBtn:
                // The index is checked before moving, so on the first image the button does
                // nothing; the next button likewise stops at the last image.
                if (currentIndex != 0){
                    int pre = --currentIndex;
                    showImageAt(pre,directionNext);
                }
                break;
            case R.id.nextBtn:
                if (currentIndex != CloudImageItemActivity.images.size() - 1){
                    int next = ++currentIndex;
                    showImageAt(next,directionPrev);
                }
                break;
            default:
                break;
        }
    }


    /**
     * A field initializer, so the callback exists before onCreate reaches initCache and registers
     * it.
     */
    LoadTask.Callback cacheListener = new StereoLoadCallback(this);


    private void showLoading() {
            // Unlike hideLoading, there is no guard here; the flag only records that a dialog was
            // shown.
            DialogHelper.showLoadingDialog(CloudStereoPreviewActivity.this, ArrayUtils.LOADING_TEXT, false);
        loading = true;
    }

    final void hideLoading() {
        if(loading) {
            DialogHelper.dismissLoadingDialog();
            loading = false;
        }
    }

    private void deleteCurrent() {
        UploadImageDao.getInstance(CloudStereoPreviewActivity.this).deleteById(CloudImageItemActivity.images.get(currentIndex).id);
        UploadImageDao.getInstance(CloudStereoPreviewActivity.this).close();
        // The path is read before removal so its cached bitmap can be dropped afterwards;
        // imagePaths is cut at the same index to stay parallel with images.
        String filePath = CloudImageItemActivity.images.get(currentIndex).imagePath;
        CloudImageItemActivity.images.remove(currentIndex);
        imagePaths.remove(currentIndex);
        if (CloudImageItemActivity.images.size() == 0) {
            positionText.setText((currentIndex) + "/" + CloudImageItemActivity.images.size());
            bitmapCache.remove(filePath);
            finish();
        } else {
            // Deleting the last image steps back one place; otherwise the same index now holds the
            // next image. Direction -1 skips the directional trim.
            if (currentIndex == CloudImageItemActivity.images.size()) {
                currentIndex--;
            }
            showImageAt(currentIndex, -1);
            bitmapCache.remove(filePath);
        }
    }

    private void showImageAt(int index, int direction) {
        bitmapCache.display(CloudImageItemActivity.images.get(index).imagePath, imagePaths, photoView);
        updatePositionText(index);
        trimCache(index,direction);
    }

    public class StereoMessageHandler
            extends Handler {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 113:
                    CloudStereoPreviewActivity.this.deleteCurrent();
                    break;
                default:
                    // Every code other than 113 becomes an error toast built from msg.obj, so
                    // those messages must carry an object.
                    LoginToast.makeText(CloudStereoPreviewActivity.this.context, msg.obj.toString(), R.drawable.login_icon_cry, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The loading dialog is closed on pause so it does not outlast the visible screen.
        photoView.pause();
        if(loading) {
            hideLoading();
        }
        photoView.setDeviceState(false);
        // The photo view is released only when the activity is finishing, not on every pause.
        if (isFinishing()) {
            photoView.release();
            photoView.setOnReleaseListener(new StereoReleaseListener(this));
        }
    }

    public static AlphaAnimation createFadeAnimation(long duration) {
        // Fade-in from fully transparent to opaque over the given number of milliseconds.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration);
        return anim;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initCache on the shared cache.
        bitmapCache.unregister(this, TAG);
        super.onDestroy();
    }

    private void refreshImagePaths() {
        // An existing list is cleared rather than replaced, then filled in order so that index i
        // matches images index i.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        } else {
            imagePaths.clear();
        }
        for (int i = 0; i < CloudImageItemActivity.images.size(); i++) {
            imagePaths.add(CloudImageItemActivity.images.get(i).imagePath);
        }
    }

    private void updatePositionText(int index) {
        // The position is shown 1-based, so index 0 of 5 images reads 1/5.
        positionText.setText(((index+1)) + "/" + CloudImageItemActivity.images.size());
    }

    // Releases cached bitmaps that are more than 10 positions away from the current image
    private void trimCache(int index,int direction){
        int curSelect = index;
        int dropIndex =0;
        Log.e(TAG,"getSize == " + bitmapCache.size() +"  preOrLast="+ (direction==0? "删前":"删后")+"  curSelect=="+curSelect +" 差值=="+(CloudImageItemActivity.images.size() - 10)+"  isFirst="+firstLoad);
        // First call only: cached images more than 10 positions away are removed. With curSelect
        // 15 and 40 images, indices 0 to 4 and 26 to 38 are removed.
        if (firstLoad){
            for (int i = 0; i<CloudImageItemActivity.images.size() - 1;i++){
                if((i < curSelect - 10) || (i> curSelect +10) ){
                    bitmapCache.remove(CloudImageItemActivity.images.get(i).imagePath);
                }
            }
            // Turns firstLoad from true to false, so the sweep runs once.
            firstLoad = !firstLoad ? true:false;
        }
        // Once the cache holds 10 or more entries, each step drops the image 10 places behind the
        // direction of travel. Forward to 12 (direction 0) drops index 2. Backward to 5 (direction
        // 1) with 30 images drops index 15; this is allowed because 5+1 <= 20 keeps index 15
        // within the list.
        if (bitmapCache.size() >= 10){
            if ( direction ==  directionPrev ) {
                dropIndex = curSelect - 10;
                if(curSelect >= 10){
                    bitmapCache.remove(CloudImageItemActivity.images.get(dropIndex).imagePath);
                }
            } else if (direction == directionNext) {
                dropIndex = curSelect + 10;
                if (curSelect +1 <= (CloudImageItemActivity.images.size()-10)){
                    bitmapCache.remove(CloudImageItemActivity.images.get(dropIndex).imagePath);
                }
            }
        }

    }
}
