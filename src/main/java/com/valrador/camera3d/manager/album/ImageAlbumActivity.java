/*
 * Builds the album list each time the screen resumes. The app's 3D album comes first when it has
 * photos, followed by the device's 2D albums when the intent asks for them. All albums sit in one
 * list that the adapter reads. A tap starts the grid screen, passing the incoming ActivityInfo
 * string on unchanged.
 */
package com.valrador.camera3d.manager.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.manager.album.EmptyView.EmptyState;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemHolder;
import com.valrador.camera3d.model.AlbumGroup;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list: the app's 3D album and, for {@code ActivityAlbumType=start_2d_3d_album}, the
 * device's 2D albums, each with cover, name and count. A tap opens the album's grid in the same
 * {@code ActivityInfo} mode.
 */
public class ImageAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The one source for both the adapter and the click handler, so a list position always maps to
     * the same album.
     */
    final List<AlbumGroup> albums = new ArrayList<AlbumGroup>();
    private String activityInfo;
    private boolean with2dAlbums;
    /**
     * Kept by reference so onItemClick can tell the 3D album apart by identity.
     */
    private AlbumGroup stereoAlbum;
    private AlbumAdapter adapter;
    private EmptyView emptyView;
    private final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.blank_2d).showImageForEmptyUri(R.drawable.blank_2d)
            .showImageOnFail(R.drawable.blank_2d).cacheInMemory(true).considerExifParams(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which the window requires for feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_album_activity);
        activityInfo = getIntent().getStringExtra("ActivityInfo");
        // Calling equals on the literal gives false when the extra is missing.
        with2dAlbums = "start_2d_3d_album".equals(getIntent().getStringExtra("ActivityAlbumType"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.album_list);
        adapter = new AlbumAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        emptyView = (EmptyView) findViewById(R.id.rl_empty_tip);
        emptyView.setTipText(R.string.no_album).setIcon(R.drawable.blank_2d);
    }

    /** Lists the albums again each time, so photos taken or deleted meanwhile show. */
    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs synchronously here, so the Loading state is replaced before this method
        // returns.
        emptyView.setState(EmptyState.Loading);
        albums.clear();
        ArrayList<StereoImageItem> stereoItems = AlbumManager.load3dAlbum();
        // Reset so that a 3D album from an earlier resume cannot match in onItemClick.
        stereoAlbum = null;
        // An empty 3D folder adds no album, which lets the list show the Empty state when there is
        // nothing else.
        if (!stereoItems.isEmpty()) {
            stereoAlbum = AlbumManager.group(getString(R.string.album_3d), stereoItems);
            albums.add(stereoAlbum);
        }
        if (with2dAlbums) {
            albums.addAll(AlbumManager.loadMediaAlbums(this));
        }
        adapter.notifyDataSetChanged();
        emptyView.setState(albums.isEmpty() ? EmptyState.Empty : EmptyState.Gone);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumGroup album = albums.get(position);
        Intent intent = new Intent(this, ImageItemActivity.class);
        intent.putExtra("ActivityInfo", activityInfo);
        // The grid screen has to read this exact key, spelling included.
        intent.putExtra("albume_name", album.name);
        if (album == stereoAlbum) {
            // The 3D album passes only a flag. Other albums copy their items into the shared
            // holder, after clearing it so that items from an earlier album do not remain.
            intent.putExtra("start_in_3d_album", true);
        } else {
            ImageItemHolder.getInstance().getItems().clear();
            ImageItemHolder.getInstance().getItems().addAll(album.images);
        }
        startActivity(intent);
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, because the list is rebuilt on each resume.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and only its contents are rebound.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.image_album_item, parent, false);
            }
            AlbumGroup album = albums.get(position);
            ImageView cover = (ImageView) view.findViewById(R.id.album_cover);
            // Album paths are plain file paths, so they get the file scheme; a null cover passes a
            // null URI and the empty-URI placeholder is shown.
            ImageLoader.getInstance().displayImage(album.cover == null ? null : "file://" + album.cover,
                    cover, coverOptions);
            ((TextView) view.findViewById(R.id.album_name)).setText(album.name);
            ((TextView) view.findViewById(R.id.album_count)).setText(String.valueOf(album.count));
            return view;
        }
    }
}
