package com.valrador.camera3d.camera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrador.camera3d.file.FileManager;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The 2D camera, the other side of the switch-mode button: one shot is one JPEG photo in the
 * app's picture folder. It offers pose outlines in place of the 3D camera's filters.
 */
public class Camera2DFragment extends CameraFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_3d_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The 2D set of flash icons; the 3D camera sets its own.
        flashIcons = FLASH_ICONS_2D;
        bindViews(getView());
        updateUi();
    }

    @Override
    protected void onJpegPictureTaken(byte[] data, CameraManager.CameraProxy camera) {
        File dir = new File(FileManager.pictureDir);
        // The folder may not exist yet. If mkdirs fails, the write below fails and takes the error
        // path.
        dir.mkdirs();
        File file = newPhotoFile(dir, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            // After a failed write the preview is still set up again, so the camera stays usable.
            uiHandler.sendEmptyMessage(MSG_SETUP_PREVIEW);
            return;
        }
        // Lets the media store index the photo so galleries list it. No completion callback is
        // given.
        MediaScannerConnection.scanFile(appContext, new String[] { file.getPath() },
                new String[] { "image/jpeg" }, null);
        // Quick capture gives the path back to the caller under "image_file" and ends the screen,
        // with no thumbnail update.
        if (quickCapture) {
            Intent result = new Intent();
            result.putExtra("image_file", file.getPath());
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
            return;
        }
        setThumbnailFromPath(file.getPath());
        uiHandler.sendEmptyMessage(MSG_SETUP_PREVIEW);
    }

    /** Opens the photo in a picture viewer. */
    @Override
    protected void openPhoto(File file) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/jpeg"));
    }

    /** Marks the thumbnail while it shows the photo at path. */
    @Override
    public void showClickHighlight(String path, boolean selected) {
        // Only the thumbnail of the last photo is marked; any other path is ignored.
        if (previewThumb != null && lastPhotoFile != null
                && lastPhotoFile.getAbsolutePath().equals(path)) {
            previewThumb.setSelected(selected);
        }
    }

    /** A 2D photo is one shot, so there is never a shadow to show. */
    @Override
    public void updateUi() {
        // shadowView may still be null here, so it is checked.
        if (shadowView != null) {
            shadowView.setVisibility(View.GONE);
        }
    }
}
