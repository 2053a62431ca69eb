/*
 * Shows a list of stereo image items one per page in a ViewPager, with share, edit and delete
 * actions on the current page; items whose selected flag is set are handled as videos, with a play
 * button and video media store ids. The list comes from the "imagelist" extra or falls back to the
 * shared BitmapUtils.previewList, and when opened from an album a check mark lets the user mark
 * pages, keeping BitmapUtils' static selection count and map in step. The page listeners write
 * currentIndex, and every action, the delete callback and onResume read it. A delete goes from the
 * confirm dialog to deleteItem, which removes the media store row and the file, then
 * FileOperator's listener sets the album result and drops the page or finishes. onPause cancels
 * thumbnail tasks, and onResume finishes when the current file has vanished or finishOnResume is
 * set, unless the pause came from a locked screen or a launched screen.
 */
package com.valrador.camera3d.manager.imageitem;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.manager.album.EmptyView;
import com.valrador.camera3d.manager.album.EmptyView.EmptyState;
import com.valrador.camera3d.manager.album.ThumbLoadTask;
import com.valrador.camera3d.manager.file.FileOperator;
import com.valrador.camera3d.photoeditor.PhotoEditorActivity;
import com.valrador.camera3d.widget.ConfirmDialog;
import com.valrador.vrcameran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PreViewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    ImagePagerAdapter adapter;
    /**
     * Set from the "album" extra; it turns on the check-mark UI and SelectPageListener, and makes
     * a delete report a result back to the caller.
     */
    private boolean fromAlbum;
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView shareButton;
    private ImageView editButton;
    private FrameLayout selectContainer;
    private ImageView selectedIcon;
    private ImageView unselectedIcon;
    private EmptyView emptyView;
    private String albumName;
    private List<View> views = null;

    /**
     * Index of the page on screen, written only by the page listeners' onPageScrolled; share,
     * edit, delete, play, onResume and the delete callback all index items with it.
     */
    int currentIndex = 0;
    /**
     * Set when the pause came from screen-off or keyguard, or just before another screen is
     * launched; the next onResume consumes it and skips the finishOnResume check once.
     */
    private boolean ignoreResume = false;
    /**
     * Makes the first onResume after onCreate return early.
     */
    private boolean firstResume = true;
    /**
     * When true, a later onResume that was not caused by a lock or a launched screen finishes the
     * activity.
     */
    boolean finishOnResume;
    ArrayList<StereoImageItem> items = null;
    /**
     * Guard per item: a key present means a ThumbLoadTask was started for it, so rebuilding the
     * page does not start another; only presence is checked, never the value.
     */
    HashMap<StereoImageItem, String> thumbLoading = new HashMap<StereoImageItem, String>();
    /**
     * Tasks add themselves through setTaskList; a Vector is used so the list is synchronized for
     * tasks touching it off the UI thread, and onPause cancels and empties it.
     */
    private Vector<ThumbLoadTask> runningTasks = new Vector<ThumbLoadTask>();

    private LinearLayout shareContainer = null;

    private LinearLayout optionContainer = null;
    /**
     * True while the bars are hidden: hideBars sets it true and toggleBars shows the bars only
     * when it is true.
     */
    private boolean barsVisible = true;
    Handler handler = new PreviewHandler(this);

    /**
     * Used when not opened from an album; it only tracks the current page and the edit button.
     */
    private class PlainPageListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * ViewPager reports the leftmost visible page here, so during a drag currentIndex can
         * briefly be the page left of the one shown; it settles on the shown page once the offset
         * reaches zero.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentIndex = position;
            // The editor takes only photos, so the edit button is hidden on video items; the
            // editor click checks the same flag.
            if (items.get(position).selected)
                PreViewActivity.this.editButton.setVisibility(View.INVISIBLE);
            else
                PreViewActivity.this.editButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    /**
     * Used when opened from an album; besides currentIndex and the edit button it keeps the check
     * mark bound to the page on screen.
     */
    class SelectPageListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentIndex = position;
            if (items.get(position).selected)
                editButton.setVisibility(View.INVISIBLE);
            else
                editButton.setVisibility(View.VISIBLE);

            // The offset is exactly zero only when a page rests fully on screen, so the check mark
            // is rebound then and toggles the item shown rather than a neighbour seen mid-swipe.
            if (positionOffset == 0.0) { // onPageSelected
                final StereoImageItem item = items.get(position);
                selectContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelected(item);
                    }
                });

            }
        }

        @Override
        public void onPageSelected(int position) {
            // Refreshes the check icon from the new page's checked flag, so each page shows its
            // own mark.
            if (items != null) {
                if (items.get(position).checked) {
                    updateSelectIcon(true);
                } else {
                    updateSelectIcon(false);
                }
            }
        }

        /**
         * Flips checked and keeps BitmapUtils' shared selection in step: with a count of 2,
         * checking an item makes it 3 and adds imagePath mapped to its thumbnail id; unchecking
         * makes it 2 again and removes the path.
         */
        private void toggleSelected(StereoImageItem item) {
            item.checked = !item.checked;
            if (item.checked) {
                item.checked = true;
                updateSelectIcon(true);
                BitmapUtils.selectedCount++;
                BitmapUtils.selectedImages.put(item.imagePath, item.thumbnail);
            } else if (!item.checked) {
                item.checked = false;
                updateSelectIcon(false);
                BitmapUtils.selectedCount--;
                BitmapUtils.selectedImages.remove(item.imagePath);
            }
        }

    }

    /**
     * Created in onCreate and released in onPause once the activity is finishing.
     */
    private FileOperator fileOperator;
    /**
     * Used as the default start page and as the child index at which each page view is added.
     */
    public static final int FIRST_POSITION = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting the no-title feature must come before setContentView, else the window feature
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_preview);

        // When the list falls back to BitmapUtils.previewList, removing a deleted page below also
        // removes it from that shared list.
        items = (ArrayList<StereoImageItem>) getIntent().getSerializableExtra("imagelist");
        if (items == null) {
            items = BitmapUtils.previewList;
        }
        // The album name is sent back under the same key in the delete result.
        albumName = getIntent().getStringExtra("albume_name");

        int position = getIntent().getIntExtra("position", FIRST_POSITION);

        boolean selected = getIntent().getBooleanExtra("selected", false);
        fromAlbum = getIntent().getBooleanExtra("album", false);

        emptyView = (EmptyView) findViewById(R.id.rl_empty_tip);
        emptyView.setTipText(R.string.no_info).setIcon(R.drawable.ic_failed);
        // Starts in Loading and ends as Gone when there is a list, or Empty when there is none.
        emptyView.setState(EmptyState.Loading);
        emptyView.setOffset(this, 110f);

        this.shareContainer = (LinearLayout) findViewById(R.id.share_container);
        this.shareContainer.setVisibility(View.GONE);

        optionContainer = (LinearLayout) findViewById(R.id.option_container);
        pager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_preview_back);
        backButton.setOnClickListener(this);

        selectContainer = (FrameLayout) findViewById(R.id.fly_choose_select);
        selectedIcon = (ImageView) findViewById(R.id.iv_preview_isselect);
        unselectedIcon = (ImageView) findViewById(R.id.iv_preview_noselect);

        deleteButton = (ImageView) findViewById(R.id.single_delete);
        deleteButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.single_share);
        shareButton.setOnClickListener(this);

        editButton = (ImageView) findViewById(R.id.single_editor);
        editButton.setOnClickListener(this);

        // Bars start hidden; the first tap on an image shows them.
        hideBars();

        // Outside an album the check-mark UI is never shown.
        if (!fromAlbum) {
            selectContainer.setVisibility(View.GONE);
            selectedIcon.setVisibility(View.GONE);
            unselectedIcon.setVisibility(View.GONE);
        }
        if (items != null) {
            updateSelectIcon(selected);
            // The adapter holds the same list object as items, so removals made here are seen by
            // getCount.
            adapter = new ImagePagerAdapter(items);
            pager.setAdapter(adapter);
            if (fromAlbum) {
                pager.setOnPageChangeListener(new SelectPageListener());
            } else {
                pager.setOnPageChangeListener(new PlainPageListener());
            }
            pager.setCurrentItem(position);
            // support-v4 r7 reports no scroll for a page set before the first layout, so the start
            // page is bound to the select target here.
            if (fromAlbum) {
                new SelectPageListener().onPageScrolled(position, 0f, 0);
            }
            emptyView.setState(EmptyState.Gone);
        } else {
            emptyView.setState(EmptyState.Empty);
        }

        // Called with a deleted path; when opened from an album it sets a result that carries the
        // album name and, for a non-null path, the delete action with that path, otherwise the
        // update-checked-status action.
        fileOperator = new FileOperator(this, new FileOperator.OnDeleteListener() {
            @Override
            public void onDeleted(String path) {
                if (fromAlbum) {
                    Intent data = new Intent();
                    data.setAction(GalleryActivity.ACTION_UPDATE_CHECKED_STATUS);
                    if (path != null) {
                        data.setAction(GalleryActivity.ACTION_DELETE_IMAGE_ITEM);
                        data.putExtra("path", path);
                    }
                    data.putExtra("albume_name", albumName);
                    data.putExtra("full_gallery", 1);
                    PreViewActivity.this.setResult(RESULT_CANCELED, data);
                }

                // Once finishing, the page list is left untouched.
                if (PreViewActivity.this.isFinishing()) {
                    return;
                }
                // Deleting the last item finishes the screen instead of leaving an empty pager.
                if (items.size() <= 1) {
                    exit();
                } else {
                    finishOnResume = false;
                    // notifyDataSetChanged rebuilds every page because getItemPosition answers
                    // POSITION_NONE, so the pages shift to match the shortened list.
                    items.remove(currentIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        finishOnResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending thumbnail tasks hold views of this activity; they are cancelled on every pause
        // and the list is emptied so tasks from an old page set are not cancelled twice. Their
        // guards go too, so a page made again starts its task again.
        for (ThumbLoadTask task : runningTasks) {
            task.cancel(true);
        }
        runningTasks.clear();
        thumbLoading.clear();
        // A pause caused by the screen turning off or the keyguard must not end the screen on
        // return, so ignoreResume is set here.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        boolean restricted = km.inKeyguardRestrictedInputMode();
        if (!pm.isScreenOn() || restricted) {
            ignoreResume = true;
        }

        // Only on a real finish: the file operator is released and ImageLoader's shared memory
        // cache, used across the app, is cleared.
        if (isFinishing()) {
            fileOperator.release();

            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }

        // Skipped on the first resume because onCreate has just shown the current item; on later
        // resumes the item's file may have been deleted or changed by another screen. With no item
        // list only the empty state shows, and there is nothing to check.
        if (items != null && !new File(items.get(currentIndex).imagePath).exists()) {
            // finish does not return here, so the ignoreResume flag below is still consumed.
            finish();
        }

        // The flag is consumed once; finishOnResume is honoured only on a resume not caused by a
        // lock or a launched screen.
        if (ignoreResume) {
            ignoreResume = false;
        } else {
            if (finishOnResume) {
                finish();
            }
        }

    }

    /**
     * Keeps exactly one of the two check icons visible.
     */
    private void updateSelectIcon(boolean selected) {
        if (selected) {
            selectedIcon.setVisibility(View.VISIBLE);
            unselectedIcon.setVisibility(View.GONE);
        } else {
            selectedIcon.setVisibility(View.GONE);
            unselectedIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Back key, back button from an album and the last deletion all end here.
     */
    private void exit() {
        finish();
    }

    private void hideBars() {
        barsVisible = true;
        optionContainer.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Alternates between showing the option bar and back button and hiding them again; each tap on
     * an image calls it once.
     */
    private void toggleBars() {
        if (barsVisible) {
            optionContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            barsVisible = false;
        } else {
            hideBars();
        }
    }

    class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener { // Item点击事件

        List<StereoImageItem> items;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        public ImagePagerAdapter(List<StereoImageItem> items) {
            this.items = items;
            imageLoader = ImageLoader.getInstance();
            // Shows the default image on an empty uri or a failure, clears the view before each
            // load, caches on disk and in memory, honours EXIF rotation and uses RGB_565 at 2
            // bytes per pixel instead of 4.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_game_image)
                    .showImageOnFail(R.drawable.default_game_image)
                    .resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent; the view is attached by addView below.
            View view = LayoutInflater.from(PreViewActivity.this.getApplicationContext()).inflate(R.layout.viewpager_item, null);
            ImageView detailImg = (ImageView) view.findViewById(R.id.iv_viewpager_item);
            ImageView playImg = (ImageView) view.findViewById(R.id.iv_video_paly);
            ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
            StereoImageItem item = PreViewActivity.this.items.get(position);
            // For video items name holds a thumbnail file path: if set and present it is shown
            // with the play button, if set but missing a task is started once, and if unset the id
            // and thumbnail path are looked up; photos always load from imagePath.
            if (item.name != null) {
                File file = new File(item.name);
                if (file.exists()) {
                    if (item.selected) {
                        imageLoader.displayImage("file://"
                                        + PreViewActivity.this.items.get(position).name, detailImg,
                                displayOptions);
                        playImg.setVisibility(View.VISIBLE);
                    } else {
                        imageLoader.displayImage("file://"
                                        + PreViewActivity.this.items.get(position).imagePath, detailImg,
                                displayOptions);
                        playImg.setVisibility(View.GONE);
                    }
                } else {
                    if (item.selected) {
                        if (thumbLoading.get(item) == null) {
                            // Any non-null value marks the item as loading; only presence is
                            // checked.
                            thumbLoading.put(item, "aaa");
                            detailImg.setImageResource(R.drawable.blank_2d);
                            BitmapUtils.removeVideoThumbnail(PreViewActivity.this, item.thumbnail);
                            ThumbLoadTask task = new ThumbLoadTask(PreViewActivity.this, item.thumbnail, null);
                            task.setViews(detailImg, loading, playImg);
                            task.setTaskList(runningTasks);
                            task.execute();
                        }

                    } else {
                        imageLoader.displayImage("file://"
                                + PreViewActivity.this.items.get(position).imagePath, detailImg,
                                displayOptions);
                        playImg.setVisibility(View.GONE);
                    }
                }
            } else {
                if (PreViewActivity.this.items.get(position).selected) {
                    if (item.thumbnail == null) {
                        // thumbnail holds the media store _ID, as deleteItem's delete queries
                        // show; it is looked up once and kept on the item.
                        item.thumbnail = BitmapUtils.getVideoId(PreViewActivity.this, item.imagePath);
                    }
                    // name is looked up again each time the page is built, so a thumbnail made
                    // later is picked up on the next rebuild.
                    item.name = BitmapUtils.getVideoThumbnailPath(PreViewActivity.this, item.thumbnail);
                    if (item.name != null) {
                        imageLoader.displayImage("file://"
                                + PreViewActivity.this.items.get(position).name, detailImg,
                                displayOptions);
                        playImg.setVisibility(View.VISIBLE);
                    } else {
                        String load = thumbLoading.get(item);
                        // A small frame is decoded from the video right away on each rebuild, even
                        // while a task is already running, so the page is not blank; the result
                        // may be null, which leaves the image empty.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.imagePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                        detailImg.setImageBitmap(bitmap);
                        if (load == null) {
                            thumbLoading.put(item, "aaa");
                            ThumbLoadTask task = new ThumbLoadTask(PreViewActivity.this, item.thumbnail, null);
                            task.setViews(detailImg, loading, playImg);
                            task.setTaskList(runningTasks);
                            task.execute();
                            playImg.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    imageLoader.displayImage("file://"
                            + PreViewActivity.this.items.get(position).imagePath, detailImg,
                            displayOptions);
                    playImg.setVisibility(View.GONE);
                }
            }

            playImg.setOnClickListener(this);
            detailImg.setOnClickListener(this);
            container.addView(view, FIRST_POSITION);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be destroyed and rebuilt on each notifyDataSetChanged, at the
            // cost of reloading images from the caches.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onClick(View v) {
            // Uses currentIndex rather than the tapped page, relying on the tapped page being the
            // one on screen.
            String imagePath = PreViewActivity.this.items.get(currentIndex).imagePath;

            switch (v.getId()) {
                case R.id.iv_viewpager_item:
                    toggleBars();
                    break;
                case R.id.iv_video_paly:
                    Uri videoUri;
                    File videoFile = new File(imagePath);
                    if (videoFile.exists()) {
                        videoUri = Uri.fromFile(videoFile);
                    } else {
                        videoUri = null;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(videoUri, "video/mp4");
                    // Set before launching the player so returning from it does not trigger
                    // finishOnResume.
                    ignoreResume = true;
                    startActivity(intent);
                default:
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From an album the back key finishes through exit and is consumed; otherwise the
        // superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromAlbum) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_preview_back:
                if (fromAlbum) {
                    exit();
                } else {
                    finish();
                }

                break;
            case R.id.single_share:
                ArrayList<Uri> uris = new ArrayList<Uri>();
                String imagePath = items.get(currentIndex).imagePath;
                Uri imageUri = Uri.fromFile(new File(imagePath));
                uris.add(imageUri);
                // The list always holds the one current item here.
                if (!uris.isEmpty()) {
                    Intent intent = new Intent(context, GalleryShareActivity.class);
                    intent.putExtra("urilist", uris);

                    // mediatype 0 marks a photo and 1 a video for the share screen.
                    if (!items.get(currentIndex).selected) {
                        intent.putExtra("mediatype", 0);
                    } else {
                        intent.putExtra("mediatype", 1);
                    }
                    context.startActivity(intent);
                    ignoreResume = true;
                }
                break;
            case R.id.single_editor:
                // Video items are not sent to the editor; the button is also hidden for them.
                if (!items.get(currentIndex).selected) {
                    String path = items.get(currentIndex).imagePath;
                    Intent intent = new Intent(PreViewActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("PIC_PATH", path);
                    ignoreResume = true;
                    startActivity(intent);
                }
                break;
            case R.id.single_delete:
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read from currentIndex when the user confirms, not when the
                        // dialog opened.
                        deleteItem(items.get(currentIndex));
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Removes the media store row first, looking the id up by path when it is not cached, then the
     * file itself; a missing id skips only the store row. The deletion is then reported, which
     * drops the page.
     */
    private void deleteItem(StereoImageItem item) {
        File file = new File(item.imagePath);
        Uri fileUri = Uri.fromFile(file);
        // Photos and videos live in separate media store tables, so the id lookup and the delete
        // query differ per branch.
        if (!item.selected) {
            if (item.thumbnail == null) {
                item.thumbnail = BitmapUtils.getImageId(this, item.imagePath);
            }
            if (item.thumbnail != null) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                getContentResolver().delete(uri, MediaStore.Images.Media._ID + "=?", new String[]{
                        item.thumbnail});
            }
        } else {
            if (item.thumbnail == null) {
                item.thumbnail = BitmapUtils.getVideoId(this, item.imagePath);
            }
            if (item.thumbnail != null) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                getContentResolver().delete(uri, MediaStore.Video.Media._ID + "=?", new String[]{
                        item.thumbnail});

                BitmapUtils.removeVideoThumbnail(this, item.thumbnail);
            }
        }
        // A missing path or a directory is skipped, and the delete result is not checked before
        // the path is reported.
        if (file.isFile()) {
            file.delete();
        }
        fileOperator.deleted(item.imagePath);
    }

    /**
     * Reads the first row of the given uri with four image columns and returns an item only when
     * its bucket name equals picAlbumName; a null album name, a null or empty cursor, or another
     * bucket gives null. For album "Camera", a row in bucket "Camera" yields an item with
     * thumbnail = _ID, timestamp = DATE_TAKEN and imagePath = DATA, while a row in "Screenshots"
     * yields null.
     */
    public static StereoImageItem queryMediaItem(Context context, Uri uri, String picAlbumName) {
        StereoImageItem item = null;
        long picAddTime;
        String picPath;
        String bucketName;
        String picId;
        Cursor cursor = null;
        // The finally block closes the cursor on every path, early returns included.
        try {
            if (picAlbumName == null) {
                return null;
            }
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, // 照片的路径
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 相册的名称
                    MediaStore.Images.Media.DATE_TAKEN};
            ContentResolver cr = context.getContentResolver();

            cursor = cr.query(uri, projection,
                    null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            // Only the first row is read; any further rows are ignored.
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException if the uri's table lacks a
            // requested column.
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int addTimeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            picId = cursor.getString(idIndex);
            picPath = cursor.getString(pathIndex);
            picAddTime = cursor.getLong(addTimeIndex);
            bucketName = cursor.getString(nameIndex);
            // bucketName may be null from the cursor, which gives no item.
            if (picAlbumName.equals(bucketName)) {
                item = new StereoImageItem();
                item.thumbnail = picId;
                item.timestamp = picAddTime;
                item.imagePath = picPath;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }
}
