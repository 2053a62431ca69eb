package com.valrador.camera3d.vralbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.model.StereoImageItem;
import com.valrador.camera3d.vrmode.VrImageSelectionActivity;
import com.valrador.vrcameran.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One VR album, the same in each eye: asks the server for the album ids, then for the chosen
 * album's pictures, and shows them a page of tiles at a time. Left/right moves the focus (turning
 * the page at its ends, with a message at the first and last picture); confirm opens the VR
 * gallery on the focused picture.
 */
public class VRAlbumItemActivity extends BaseActivity {

    /**
     * The first request asks this address for the album ids.
     */
    static final String ALBUMS_URL = "http://albums-api.example/v1/albums";
    /**
     * Must equal the length of TILE_IDS, which the tile loop indexes from 0 to PAGE_SIZE - 1.
     */
    static final int PAGE_SIZE = 3;
    static final int[] TILE_IDS = { R.id.tile0, R.id.tile1, R.id.tile2 };

    /** The two album ids the server lists: small pictures, big pictures. */
    String smallAlbumId, bigAlbumId;
    /** 4 = the small-picture album, 5 = the big-picture album. */
    int albumType;
    /**
     * Goes whole into the "IMG_LIST" extra as a Serializable, so the items must be Serializable
     * too.
     */
    ArrayList<StereoImageItem> imageList = new ArrayList<>();
    /**
     * Paging and the keys use this count, not imageList.size(), so set it together with the list.
     */
    int imageCount;
    /**
     * Index of the focused picture in the whole list, not in the page.
     */
    int currentIndex;
    TextView toastTextLeft, toastTextRight;
    TextView pageTextLeft, pageTextRight;
    AlbumItemHolder holder;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_album_item);
        // Without the extra, the small album is shown.
        albumType = getIntent().getIntExtra("albumType", VRAlbumActivity.ALBUM_SMALL);
        View left = findViewById(R.id.left_part);
        View right = findViewById(R.id.right_part);
        toastTextLeft = (TextView) left.findViewById(R.id.text_toast);
        toastTextRight = (TextView) right.findViewById(R.id.text_toast);
        pageTextLeft = (TextView) left.findViewById(R.id.pageNumber);
        pageTextRight = (TextView) right.findViewById(R.id.pageNumber);
        VRImageItem[][] tiles = new VRImageItem[2][PAGE_SIZE];
        for (int i = 0; i < PAGE_SIZE; i++) {
            tiles[0][i] = (VRImageItem) left.findViewById(TILE_IDS[i]);
            tiles[1][i] = (VRImageItem) right.findViewById(TILE_IDS[i]);
        }
        holder = new AlbumItemHolder(this, tiles);
        // The first draw comes before any reply. The count is 0, so all tiles are hidden and the
        // page text is empty.
        refreshPage();

        requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, ALBUMS_URL, (JSONObject) null,
                new AlbumIdsResponseListener(this), new VRAlbumItemLoggingErrorListener(this));
        // The tag lets onDestroy cancel this request, and replies to cancelled requests aren't
        // delivered.
        request.setTag(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        requestQueue.cancelAll(this);
        super.onDestroy();
    }

    /** Asks for the pictures of the album at url; the reply fills imageList and the page. */
    void fetchAlbumList(String url) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new ImagesResponseListener(this), new VRAlbumItemErrorListener(this));
        // Same tag as the first request, so onDestroy cancels this one too.
        request.setTag(this);
        requestQueue.add(request);
    }

    void setPageNumberText(int stringResId) {
        pageTextLeft.setText(stringResId);
        pageTextRight.setText(stringResId);
    }

    /** Draws the page that holds the focused picture, and its number "page / pages". */
    void refreshPage() {
        // Pulls the focus back when the list has shrunk. With no pictures it becomes 0.
        if (currentIndex >= imageCount) {
            currentIndex = Math.max(0, imageCount - 1);
        }
        // Example: with 7 pictures and the focus on 4, the page is 1, the tiles show pictures 3 to
        // 5 and the text reads "2 / 3".
        int page = currentIndex / PAGE_SIZE;
        holder.bind(imageList, page * PAGE_SIZE, currentIndex, albumType == VRAlbumActivity.ALBUM_BIG);
        String text = imageCount == 0 ? ""
                : (page + 1) + " / " + ((imageCount + PAGE_SIZE - 1) / PAGE_SIZE);
        pageTextLeft.setText(text);
        pageTextRight.setText(text);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // Also true with no pictures, so left then shows the first-picture message.
            if (currentIndex == 0) {
                holder.showToast(R.string.vr_first_image);
            } else {
                currentIndex--;
                refreshPage();
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // With no pictures imageCount - 1 is -1, so right shows the last-picture message.
            if (currentIndex >= imageCount - 1) {
                holder.showToast(R.string.vr_last_image);
            } else {
                currentIndex++;
                refreshPage();
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_BUTTON_A:
        case KeyEvent.KEYCODE_ENTER:
            // Confirm does nothing in an empty album.
            if (imageCount > 0) {
                Intent intent = new Intent(this, VrImageSelectionActivity.class);
                intent.putExtra("IMG_LIST", imageList);
                intent.putExtra("IMG_INDEX", currentIndex);
                intent.putExtra("albumType", albumType);
                startActivity(intent);
            }
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }
}
