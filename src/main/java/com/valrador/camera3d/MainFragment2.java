/*
 * Builds one main-menu page of a view pager. It inflates the layout and positions the album,
 * cloud, banner and connect-box buttons around the screen centre using inherited screen and icon
 * sizes. It picks images for the device locale and starts a background fetch of banner data.
 * Clicks are forwarded to a MainFragmentListener as OpenTarget values. The banner task stores url,
 * linkoutUrl and bigImageUrl only when the server reply has rtn 0, so the getters return null
 * until that happens.
 */
package com.valrador.camera3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrador.camera3d.base.BaseFragment;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment2 extends BaseFragment implements View.OnClickListener {
    private PressedImageView connectBoxButton;
    /**
     * "相册" button
     */
    private PressedImageView albumButton;

    /**
     * "网盘" button
     */
    private PressedImageView cloudButton;
    /**
     * banner
     */
    private PressedImageView bannerButton;

    private ImageView backgroundView;

    private MainFragmentListener listener;
    /**
     * Built in applyLocaleImages, where the locale's banner drawable becomes the loading,
     * empty-URI and failure image, with memory and disk caching on.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    private View rootView;

    /**
     * Shared singleton instance from the image loader library.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /**
     * The three banner fields are written only by BannerLoadTask on the UI thread; each keeps its
     * previous value when the reply lacks that key or holds null for it.
     */
    private String url;			// banner url
    private String linkoutUrl;
    private String bigImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // view pager is passed only so the root's layout attributes get resolved.
        rootView = layoutInflater.inflate(R.layout.fragment_main_2,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        initViews();

        // The thread-pool executor lets the fetch run alongside other AsyncTasks instead of
        // queuing behind them. The fetch runs again each time the view is recreated.
        new BannerLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement MainFragmentListener or this cast throws. The
        // assignment overwrites any listener passed to setListener earlier; a later setListener
        // call wins.
        listener = (MainFragmentListener) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setListener(MainFragmentListener listener) {
        this.listener = listener;
    }

    /*
     * 初始化界面
     */
    private void initViews() {

        albumButton = (PressedImageView) rootView.findViewById(R.id.album);
        connectBoxButton = (PressedImageView) rootView.findViewById(R.id.connect_box);
        bannerButton = (PressedImageView) rootView.findViewById(R.id.banner);
        cloudButton = (PressedImageView) rootView.findViewById(R.id.cloud);

        backgroundView = (ImageView) rootView.findViewById(R.id.fragmentBg);

        // The connect-box button is still positioned, given an image and a click listener, but it
        // is hidden, so its click case cannot fire while it stays gone.
        connectBoxButton.setVisibility(View.GONE);

        adjustLayout();

        albumButton.setOnClickListener(this);
        connectBoxButton.setOnClickListener(this);
        bannerButton.setOnClickListener(this);
        cloudButton.setOnClickListener(this);

        applyLocaleImages();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.album:
                // Each case checks for a listener because one exists only after onActivityCreated
                // or setListener.
                if (null != listener) {
                    listener.open(MainFragmentListener.OpenTarget.OPEN_ALUBM);
                }
                break;
            case R.id.cloud:
                if (null != listener) {
                    listener.open(MainFragmentListener.OpenTarget.OPEN_CLOUD);
                }
                break;
            case R.id.banner:
                if (null != listener) {
                    listener.open(MainFragmentListener.OpenTarget.OPEN_BANNER);
                }
                break;
            case R.id.connect_box:
                if (null != listener) {
                    listener.open(MainFragmentListener.OpenTarget.OPEN_CONECTION_BOX);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These getters return null until a banner reply with rtn 0 supplies the matching key.
     */
    public String getLinkoutUrl() {
        return linkoutUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Uses the inherited screenHeight, screenWidth, iconSize and iconOffset. With screenHeight
     * 1080, screenWidth 1920, iconSize 200 and iconOffset 150, the album gets top margin
     * (1080-200)/2-150 = 290, which is iconOffset above centre. Cloud gets left margin
     * (1920-200)/2-150 = 710, which is iconOffset left of centre. Banner mirrors cloud with the
     * same right margin. The casts assume each view's parent is a RelativeLayout.
     */
    private void adjustLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) albumButton
                .getLayoutParams();
        layoutParams.topMargin = (screenHeight - iconSize) / 2 - iconOffset;
        albumButton.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) cloudButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.topMargin = (screenHeight - iconSize) / 2;
        layoutParams.leftMargin = (screenWidth - iconSize) / 2 - iconOffset;
        cloudButton.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) bannerButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = (screenHeight - iconSize) / 2;
        layoutParams.rightMargin = (screenWidth - iconSize) / 2 - iconOffset;
        bannerButton.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) connectBoxButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.camera_img);
        // Measured from the bottom of camera_img: with the numbers above, 150*2-200+30 = 130.
        layoutParams.topMargin = iconOffset * 2 - iconSize + 30;
        connectBoxButton.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        // 只解码图片， 不加载到内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 减少内存
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        BitmapFactory.decodeResource(getResources(), R.drawable.main_fragment_bg, options);

        // Only the bitmap bounds are decoded, so outHeight is known without loading pixels; the
        // margin centres the background vertically, for example (1080-800)/2 = 140 for an
        // 800-pixel-high image.
        layoutParams.topMargin = (screenHeight - options.outHeight) / 2;
        backgroundView.setLayoutParams(layoutParams);
    }

    /**
     * Chooses images by locale country: "CN" gets the simplified set and banner_zh, "TW" gets the
     * traditional set and banner_tw. Any other country, such as "HK", or an empty one gets the US
     * set and keeps banner_us. This must run after the buttons are found in initViews.
     */
    private void applyLocaleImages() {

        int bannerImage = R.drawable.banner_us;

        String country = getResources().getConfiguration().locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (country.equals(Locale.CHINA.getCountry())) {
                albumButton.setImageResource(R.drawable.album);
                connectBoxButton.setImageResource(R.drawable.connect_box);
                cloudButton.setImageResource(R.drawable.cloud);
                bannerButton.setImageResource(R.drawable.icon_recommend_zh);
                bannerImage = R.drawable.banner_zh;
            } else if (country.equals(Locale.TAIWAN.getCountry())) {
                albumButton.setImageResource(R.drawable.album_tw);
                connectBoxButton.setImageResource(R.drawable.connect_box_tw);
                cloudButton.setImageResource(R.drawable.cloud_tw);
                bannerButton.setImageResource(R.drawable.icon_recommend_tw);
                bannerImage = R.drawable.banner_tw;
            } else {
                albumButton.setImageResource(R.drawable.album_us);
                connectBoxButton.setImageResource(R.drawable.connect_box_us);
                cloudButton.setImageResource(R.drawable.cloud_us);
                bannerButton.setImageResource(R.drawable.icon_recommend_us);
            }
        } else {
            albumButton.setImageResource(R.drawable.album_us);
            connectBoxButton.setImageResource(R.drawable.connect_box_us);
            cloudButton.setImageResource(R.drawable.cloud_us);
            bannerButton.setImageResource(R.drawable.icon_recommend_us);
        }

        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(bannerImage) // resource or drawable
                .showImageForEmptyUri(bannerImage) // resource or drawable
                .showImageOnFail(bannerImage) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    // fetches the banner info for the current language
    private class BannerLoadTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Builds the query from the locale. Language "zh" with country "TW" gives
            // "?lang=zh_tw". "zh" with any other country gives "?lang=zh". Any other language,
            // including an empty one, gives "?lang=en".
            StringBuffer buffer = new StringBuffer(NetworkUtils.getBannerUrl());
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (null != lang) {
                buffer.append("?lang=");
                if (lang.equalsIgnoreCase("zh")) {

                    String country = getResources().getConfiguration().locale.getCountry();
                    if (null != country) {

                        if (country.equalsIgnoreCase("TW")) {
                            buffer.append("zh_tw");
                        } else {
                            buffer.append("zh");
                        }
                    }

                } else {
                    buffer.append("en");
                }
            }
            // The reply string is handed to onPostExecute on the UI thread.
            return NetworkUtils.httpGet(buffer.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            parseBannerResponse(result);
        }

        /**
         * A null reply leaves all fields unchanged. A missing or non-integer "rtn" throws
         * JSONException, which is caught and printed. "data" is read as a string and parsed again,
         * so it works whether the server sends a nested object or an object encoded as a string.
         */
        protected void parseBannerResponse(String response) {
            if (response != null) {
                try {
                    JSONObject serverRsp = new JSONObject(response);
                    if (serverRsp.getInt("rtn") == 0) {
                        JSONObject data = new JSONObject(serverRsp.getString("data"));
                        if (!data.isNull("url")) {
                            url = data.getString("url");
                        }
                        if (!data.isNull("linkout")) {
                            linkoutUrl = data.getString("linkout");
                        }
                        if (!data.isNull("bigImgUrl")) {
                            bigImageUrl = data.getString("bigImgUrl");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
