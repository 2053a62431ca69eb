/*
 * Shows a banner page in a title-less WebView, taken from the linkout or bigImgUrl intent extras.
 * When both extras are empty, a background task requests banner data with a language query, and
 * its reply may fill either value and reload the page. Loading picks the link first, then the
 * image, then a bundled asset, while a chrome client mirrors load progress on a bar.
 */
package com.valrador.camera3d;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.util.AppLog;
import com.valrador.camera3d.util.NetworkUtils;
import com.valrador.camera3d.widget.BackView;
import com.valrador.vrcameran.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerActivity extends BaseActivity{
	WebView webView;
	BackView backArea;
    ProgressBar progressBar;
	private String linkOut;
	private String bigImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		Intent intent= getIntent();
		if(intent!=null){
			linkOut= intent.getStringExtra("linkout");
			bigImageUrl= intent.getStringExtra("bigImgUrl");
		}
		
		initViews();
		
		// The task runs on the shared thread pool, and loadContent still runs right after, so with
		// no extras the fallback asset shows until the reply arrives and loadContent runs again.
		if(TextUtils.isEmpty(linkOut)&&TextUtils.isEmpty(bigImageUrl)){
			new FetchBannerTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}		
		loadContent();
	}

	private void initViews() {
		backArea= (BackView) findViewById(R.id.back_area);
		backArea.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                finish();

			}
		});		
		webView= (WebView) findViewById(R.id.content);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
		
		WebSettings settings= webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);				
		settings.setBuiltInZoomControls(true);		    			
		settings.setDisplayZoomControls(false);				
		settings.setUseWideViewPort(true);			
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new BannerWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

	}
	private class FetchBannerTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPostExecute(String result) {			
			parseResponse(result);
		}

		@Override
		protected String doInBackground(Void... params) {					
			 return fetchData(params);			
		}
		protected String fetchData(Void... params){
			
			StringBuffer urlSb = new StringBuffer(NetworkUtils.getBannerUrl());
			String language = getResources().getConfiguration().locale
					.getLanguage();

			// For a zh locale with country TW the query becomes ?lang=zh_tw, any other zh country
			// gives ?lang=zh, and every non-zh language gives ?lang=en.
			if (language != null) {
				// append language to url
				urlSb.append("?lang=");
				if (language.equalsIgnoreCase("zh")) {
					String country = getResources().getConfiguration().locale
							.getCountry();
					if (country != null) {
						if (country.equalsIgnoreCase("TW"))
							urlSb.append("zh_tw");
						else
							urlSb.append("zh");
					}

				} else
					urlSb.append("en");
			}
			 return NetworkUtils.httpGet(urlSb.toString());			
		}
		protected void parseResponse(String result){
			// A null reply leaves the page as it is, and a JSON error is only printed.
			if (result != null) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					int rtn = json.getInt("rtn");
					// rtn 0 marks success; the data field holds a JSON string that is parsed a
					// second time, and a null field keeps the current value. loadContent runs even
					// when rtn is not 0, reloading whatever values are current.
					if(rtn == 0){
						JSONObject data = new JSONObject(json.getString("data"));
						if(!data.isNull("linkout")){
							linkOut = data.getString("linkout");
						}		
						if(!data.isNull("bigImgUrl")){
							bigImageUrl= data.getString("bigImgUrl");
						}
					}
					loadContent();				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
		}
	}
	private void loadContent(){
		// Example: with linkOut empty and bigImageUrl set, the image URL loads; with both empty,
		// the bundled picture_weekly_fail.jpg asset loads.
		if (!TextUtils.isEmpty(linkOut)) {
			webView.loadUrl(linkOut);	
		}else if(!TextUtils.isEmpty(bigImageUrl)){
			webView.loadUrl(bigImageUrl);
		}else{
			webView.loadUrl("file:///android_asset/"+"picture_weekly_fail.jpg");
		}		
	}
	
	private class BannerWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true keeps every followed link inside
			// this WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}


		
		
	}

    private class ProgressChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Below 100 the bar stays visible at the new value; at 100 it is hidden.
            if(newProgress!=100){
                progressBar.setVisibility(View.VISIBLE);
                AppLog.debug("BannerActivity", "newProgress==="+newProgress);
            }else{
                progressBar.setVisibility(View.GONE);
                AppLog.debug("BannerActivity", "newProgress==="+newProgress+"   gone ");
            }
        }
    }
	
}
