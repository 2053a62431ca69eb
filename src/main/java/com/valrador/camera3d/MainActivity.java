/*
 * Runs the home screen: a two-page pager whose fragments get this activity as callback and
 * listener, and open() turns each target into the camera, album, weekly picture, movie maker, VR,
 * photo beautify or cloud screen. Each resume reloads the stored user's avatar, resets shared
 * state, clears cached images and held image items, and registers a Wi-Fi receiver that onPause
 * unregisters. The logo follows the device country, and the movie maker hint toast text is sized
 * for zh_CN and en.
 */
package com.valrador.camera3d;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrador.camera3d.application.Cam3dApp;
import com.valrador.camera3d.banner.PictureWeeklyActivity;
import com.valrador.camera3d.base.CommonActivity;
import com.valrador.camera3d.camera.CameraActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.manager.album.AlbumManager;
import com.valrador.camera3d.manager.album.ImageAlbumActivity;
import com.valrador.camera3d.manager.imageitem.CloudImageItemActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemActivity;
import com.valrador.camera3d.manager.imageitem.ImageItemHolder;
import com.valrador.camera3d.manager.state.StateManager;
import com.valrador.camera3d.manager.thrift.NetworkStateReceiver;
import com.valrador.camera3d.manager.thrift.ThriftClient;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.GuideViewPager;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.loginsdk.util.SharedPrefsUtil;
import com.valrador.loginsdk.widget.CircleImageView;
import com.valrador.loginsdk.widget.LoginToast;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivity implements MainFragmentListener {

    private MainFragment firstFragment;
    private MainFragment2 secondFragment;
    /**提示信息只创建一次*/
    private Toast hintToast;
    private PressedImageView settingButton;
    private GuideViewPager viewPager;
    private CircleImageView loginIcon;
    private ArrayList<Fragment> fragments;
    ImageView firstDot;
    ImageView secondDot;
    private NetworkStateReceiver wifiReceiver;
    private IntentFilter wifiFilter;
    String userInfo;
    private String headPoster;
    private JSONObject userJson;
	private ImageView logoImage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initPages();
		FileManager.init(getApplicationContext());
    }

    private void initViews(){
        viewPager= (GuideViewPager) findViewById(R.id.viewpager);
        settingButton= (PressedImageView) findViewById(R.id.setting);
        loginIcon= (CircleImageView) findViewById(R.id.loginIcon);
        firstDot= (ImageView) findViewById(R.id.dot1);
        secondDot= (ImageView) findViewById(R.id.dot2);	
        logoImage= (ImageView) findViewById(R.id.iconLogo);
        Locale locale=getResources().getConfiguration().locale;
        String country=locale.getCountry();
        // China's country code picks the mainland logo, Taiwan's the TW logo, and any other or
        // empty country the US logo; only the country is compared, so zh_CN and en_CN get the same
        // logo.
        if(!TextUtils.isEmpty(country)){
        	if(country.equals(Locale.CHINA.getCountry())){
        		logoImage.setImageResource(R.drawable.icon_deep_single);
        	}else if(country.equals(Locale.TAIWAN.getCountry())){
        		logoImage.setImageResource(R.drawable.icon_deep_single_tw);
        	}else{
        		logoImage.setImageResource(R.drawable.icon_deep_single_us);
        	}
        }else{
        	logoImage.setImageResource(R.drawable.icon_deep_single_us);
        }

        loadBackground();
    }
    private void initPages() {

        firstFragment=new MainFragment();
        firstFragment.setCallback(this);

        secondFragment= new MainFragment2();
        secondFragment.setListener(this);

        fragments=new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        // The adapter serves the fragments list built just above, so page 0 is MainFragment and
        // page 1 is MainFragment2, and that list has to be filled before the pager asks for items.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
        settingButton.setOnClickListener(clickListener);
        loginIcon.setOnClickListener(clickListener);

    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map straight to list indices, and getCount keeps the pager within the two
            // entries.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void open(OpenTarget target){
        switch (target){
            case OPEN_CAMERA :
                startActivityOf(CameraActivity.class);
                break;
            case OPEN_BANNER://一周美景
            	// The weekly picture screen opens only when getNetworkType does not return -1;
            	// otherwise the tap does nothing.
            	if(NetworkUtils.getNetworkType(getApplicationContext())!=-1){
            		startActivity(new Intent(this, PictureWeeklyActivity.class));            	
            	}
            	break;
            case OPEN_POSE://pose Movie
            	openMovieMaker();
            	break;
            case OPEN_PHOTO_BEAUTIFY:
            	// Photo beautify and album open the same ImageAlbumActivity with the same
            	// ActivityAlbumType and differ only in the ActivityInfo extra, PhotoBeauty against
            	// album.
            	Intent intent = new Intent(this, ImageAlbumActivity.class);
            	intent.putExtra("ActivityInfo", "PhotoBeauty");
            	intent.putExtra("ActivityAlbumType", "start_2d_3d_album");
            	startActivity(intent);
            	 break;
            case OPEN_SCENE: //VR
            	openVrActivity();
            	break;
            case OPEN_ALUBM: //画册
            	Intent it = new Intent(this, ImageAlbumActivity.class);
            	it.putExtra("ActivityInfo", "album");
		    	it.putExtra("ActivityAlbumType", "start_2d_3d_album");
		    	startActivity(it);
            	break;
            case OPEN_CONECTION_BOX:
            	// After the toast, the cloud image list opens as well.
            	Toast.makeText(getApplicationContext(), R.string.look_forward, Toast.LENGTH_SHORT).show();
            	// 无 break，继续执行下一分支
            case OPEN_CLOUD:
            	startActivity(new Intent(this, CloudImageItemActivity.class));
            	break;
            default:
                break;
        }
    }
    private void startActivityOf(Class<?> clz){
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerWifiReceiver in onResume, so the receiver is registered only while
        // the screen is in the foreground.
        unregisterWifiReceiver();
    }

    private OnClickListener clickListener=new MainClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
    	// userInfo is a stored JSON string; a literal "null" headposter becomes an empty path,
    	// which the loader shows as the default login_consumer image, as it does when userInfo is
    	// missing. A missing headposter key throws, is printed, and leaves the avatar as it was.
    	userInfo=SharedPrefsUtil.getString(getApplicationContext(),"userInfo");
		if(userInfo!=null){
			try {
				userJson=new JSONObject(userInfo);
				 headPoster=(userJson.getString("headposter").equals("null"))?"":userJson.getString("headposter");
				 loadHeadPoster(headPoster,loginIcon);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			loadHeadPoster(null, loginIcon);
		}
		// Every resume returns shared singletons to a start state: cloud marked offline,
		// ThriftClient released, image memory cache cleared and held image items emptied, so
		// screens opened from here begin fresh.
		StateManager.getInstance().reset();
		Cam3dApp.getInstance().setCloudOnline(false);
		ThriftClient.release();
		ImageLoader.getInstance().clearMemoryCache();
		
			if(ImageItemHolder.getInstance().getItems()!=null){
				ImageItemHolder.getInstance().getItems().clear();
			}
		
        // A new receiver and filter are built on each resume, replacing the fields whose receiver
        // onPause unregistered.
        registerWifiReceiver();
    }

    private void loadBackground(){
        BitmapFactory.Options options=new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888. A 1080x1920 image takes about 4
        // MB instead of about 8 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.main_page_bg_default, options);
        viewPager.setBackgroundBitmap(bitmap);
    }

    // 传入空 Bundle，不保存任何状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }
	
	private void loadHeadPoster(String path,ImageView image){
		// The loader is initialised with the default configuration on each call before display;
		// both empty and failed loads fall back to login_consumer, and images are cached in memory
		// and on disk as RGB_565.
		ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.login_consumer)
		.showImageOnFail(R.drawable.login_consumer)
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		loader.init(ImageLoaderConfiguration.createDefault(this));
		loader.displayImage(path,image, options);
	}
	public void registerWifiReceiver() {
		wifiReceiver = new NetworkStateReceiver(new MainNetworkListener(this));
		wifiFilter = new IntentFilter();
		wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(wifiReceiver, wifiFilter);
	}

	private void unregisterWifiReceiver() {
		// Only a receiver already created by registerWifiReceiver is unregistered.
		if (wifiReceiver != null)
			unregisterReceiver(wifiReceiver);
	}

	
	private void openMovieMaker(){
	 // With an album present, ImageItemActivity opens in the 3D album in movie_maker mode; with
	 // none, the shared photo_hint toast shows.
	 if (AlbumManager.hasAlbum()) {
			 Intent intent = new Intent(this,ImageItemActivity.class);
			 intent.putExtra("ActivityInfo", "movie_maker");
			 intent.putExtra("start_in_3d_album", true);
			 startActivity(intent);
		 } else {
			// hintToast is shared with openVrActivity and built once by whichever method runs
			// first; the locale text style is applied only when it is built here, so a toast first
			// built by openVrActivity keeps the default style.
			if (hintToast == null) {
			hintToast = LoginToast.makeText(this, R.string.photo_hint,
				Toast.LENGTH_SHORT);
			adjustTextStyle(LoginToast.messageText);
			}
			hintToast.show();
		 }
	}
		
	private void adjustTextStyle(TextView view) {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		// The country is lowercased so it matches "cn" whatever case the locale reports.
		String country = locale.getCountry().toLowerCase();
		
		// zh with country cn gets 19 ems at 14sp and en gets 29 ems at 14sp. Every other locale
		// keeps the layout defaults.
		if("zh".equals(language)){
			if("cn".equals(country)){
				view.setMaxEms(19);
				view.setTextSize(14.0f);
			}
		}else if("en".equals(language)){
			view.setMaxEms(29);
			view.setTextSize(14.0f);
		}

	}

    private void openVrActivity() {
    	// Same check as openMovieMaker, opening ImageItemActivity in vr_activity mode; with no
    	// album it reuses or builds the hint toast without adjusting its text.
    	if(AlbumManager.hasAlbum()){
    		Intent intent=new Intent(this,ImageItemActivity.class);
       		intent.putExtra("ActivityInfo", "vr_activity");
       		intent.putExtra("start_in_3d_album", true);
        	startActivity(intent);
    	}else{
    		if(hintToast==null){
    			hintToast = LoginToast.makeText(this,R.string.photo_hint, Toast.LENGTH_SHORT);
    		}   
  		   	  hintToast.show();
    	}		
	}

}
