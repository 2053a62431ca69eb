/*
 * Backs the album thumbnail grid, where each square cell is a quarter of the screen width. A cell
 * shows a cached thumbnail; while none exists, a background task builds one and the full image or
 * a video frame is shown meanwhile. Items resolve their thumbnail path and cache it in item.name,
 * and loadingItems keeps each item from starting more than one task until cancelTasks clears it.
 * Taps go through ItemClickListener, which opens a screen or, in the host's select mode, calls
 * toggleSelection to update the shared selection in BitmapUtils. The count stays capped at about
 * one screenful until setLimited(false).
 */
package com.valrador.camera3d.manager.imageitem;

import android.app.Activity;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.util.BitmapUtils;
import com.valrador.camera3d.util.ClassLogger;
import com.valrador.camera3d.util.ScreenMetrics;
import com.valrador.camera3d.manager.album.ImageThumbTask;
import com.valrador.camera3d.manager.album.ThumbLoadTask;
import com.valrador.vrcameran.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ImageGridAdapter extends BaseAdapter {
	ClassLogger logger;
	private int displayLimit;
	private boolean limited;
	List<StereoImageItem> items;
	Activity activity;
	/**
	 * Holds the items whose thumbnail task has been started; only the key's presence is checked,
	 * and the stored string is never read.
	 */
	HashMap<StereoImageItem, String> loadingItems;
	String activityInfo;
	/**
	 * Running tasks register in these lists through setTaskList, which lets cancelTasks stop them
	 * all.
	 */
	private Vector<ThumbLoadTask> imageTasks;
	private Vector<ImageThumbTask> thumbTasks;
	boolean stereoMode;
	String albumName;

	/**
	 * Screen width in pixels; each cell side is a quarter of it.
	 */
	private int thumbSize;

	private OnSelectionChangedListener selectionListener = null;

	ImagePickListener pickListener;

	public ImageGridAdapter(Activity activity, List<StereoImageItem> items, String albumName, boolean stereo,
							DisplayImageOptions options) {
		this.logger = new ClassLogger(ImageGridAdapter.class);
		this.loadingItems = new HashMap();
		this.imageTasks = new Vector();

		this.thumbTasks = new Vector();

		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = options;
		this.items = items;
		this.activity = activity;
		this.stereoMode = stereo;
		this.albumName = albumName;

		this.thumbSize = ScreenMetrics.getScreenWidth(this.activity);
		// Rows that fit on screen times four columns, plus one more row. Width 1080 and height
		// 1920 give 1920 / 270 = 7 rows, so 7 * 4 + 4 = 32 cells.
		this.displayLimit = (ScreenMetrics.getScreenHeight(this.activity) / (this.thumbSize / 4) * 4 + 4);
		this.limited = true;
		this.pickListener = null;
	}

	/**
	 * True only when the host is an ImageItemActivity in select mode, which turns taps into
	 * selection toggles.
	 */
	final boolean isHostReady() {
		if ((this.activity instanceof ImageItemActivity)) {
			return ((ImageItemActivity) this.activity).isSelectMode();
		}
		return false;
	}

	public void setItems(List<StereoImageItem> items) {
		this.items = items;
	}

	public void setPickListener(ImagePickListener pickListener) {
		this.pickListener = pickListener;
	}


	/**
	 * Cancels each task with interruption, then clears loadingItems so that a later bind starts
	 * fresh tasks for items whose thumbnails are still missing.
	 */
	public void cancelTasks() {
		for (ThumbLoadTask task : this.imageTasks) {
			task.cancel(true);
		}
		this.imageTasks.clear();

		for (ImageThumbTask task : this.thumbTasks) {
			task.cancel(true);
		}
		this.thumbTasks.clear();

		this.loadingItems.clear();
	}

	public int getCount() {
		int itemCount = this.items != null ? this.items.size() : 0;
		// With 100 items and a limit of 32, the grid reports 32 until a scroll lifts the cap.
		if ((this.limited) && (itemCount > this.displayLimit)) {
			return this.displayLimit;
		}
		return itemCount;
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(this.activity, R.layout.gallery_grid_image_item, null);
			holder.image = ((ImageView) view.findViewById(R.id.iv_image_album));
			holder.itemLayout =( (FrameLayout) view.findViewById(R.id.item_grid_layout));
			holder.videoIcon = ((ImageView) view.findViewById(R.id.iv_video_paly));
			holder.loadingBar = ((ProgressBar) view.findViewById(R.id.loading));
			// A square cell of thumbSize >> 2; a width of 1080 gives 270 pixels.
			AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(this.thumbSize >> 2, this.thumbSize >> 2);

			view.setLayoutParams(layoutParam);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final StereoImageItem item = this.items.get(position);
		// A recycled cell keeps the last item's rotation; only a plane image with its thumbnail sets one.
		holder.image.setRotation(0);
		// On the first bind, the thumbnail path is resolved through BitmapUtils ids for video and
		// plane items, or through FileManager for stereo ones, and cached in item.name. The
		// selected flag sends an item down the video branch.
		if (item.name == null) {

			if (item.selected) {
				if (item.thumbnail == null) {
					item.thumbnail = BitmapUtils.getVideoId(this.activity, item.imagePath);
				}

				item.name = BitmapUtils.getVideoThumbnailPath(this.activity, item.thumbnail);

			} else if (!this.stereoMode) {
				if (item.thumbnail == null) {
					item.thumbnail = BitmapUtils.getImageId(this.activity, item.imagePath);
				}

				item.name = BitmapUtils.getImageThumbnailPath(this.activity, item.thumbnail);
			} else {
				item.name = FileManager.getStereoThumbnailPath(item.imagePath);
			}
		}
		// With no thumbnail path, one build task starts per item, and the video frame or the full
		// image is shown meanwhile.
		if (item.name == null) {

			if (item.selected) {
				if (this.loadingItems.get(item) == null) {
					this.loadingItems.put(item, "aaa");
					if (item.thumbnail == null) {
						item.thumbnail = BitmapUtils.getVideoId(this.activity, item.imagePath);
					}
					ThumbLoadTask thumbLoadTask = new ThumbLoadTask(this.activity, item.thumbnail, this);

					thumbLoadTask.setTaskList(this.imageTasks);
					thumbLoadTask.setViews(holder.image, holder.loadingBar, holder.videoIcon);
					thumbLoadTask.execute();
				}
				// The video frame is decoded on the UI thread on every bind, even when a task is
				// already running, at the micro thumbnail size.
				holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.imagePath, MediaStore.Video.Thumbnails.MICRO_KIND));
				holder.videoIcon.setVisibility(View.VISIBLE);
			} else {

				if (this.loadingItems.get(item) == null) {
					this.loadingItems.put(item, "aaa");
					if (!this.stereoMode) {
						if (item.thumbnail == null) {
							item.thumbnail = BitmapUtils.getImageId(this.activity, item.imagePath);
						}
						// The plane task gets the cell's ImageView, while the stereo task gets
						// null.
						ImageThumbTask thumbTask = new ImageThumbTask(this.activity, holder.image, item.imagePath, this, item.thumbnail, false);


						thumbTask.setTaskList(this.thumbTasks);
						thumbTask.execute();
					} else {

						ImageThumbTask thumbTask = new ImageThumbTask(this.activity, null, item.imagePath, this, item.thumbnail, true);


						thumbTask.setTaskList(this.thumbTasks);
						thumbTask.execute();
					}
					// The full-size file is shown through the loader on every bind until the
					// thumbnail exists.
					this.imageLoader.displayImage("file://" + item.imagePath, holder.image, this.displayOptions);
				} else {

					this.imageLoader.displayImage("file://" + item.imagePath, holder.image, this.displayOptions);
				}
				holder.videoIcon.setVisibility(View.GONE);
			}
		} else if ((item.name != null) && (!new File(item.name).exists())) {
			if (item.selected) {
				if (this.loadingItems.get(item) == null) {
					this.loadingItems.put(item, "aaa");
					holder.image.setImageResource(R.drawable.blank_2d);

					if (item.thumbnail == null) {
						item.thumbnail = BitmapUtils.getVideoId(this.activity, item.imagePath);
					}
					// The old video thumbnail record is removed before a new one is built.
					BitmapUtils.removeVideoThumbnail(this.activity, item.thumbnail);
					ThumbLoadTask thumbLoadTask = new ThumbLoadTask(this.activity, item.thumbnail, this);

					thumbLoadTask.setTaskList(this.imageTasks);
					thumbLoadTask.setViews(holder.image, holder.loadingBar, holder.videoIcon);
					thumbLoadTask.execute();
				}
				holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.imagePath, MediaStore.Video.Thumbnails.MICRO_KIND));
				holder.videoIcon.setVisibility(View.VISIBLE);

			} else {


				if (this.loadingItems.get(item) == null) {
					this.loadingItems.put(item, "aaa");
					if (!this.stereoMode) {
						if (item.thumbnail == null) {
							item.thumbnail = BitmapUtils.getImageId(this.activity, item.imagePath);
						}
						ImageThumbTask thumbTask = new ImageThumbTask(this.activity, null, item.imagePath, this, item.thumbnail, false);


						thumbTask.setTaskList(this.thumbTasks);
						thumbTask.execute();
					} else {

						// The stereo path is recomputed from the image path before the rebuild.
						item.name = FileManager.getStereoThumbnailPath(item.imagePath);


						ImageThumbTask thumbTask = new ImageThumbTask(this.activity, null, item.imagePath, this, item.thumbnail, true);


						thumbTask.setTaskList(this.thumbTasks);
						thumbTask.execute();
					}
					this.imageLoader.displayImage("file://" + item.imagePath, holder.image, this.displayOptions);
				} else {

					this.imageLoader.displayImage("file://" + item.imagePath, holder.image, this.displayOptions);
				}
				holder.videoIcon.setVisibility(View.GONE);
			}
		}else {

			if (item.selected) {
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else {
				holder.image.setRotation(BitmapUtils.getRotation(item.imagePath));
				holder.videoIcon.setVisibility(View.GONE);
			}

			this.imageLoader.displayImage("file://" + item.name, holder.image, this.displayOptions);
		}

		// Checked items get the highlight border. The background is set on every bind because
		// cells are recycled.
		if (item.checked) {
			holder.itemLayout.setBackgroundResource(R.drawable.shape_galley_imageview);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.shape_blank);
		}

		// A new listener per bind ties the recycled cell to its current item and position.
		holder.itemLayout.setOnClickListener(new ItemClickListener(this, item, position, holder));
		return view;
	}

	/**
	 * Flips item.checked and moves the shared count by one. It then adds or removes an entry in
	 * BitmapUtils.selectedImages, keyed by the path of the item at position with its thumbnail id
	 * as value. Finally it reports the new count to the listener.
	 */
	final void toggleSelection(int position, StereoImageItem item, final ViewHolder holder) {
		final StereoImageItem current = this.items.get(position);
		item.checked = (!item.checked);

		if (item.checked) {
			holder.itemLayout.setBackgroundResource(R.drawable.shape_galley_imageview);
			BitmapUtils.selectedCount += 1;
			BitmapUtils.selectedImages.put(current.imagePath, current.thumbnail);
			if (this.selectionListener != null) {
				this.selectionListener.onSelectionChanged(BitmapUtils.selectedCount);
			}
		} else if (!item.checked) {
			holder.itemLayout.setBackgroundResource(R.drawable.shape_blank);
			BitmapUtils.selectedCount -= 1;
			BitmapUtils.selectedImages.remove(current.imagePath);
			if (this.selectionListener != null) {
				this.selectionListener.onSelectionChanged(BitmapUtils.selectedCount);
			}
		}
	}

	public void onDetach() {
	}

	public void setSelectionListener(OnSelectionChangedListener listener) {
		this.selectionListener = listener;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	private int dpToPx(float dp) {
		float density = this.activity.getResources().getDisplayMetrics().density;
		// Rounds to the nearest integer: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
		// truncates to 26.
		return (int) (dp * density + 0.5F);
	}

	private int pxToDp(float px) {
		float density = this.activity.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5F);
	}

	public interface OnSelectionChangedListener {
		void onSelectionChanged(int count);
	}

	/**
	 * Caches the cell's child views as its tag, so recycled cells skip the lookups.
	 */
	class ViewHolder {
		private ImageView image;
		private ImageView videoIcon;
		private ProgressBar loadingBar;
		FrameLayout itemLayout;

		ViewHolder() {
		}
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
}
