/*
 * Full-screen preview of the cloud images in a Gallery, starting at the index passed in the
 * curSelect extra. It works directly on CloudImageItemActivity.images, so a delete here shrinks
 * the list that the grid redraws on resume. The adapter is given this screen's handler. Handler
 * codes drive the loading dialog and the toasts, and code 113 removes the current image.
 */
package com.valrador.camera3d.manager.imageitem;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.thrift.UploadImageDao;
import com.valrador.camera3d.util.ArrayUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

public class CloudPreviewActivity extends BaseActivity {
    private BackView backArea;
    private ImageView deleteImage;
    TextView positionText;
    Gallery gallery;
    private CloudGalleryAdapter adapter;
    PreviewMessageHandler handler;
    private Toast toast;
    /**
     * Index into the shared images list of the image being shown; deleteCurrent keeps it in range
     * after a removal.
     */
    int currentIndex = 0;
    boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_gallery_perview);
        currentIndex = getIntent().getIntExtra("curSelect", 0);
        initViews();
    }

    private void initViews() {
        gallery = (Gallery) findViewById(R.id.mGallery);
        positionText = (TextView) findViewById(R.id.selectPosition);
        backArea = (BackView) findViewById(R.id.back_area);

        deleteImage = (ImageView) findViewById(R.id.delImg);
        handler = new PreviewMessageHandler();
        // The adapter is handed the handler, so its messages reach PreviewMessageHandler.
        adapter = new CloudGalleryAdapter(this, handler);
        adapter.setItemListener(new PreviewItemListener(this));
        gallery.setAdapter(adapter);
        gallery.setSelection(currentIndex);
        backArea.setOnClickListener(new PreviewBackClickListener(this));
        deleteImage.setOnClickListener(new PreviewDeleteClickListener(this));
    }


    private void showLoading(Context context) {
        // The loading flag prevents a second dialog; calls from other threads are posted to the
        // main looper.
        if(!isFinishing() && !loading) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                DialogHelper.showLoadingDialog(context, ArrayUtils.LOADING_TEXT, false);
                loading = true;
            } else {
                Handler h = new Handler(context.getMainLooper());
                h.post(new PreviewShowLoadingRunnable(this, context));
            }
        }
    }

    private void hideLoading(Context context) {
        if(!isFinishing() && loading) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                DialogHelper.dismissLoadingDialog();
                loading = false;
            } else {
                Handler h = new Handler(context.getMainLooper());
                h.post(new PreviewHideLoadingRunnable(this));
            }
        }
    }

    /**
     * Removes the current image from the database and the shared list, then adjusts the index.
     * Example: with 3 images and index 2, the list drops to 2, the index drops to 1 and the text
     * reads 2/2. Deleting a middle image keeps the index, which now points at the next image. If
     * the list empties, the screen closes.
     */
    private void deleteCurrent() {
        UploadImageDao.getInstance(CloudPreviewActivity.this).deleteById(CloudImageItemActivity.images.get(currentIndex).id);
        UploadImageDao.getInstance(CloudPreviewActivity.this).close();
        CloudImageItemActivity.images.remove(currentIndex);
        adapter.notifyDataSetChanged();
        if (CloudImageItemActivity.images.size() == 0) {
            positionText.setText((currentIndex) + "/" + CloudImageItemActivity.images.size());
            finish();
        } else {
            if (currentIndex == CloudImageItemActivity.images.size()) {
                currentIndex--;
                positionText.setText((currentIndex + 1) + "/" + CloudImageItemActivity.images.size());
            }
        }
    }

    public class PreviewMessageHandler
            extends Handler {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 112:
                    hideLoading(CloudPreviewActivity.this);
                    break;
                case 113:
                    deleteCurrent();
                    break;
                case 200:
                    // Created once, so repeated failures reuse the same Toast.
                    if (toast == null)
                        toast = Toast.makeText(CloudPreviewActivity.this, R.string.connect_network_fail, Toast.LENGTH_SHORT);
                    toast.show();
                    break;
                case 292:
                    showLoading(CloudPreviewActivity.this);
                    break;
                case 293:
                    hideLoading(CloudPreviewActivity.this);
                    break;
                default:
                    hideLoading(CloudPreviewActivity.this);
                    // Any other code must carry a message object in msg.obj, which is shown as an
                    // error toast.
                    LoginToast.makeText(context, msg.obj.toString(), R.drawable.login_icon_cry, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


}
