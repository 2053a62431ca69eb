/*
 * Shows the web page of the picture held in CurrentPicture.item and lets that page open a
 * full-size preview that can be saved. The page calls jsObj.a with an image URL; the bridge
 * debounces rapid calls through isRapidClick, stores the URL in imageUrl and posts
 * ReloadPreviewTask to the UI thread. savePicture writes the preview's bitmap through GPUImage,
 * naming the file after imageUrl's last segment. PreviewWebViewClient keeps navigation inside the
 * page, starts a LoadingWatcher thread on each page start, sends message 2 to the activity handler
 * on an error and reveals the web view when a page finishes.
 */
package com.valrador.camera3d.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.file.FileManager;
import com.valrador.camera3d.helper.LoadingStateHelper;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class DelicatePictureActivity extends BaseActivity {
	
	ImageLoader imageLoader;
	
	BackView backView;
	
	WebView webView;
	
	LoadingStateHelper loadingHelper;
	
	TextView titleView;
	
	/**
	 * The show and hide animations for the preview overlay are loaded once in onCreate.
	 */
	Animation showAnimation;
	Animation hideAnimation;
	
	FrameLayout previewLayout;
	
	ImageView previewImage;
	
	PressedImageView savePicView;
	
	/**
	 * Replaced by every accepted call from the page; its last path segment becomes the saved
	 * file's name.
	 */
	String imageUrl = "http://imgsrc.baidu.com/forum/pic/item/33235343fbf2b211ab4bbab6ca8065380dd78eff.jpg";
	
	DisplayImageOptions displayOptions;
	
	RecommendItem recommendItem;
	
	/**
	 * PreviewWebViewClient sends message 2 to this handler when a page fails to load, and exposes
	 * it through getHandler.
	 */
	Handler handler = new PreviewHandler(this);
	
    private GPUImage gpuImage;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_delicate_picture);
	
		backView = (BackView)findViewById(R.id.backArea);
		webView = (WebView)findViewById(R.id.content);
		titleView = (TextView)findViewById(R.id.title);
		
		previewLayout = (FrameLayout)findViewById(R.id.previewLayout);
		previewImage = (ImageView)findViewById(R.id.previewImg);
		savePicView = (PressedImageView)findViewById(R.id.savePic);
		
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.recommend_adpter_default)
		.showImageForEmptyUri(R.drawable.recommend_adpter_default).showImageOnFail(R.drawable.recommend_adpter_default).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();	
		
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_bg_preview_show);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_bg_preview_hidden);
		
		imageLoader = ImageLoader.getInstance();
		// The GPUImage instance is used here only to write bitmaps in savePicture.
		gpuImage = new GPUImage(this);
		
		backView.setOnClickListener(new DelicateBackClickListener(this));
		previewImage.setOnClickListener(new PreviewClickListener(this));
		savePicView.setOnClickListener(new SavePicClickListener(this));
		previewLayout.setOnClickListener(new PreviewLayoutClickListener(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
        // With JavaScript on, page scripts can call jsObj; only methods marked
        // @JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(new JsBridge(this), "jsObj");
        webView.setWebViewClient(new PreviewWebViewClient());
        
        // A static handoff from the screen that opened this one. If it is null, no page loads and
        // the title stays as laid out.
        recommendItem =  CurrentPicture.item;
        
        loadingHelper = new LoadingStateHelper();
        
        if( recommendItem != null ){
        	
        	int profile = 1;
        	// profile is fixed at 1, so the page is loaded from recommendItem.getUrl() unchanged.
        	switch( profile ){
        	case 1:
        		webView.loadUrl( recommendItem.getUrl() );
        		break;
        	case 2:
        		webView.loadUrl( recommendItem.getUrl() );
        		break;
        	case 3:
        		//test
        		webView.loadUrl( recommendItem.getUrl().replace("test-host.example", "192.168.20.203") );
        		break;
        	}
        	
        	titleView.setText( recommendItem.getTitle());
        }
	}
	
	/**
	 * Static, so the debounce window is shared by every instance of the activity.
	 */
	public static Long lastClickTime = 0l;   
	/**
	 * Returns true when a call arrives within 600 ms after the last accepted one. With last=1000,
	 * a call at 1400 is rapid and does not move the window; a call at 1700 is accepted and sets
	 * last=1700. A delta of zero or less counts as not rapid.
	 */
	public static boolean isRapidClick(){  
		boolean rapid = false;   
		long curClickTime = System.currentTimeMillis();   
		long deltaClickTime = curClickTime - lastClickTime;
		if (0 < deltaClickTime && deltaClickTime < 600 ) {   
			rapid = true;   
		} else {
			lastClickTime = curClickTime;
		}
		return rapid;   
	} 
	
	/**
	 * JsBridge
	 */
	public class JsBridge{
		
		private Context context;
		
		public JsBridge(Context context){
			this.context = context;
		}
		
		/** 网页中的 JS 按此方法名调用 */
		@JavascriptInterface
		public void a( String imgUrl ){
			
			// Bridge methods run on a WebView background thread, which is why the reload is posted
			// to the UI thread.
			if( !isRapidClick() ){
				imageUrl = imgUrl;	
				reloadPreview();
			}
		}	
	}
	
	/**
	 * 重新加载预览图
	 */
	private void reloadPreview(){
		runOnUiThread( new ReloadPreviewTask(this));
	}
	
	
	/**
	 * 保存图片
	 */
    final void savePicture(){
    	
    	// A preview that has never been filled has no drawable, and the method stops with a
    	// failure toast.
    	if( previewImage.getDrawable() == null ){
			Toast.makeText(getApplicationContext(), R.string.save_fail, Toast.LENGTH_LONG ).show();
			return;
		}
    	
		// The preview drawable must be a BitmapDrawable; any other type fails this cast.
		Bitmap bitmap = ((BitmapDrawable)previewImage.getDrawable()).getBitmap();
		if( bitmap == null ){
			Toast.makeText(getApplicationContext(), R.string.save_fail, Toast.LENGTH_LONG ).show();
			return;
		}
		
		String fileName = getFileName(imageUrl);
		String directory = FileManager.pictureDir;
		// For example, imageUrl ".../x.jpg" gives pictureDir + "/x.jpg".
		String outPath = directory + "/" + fileName;
		
		// An existing file is never overwritten; the toast shows its full path.
		if( new File(outPath).exists() ){
			String toastText = String.format(getResources().getString(R.string.file_exists), outPath);
			Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
			return;
		}
		
		// GPUImage receives only the last name of pictureDir as its folder, and SaveCallback
		// receives the result.
		gpuImage.saveToPictures(bitmap, new File(directory).getName(), fileName, new SaveCallback(this));
    }
    
    public String getFileName(String pathandname){
    	  
    	int start=pathandname.lastIndexOf("/");
    	if(start!=-1){
    		return pathandname.substring(start+1,pathandname.length());
    	}else{
    		return pathandname;
    	}
    }
    
	class PreviewWebViewClient extends WebViewClient {
		
		/**
		 * Set true on each page start and false on finish; the LoadingWatcher started in
		 * onPageStarted receives this client, which holds loading and getHandler.
		 */
		boolean loading = true;
		
		private PreviewWebViewClient() {
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true cancels every link navigation, so taps stay on the loaded page.
			// loadUrl calls are not routed through here.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			loading = true;
			
			// One new watcher thread is started per page start.
			new Thread(new LoadingWatcher(this)).start();
		}

		Handler getHandler() {
			return handler;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			handler.sendEmptyMessage(2);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			loading = false;
			
			// The content view is revealed only on the first finished page; later finishes skip
			// it.
			if( !loadingHelper.isContentShown() )	
				loadingHelper.showContent(webView);
			super.onPageFinished(view, url);
		}
	}
	
}
