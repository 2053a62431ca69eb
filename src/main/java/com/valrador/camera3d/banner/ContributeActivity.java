/*
 * Shows a locally captured picture and sends it in as a contribution. onCreate reads the local
 * file path from the "recommendUrl" extra, previews that image and wires the back, submit and
 * close views to listener objects that hold this activity. loadTopic queues a GET for the topic,
 * submitInBackground runs SubmitTask on a new thread, and submitContribution turns a JSON response
 * string into a POST body. recommendUrl, recommendItem's topic id and the description text are the
 * shared state that the final request is built from.
 */
package com.valrador.camera3d.banner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.widget.BackView;
import com.valrador.camera3d.widget.DialogHelper;
import com.valrador.camera3d.widget.PressedImageView;
import com.valrador.vrcameran.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributeActivity extends BaseActivity{
	
	/** TAG */
	String logTag = "ContributeActivity";
	/**
	 * The same drawable is shown while loading, for an empty URI and on failure. Images are cached
	 * in memory only, and RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions displayOptions;
	
	ImageLoader imageLoader;
	
	/**
	 * One Volley queue is created per activity in onCreate, and both the topic and the
	 * contribution requests go through it.
	 */
	com.android.volley.RequestQueue requestQueue;
	
	BackView backView;
	TextView submitButton;
	ImageView imageView;
	PressedImageView closeView;
	EditText descriptionEdit;
	TextView titleView;
	
	String recommendUrl;
	/**
	 * Carries only the topic id here; it starts as "1" and buildRequestParams reads it when the
	 * POST is built.
	 */
	RecommendItem recommendItem;
	
	String resultMessage = "";
	
	Handler handler = new ContributeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, or the
		// framework rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_contribute);
		
		imageLoader = ImageLoader.getInstance();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(ContributeActivity.this);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommend_upload_default)
				.showImageForEmptyUri(R.drawable.recommend_upload_default).showImageOnFail(R.drawable.recommend_upload_default).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();		
		
		recommendItem = new RecommendItem();
		recommendItem.setTopicId("1");
		recommendUrl = this.getIntent().getStringExtra("recommendUrl");
		
		backView = (BackView)findViewById(R.id.backArea);
		submitButton = (TextView)findViewById(R.id.btnSubmit);
		imageView = (ImageView)findViewById(R.id.image_view);
		closeView = (PressedImageView)findViewById(R.id.close_view);
		descriptionEdit = (EditText)findViewById(R.id.description);
		titleView = (TextView)findViewById(R.id.tvTitle);
		
		backView.setOnClickListener(new BackClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		closeView.setOnClickListener(new CloseClickListener(this));
		
		// This loads the bitmap synchronously on the UI thread only to compare its sides; a null
		// result (a missing or undecodable file) keeps the layout's width.
		Bitmap bitmap = imageLoader.loadImageSync("file://" + recommendUrl);
		if (bitmap != null) {
		Log.e(logTag, "bitmap     getHeight="+bitmap.getHeight() + "   getWidth=" + bitmap.getWidth() );
		// A portrait image (for example 1080x1920) narrows the preview to 300 pixels wide. Square
		// and landscape images keep the layout's width.
		if(bitmap.getHeight() > bitmap.getWidth() ){
			ViewGroup.LayoutParams layoutParams =  imageView.getLayoutParams();
			layoutParams.width = 300;
			imageView.setLayoutParams( layoutParams );
		}
		}

		// The loader is asynchronous and shows the placeholder from displayOptions until the file
		// is decoded.
		imageLoader.displayImage("file://" + recommendUrl, imageView, displayOptions);
		
		titleView.setVisibility(View.GONE);
		SpannableString recommendText = new SpannableString(getResources().getString(R.string.recommend_send_to));
		// AbsoluteSizeSpan(32) sets 32 pixels over the whole string, from 0 to its length. The
		// title is GONE, so the appended text shows only once something makes it visible.
		recommendText.setSpan(new AbsoluteSizeSpan(32), 0, recommendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.append(recommendText);
	}
	
	/**
	 * 调用接口，获取专题id
	 */
	final void loadTopic(){
		
		// A GET with no body to the topic URL; success and failure go to the two listeners, which
		// hold this activity.
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new TopicRequest( this,
				com.android.volley.Request.Method.GET, ApiClient.getTopicUrl(), null,
				new TopicResponseListener(this), new TopicErrorListener(this));
		
		// Tagging both requests with logTag lets them be found as one group in the queue.
		jsonRequest.setTag(logTag);
		requestQueue.add(jsonRequest);
	}
	
	/**
	 * 后台提交投稿
	 */
	final void submitInBackground(){
		// Starts a plain thread per call, with no check for one that is already running.
		new Thread( new SubmitTask(this)).start();
	}
	
	/**
	 * 提交投稿
	 */
	final void submitContribution(String response){
		// The map becomes a flat JSON object whose values are all strings, so width and height are
		// sent as text.
		JSONObject jsonObject = new JSONObject(buildRequestParams(response));
		
		com.android.volley.toolbox.JsonObjectRequest jsonRequest = new SubmitRequest( this,
				com.android.volley.Request.Method.POST, ApiClient.getContributeUrl(), jsonObject,
				new SubmitResponseListener(this), new SubmitErrorListener(this));
		
		jsonRequest.setTag(logTag);
		requestQueue.add(jsonRequest);
	}
	
	/**
	 * Expects a response holding "fileKey" and "image", where "image" is read as a string and
	 * parsed again for width, height and format. On a JSONException, the keys put before the
	 * failure are still returned and the loading dialog is dismissed.
	 */
	private Map<String,String> buildRequestParams(String response){
		Map<String,String> params = new HashMap<String,String>();
		try{
			JSONObject jsonObject = new JSONObject( response );
			params.put("userId", "");
			params.put("userName", "Tom");
			params.put("title", getFileName( recommendUrl ));
			params.put("description", descriptionEdit.getText().toString() );
			params.put("fileKey", jsonObject.getString("fileKey"));
			params.put("topicId", recommendItem.getTopicId());
			
			JSONObject imageJson = new JSONObject(jsonObject.getString("image"));
			params.put("width", imageJson.getString("width"));
			params.put("height", imageJson.getString("height"));
			params.put("format", imageJson.getString("format"));
		}catch(JSONException e){
			e.printStackTrace();
			DialogHelper.dismissLoadingDialog();
		}
		return params;
	}
	
	/**
	 * Returns the text after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg", a path with no
	 * slash comes back whole, and a trailing slash gives "".
	 */
	public String getFileName(String pathandname){
		  
		int start=pathandname.lastIndexOf("/");
		if(start!=-1)
		{
			return pathandname.substring(start+1,pathandname.length());
		}else
		{
			return pathandname;
		}
	}
	
	
}
