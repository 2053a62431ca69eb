/*
 * Runs the two-shot 3D capture: the first JPEG is written to the cache as the left shot and
 * becomes the preview shadow, and the second is written as the right shot. SaveStereoTask then
 * merges the pair in the background into a new .jps file. `leftShot` is the only state between the
 * shots: null means the next picture is a left one. Each path ends by sending MSG_SETUP_PREVIEW or
 * finishing the activity, except when the task finds the fragment paused or detached. onPause
 * drops a pair that is half taken.
 */
package com.valrador.camera3d.camera;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.imageitem.StereoPreview2Activity;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.FileUtils;
import com.valrador.camera3d.util.PrefUtils;
import com.valrador.stereoImgLib.Handle3dHelper;
import com.valrador.vrcameran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The 3D camera: a 3D photo is two shots, left then right, taken with the shadow of the first
 * over the preview; they are merged into one side-by-side .jps picture with a thumbnail.
 */
public class Camera3DFragment extends CameraFragment {

    static final String STEREO_VIEWER = StereoPreview2Activity.class.getName();

    private File leftShot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_3d_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        flashIcons = FLASH_ICONS_3D;
        bindViews(getView());
        filterContainer = (FrameLayout) getView().findViewById(R.id.filter_container);
        setupFilterList(getView(), true);
        updateUi();
        if (PrefUtils.getBoolean(getActivity(), HELP_ANIM_KEY, true)) {
            showHelpAnimation();
        }
    }

    @Override
    protected void onJpegPictureTaken(byte[] data, CameraManager.CameraProxy camera) {
        // If writing the left shot failed, leftShot stays null, so the next press is taken as a
        // left shot again.
        if (leftShot == null) {
            // The first shot is the left picture; its shadow guides the second.
            leftShot = writeShot(data, "left.jpg");
            if (leftShot != null) {
                // The thumbnail is decoded at the shadow view's current size, so the overlay
                // matches what is on screen.
                shadowView.setShadow(FileUtils.decodeThumbnail(leftShot.getPath(),
                        shadowView.getWidth(), shadowView.getHeight()));
            }
            updateUi();
            uiHandler.sendEmptyMessage(MSG_SETUP_PREVIEW);
        } else {
            File rightShot = writeShot(data, "right.jpg");
            File left = leftShot;
            // Cleared before the merge starts, so a press during the merge begins a new pair
            // instead of joining this one.
            leftShot = null;
            shadowView.setShadow(null);
            updateUi();
            if (rightShot == null) {
                // Without a right file there is nothing to merge, so the preview is set up again
                // at once.
                uiHandler.sendEmptyMessage(MSG_SETUP_PREVIEW);
            } else {
                new SaveStereoTask(left, rightShot).execute();
            }
        }
    }

    private File writeShot(byte[] data, String name) {
        // Each pair reuses the same two cache names, so every shot overwrites the one before it.
        File file = new File(appContext.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        }
    }

    /** Merges the two shots off the UI thread, then shows or returns the picture. */
    private class SaveStereoTask extends AsyncTask<Void, Void, Integer> {
        private final File left;
        private final File right;
        private final String path;

        SaveStereoTask(File left, File right) {
            this.left = left;
            this.right = right;
            // The output path is chosen on the UI thread when the task is built; doInBackground
            // only writes to it.
            path = newPhotoFile(FileManager.getStereoDir(), ".jps").getAbsolutePath();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = Handle3dHelper.create3DPicture(left.getPath(), right.getPath(), path);
            // Both cache files are deleted whatever create3DPicture returns, so a failed merge
            // leaves no shots behind.
            left.delete();
            right.delete();
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A paused or detached fragment is left as it is; in this case nothing here asks for
            // the preview again.
            if (paused || getActivity() == null) {
                return;
            }
            if (result != Handle3dHelper.SUCCESS) {
                Log.e(TAG, "3D picture not made: " + result);
            } else if (quickCapture) {
                // In quick-capture mode the caller gets the .jps path under "image_file", and this
                // screen closes without touching the thumbnail or the preview.
                Intent data = new Intent();
                data.putExtra("image_file", path);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                return;
            } else {
                setThumbnailFromPath(path);
            }
            uiHandler.sendEmptyMessage(MSG_SETUP_PREVIEW);
        }
    }

    /** Opens the photo in the 3D viewer. */
    @Override
    protected void openPhoto(File file) {
        ArrayList<StereoImageItem> items = new ArrayList<>();
        // The viewer gets a one-item list and opens it at position 0.
        items.add(new StereoImageItem(file.getAbsolutePath(), false));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getActivity(), STEREO_VIEWER));
        intent.putExtra("imagelist", items);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /** Marks the thumbnail while it shows the photo at path. */
    @Override
    public void showClickHighlight(String path, boolean selected) {
        if (previewThumb != null && lastPhotoFile != null
                && lastPhotoFile.getAbsolutePath().equals(path)) {
            previewThumb.setSelected(selected);
        }
    }

    /** The shadow shows between the two shots when it is switched on. */
    @Override
    public void updateUi() {
        if (shadowView != null) {
            // Visible only between the two shots (leftShot set) and only while the shadow is
            // switched on.
            shadowView.setVisibility(leftShot != null && shadowShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void toggleShadow() {
        super.toggleShadow();
        updateUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A half-taken 3D photo is dropped.
        if (leftShot != null) {
            // The left cache file is deleted and the shadow is cleared, so the next shot after
            // resuming starts a new pair.
            leftShot.delete();
            leftShot = null;
            shadowView.setShadow(null);
            updateUi();
        }
    }

    /** The 3D layout is the same in portrait and landscape; only the buttons turn. */
    void onPortrait() {
    }

    void onLandscape() {
    }
}
