/*
 * Sets up an album's grid screen from intent extras. The list comes from the 3D album or a copy of
 * the shared holder, the mode string decides which buttons show, and the shared tick count in
 * BitmapUtils drives the count text and the edit panel. Picks and deletes work on the checked
 * flags of the items list, and resetSelection and deleteSelected clear the shared selection
 * afterwards. The adapter's tasks are cancelled on pause, and the adapter is detached on destroy.
 */
package com.valrador.camera3d.manager.imageitem;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.AlbumManager;
import com.valrador.camera3d.manager.album.EmptyView;
import com.valrador.camera3d.manager.thrift.UploadManager;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.widget.ConfirmDialog;
import com.valrador.vrcameran.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The grid of one album. {@code start_in_3d_album} opens the app's 3D album; otherwise the items
 * come from {@link ImageItemHolder}. {@code ActivityInfo} says what a tap does (see
 * {@link ItemClickListener}); in the plain album mode a select mode ticks photos for upload or delete.
 */
public class ImageItemActivity extends BaseActivity
        implements ImagePickListener, ImageGridAdapter.OnSelectionChangedListener, AlbumManager.AlbumListener {

    ImageGridAdapter gridAdapter;
    /**
     * Read by isSelectMode, and checked before the upload action and after an upload.
     */
    boolean selectMode;
    /**
     * True when opened on the 3D album; it picks which edit actions apply and how deleteSelected
     * removes a photo.
     */
    boolean stereoMode;
    EditPanel editPanel;
    TextView selectButton;
    View selectionBar;
    /**
     * The list the grid shows; each item's checked flag is its tick or pick state.
     */
    ArrayList<StereoImageItem> items;
    /** The photos handed on in a pick mode, in the order they were picked. */
    final ArrayList<StereoImageItem> pickedItems = new ArrayList<StereoImageItem>();
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_item_activity);
        String activityInfo = getIntent().getStringExtra("ActivityInfo");
        if (activityInfo == null) {
            // With no mode extra the screen acts as a plain album, which shows the select button.
            activityInfo = "album";
        }
        stereoMode = getIntent().getBooleanExtra("start_in_3d_album", false);
        String albumName = getIntent().getStringExtra("albume_name");
        if (stereoMode) {
            items = AlbumManager.load3dAlbum();
            albumName = getString(R.string.album_3d);
        } else {
            // A copy, so later changes to the shared holder do not alter the list this grid shows.
            items = new ArrayList<StereoImageItem>(ImageItemHolder.getInstance().getItems());
        }
        ((TextView) findViewById(R.id.title)).setText(albumName);

        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank_2d)
                .showImageOnFail(R.drawable.blank_2d).cacheInMemory(true).build();
        gridAdapter = new ImageGridAdapter(this, items, albumName, stereoMode, options);
        gridAdapter.setActivityInfo(activityInfo);
        gridAdapter.setPickListener(this);
        gridAdapter.setSelectionListener(this);
        GridView grid = (GridView) findViewById(R.id.gv_image_album);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new ItemClickNoopListener(this));
        grid.setOnScrollListener(new ScrollListener(this));
        EmptyView emptyView = (EmptyView) findViewById(R.id.rl_empty_tip);
        emptyView.setTipText(R.string.no_info).setIcon(R.drawable.blank_2d);
        emptyView.setState(items.isEmpty() ? EmptyView.EmptyState.Empty : EmptyView.EmptyState.Gone);

        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        selectButton = (TextView) findViewById(R.id.select);
        selectButton.setOnClickListener(new SelectModeToggleListener(this));
        // Only the "album" mode shows the select button.
        selectButton.setVisibility("album".equals(activityInfo) ? View.VISIBLE : View.GONE);
        selectionBar = findViewById(R.id.selection_bar);
        countText = (TextView) findViewById(R.id.tv_delete_count);
        findViewById(R.id.clear_selection).setOnClickListener(new ClearSelectionClickListener(this));
        View upload = findViewById(R.id.upload);
        upload.setOnClickListener(new ImageItemActionClickListener(this));
        View delete = findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        editPanel = new EditPanel(upload, delete);

        TextView otherAlbum = (TextView) findViewById(R.id.other_album);
        if ("movie_maker".equals(activityInfo)) {
            otherAlbum.setText(R.string.change_album);
            otherAlbum.setOnClickListener(new MovieMakerClickListener(this));
        } else if ("recommend_detail".equals(activityInfo)) {
            otherAlbum.setText(R.string.other_albums);
            otherAlbum.setOnClickListener(new RecommendAlbumClickListener(this));
        } else {
            otherAlbum.setVisibility(View.GONE);
        }
        // Starts the count and the panel from the shared tick count, which is static and may carry
        // ticks from an earlier screen.
        onSelectionChanged(BitmapUtils.selectedCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the adapter to cancel its tasks whenever the screen is paused.
        gridAdapter.cancelTasks();
    }

    @Override
    protected void onDestroy() {
        gridAdapter.onDetach();
        super.onDestroy();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void closeActivity() {
        finish();
    }

    /** The select-mode action: the ticked photos go to the cloud upload. */
    public void onActionClicked() {
        // Does nothing outside select mode or with nothing ticked.
        if (selectMode && BitmapUtils.selectedCount > 0) {
            new UploadManager(this, this).startUpload();
        }
    }

    /** Unticks everything, here and in the shared selection. */
    public void resetSelection() {
        for (StereoImageItem item : items) {
            item.checked = false;
        }
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
        gridAdapter.notifyDataSetChanged();
        // Zero is passed straight in, so the count text reads zero and the panel disables its
        // actions.
        onSelectionChanged(0);
    }

    @Override
    public void onSelectionChanged(int count) {
        countText.setText(getString(R.string.selected_count, count));
        // In the 3D album, upload and delete follow the count; in a 2D album, upload is hidden and
        // only delete follows it.
        if (stereoMode) {
            editPanel.setStereoActionsEnabled(count > 0);
        } else {
            editPanel.setPlaneActionsEnabled(count > 0);
        }
    }

    @Override
    public void onImagePicked(StereoImageItem item) {
        // remove returns true when the item was already picked, so it is unpicked; otherwise it is
        // added at the end, which keeps pick order. For example, pick A, then B, then tap A again,
        // and the list holds only B.
        item.checked = !pickedItems.remove(item);
        if (item.checked) {
            pickedItems.add(item);
        }
        gridAdapter.notifyDataSetChanged();
    }

    /** After an upload the selection is done with: select mode ends. */
    @Override
    public void onUploadFinished() {
        resetSelection();
        // Runs the select button's own click listener, only while select mode is on.
        if (selectMode) {
            selectButton.performClick();
        }
    }

    private void confirmDelete() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        final ImageItemConfirmListener confirmListener = new ImageItemConfirmListener(this, dialog);
        dialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The files are deleted first, then the confirm listener runs.
                deleteSelected();
                confirmListener.onConfirm();
            }
        });
    }

    /** Deletes the ticked photos: a 3D photo with its thumbnail, a 2D one with its MediaStore row. */
    void deleteSelected() {
        for (StereoImageItem item : items) {
            if (!item.checked) {
                continue;
            }
            if (stereoMode) {
                String thumbPath = FileManager.getStereoThumbnailPath(item.imagePath);
                if (thumbPath != null) {
                    new File(thumbPath).delete();
                }
            } else if (item.thumbnail != null) {
                // For a 2D item, the selected flag chooses the video table, else the images table;
                // thumbnail holds the row's _ID.
                Uri table = item.selected ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                getContentResolver().delete(table, MediaStore.MediaColumns._ID + "=?", new String[]{item.thumbnail});
            }
            // The image file itself is deleted in both modes; the items list is left unchanged
            // here.
            new File(item.imagePath).delete();
        }
        // Clears the shared selection once every ticked photo has been handled.
        BitmapUtils.selectedImages.clear();
        BitmapUtils.selectedCount = 0;
    }
}
