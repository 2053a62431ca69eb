/*
 * Lists recommended pictures in pages of ten, loaded from the weekly URL. onCreate runs
 * LoadWeeklyTask with the first page's URL. The task fetches the text through ApiClient.httpGet
 * off the UI thread, then on the UI thread parses it into RecommendItem objects and appends them
 * to the list the adapter shows. buildPageUrl moves the page window forward on every call, so it
 * has to be called exactly once per page requested. The refresh and last-item listeners hold this
 * activity.
 */
package com.valrador.camera3d.banner;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valrador.camera3d.base.BaseActivity;
import com.valrador.camera3d.helper.LoadingStateHelper;
import com.valrador.camera3d.widget.BackView;
import com.valrador.vrcameran.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureWeeklyActivity extends BaseActivity{
	
	private int pageSize = 10;
	
	/**
	 * Starting one page before zero makes the first buildPageUrl produce start 0 and end 10.
	 */
	int startIndex = -10;
	int endIndex = 0;
	
	BackView backView;
	
	PullToRefreshListView listView;
	
	ListView innerListView;
	
	RecommendAdapter adapter;
	
	LoadingStateHelper loadingHelper;
	
	String TAG = "PictureWeeklyActivity";
	
	/**
	 * The same list instance is handed to the adapter, so appendItems only mutates it and
	 * notifies.
	 */
	List<RecommendItem> items = new ArrayList<RecommendItem>();
	
	/**
	 * Passed to the adapter and to the error view from loadingHelper.
	 */
	private Handler handler = new WeeklyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_picture_weekly);
		initViews();
		new LoadWeeklyTask(buildPageUrl()).execute();
	}
	
	private void initViews(){
		
		backView = (BackView)findViewById(R.id.back_area);
		listView = (PullToRefreshListView)findViewById(R.id.content);
			
		backView.setOnClickListener(new WeeklyBackClickListener(this));
		innerListView = listView.getRefreshableView();

		innerListView.setOnItemClickListener(new WeeklyItemClickListener(this));
		listView.setOnRefreshListener(new WeeklyRefreshListener(this));
		listView.setOnLastItemVisibleListener(new WeeklyLastItemListener(this));
		// Only a pull up at the bottom of the list triggers a refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(true);
        loadingHelper = new LoadingStateHelper();
	}
	
	
	/**
	 * The adapter is created on the first batch, even an empty one. Later batches only trigger
	 * notifyDataSetChanged.
	 */
	private void appendItems( List<RecommendItem> addedItems ){
		items.addAll(addedItems);
		
		if( adapter == null ){
			adapter = new RecommendAdapter(getApplicationContext(),items, handler);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();;
		}
	}
	
	/**
	 * A null input or a non-zero "err" gives an empty list. On a JSONException, the items parsed
	 * so far are returned. The local list shadows the field.
	 */
	private List<RecommendItem> parseItems(String dataString ){
		
		List<RecommendItem> items = new ArrayList<RecommendItem>();
		
		if( dataString == null )
			return items;
		
		try {
			JSONObject responseJson = new JSONObject(dataString);
			if( responseJson.getInt("err") == 0 ){
				com.google.gson.Gson gson = new com.google.gson.Gson();
				
				// "data" is turned back into text and parsed by Gson. It has to be a JSON array,
				// and each element is mapped onto RecommendItem.
				for( com.google.gson.JsonElement element : new com.google.gson.JsonParser().parse(responseJson.get("data").toString()).getAsJsonArray() ) {
		            RecommendItem item = gson.fromJson(element, RecommendItem.class);
		            items.add(item);
		        }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return items;
	}
	
	/**
	 * 加载数据后台任务
	 */
	public class LoadWeeklyTask extends AsyncTask<Void, Void, String> {
		
		private String url;
			
		public LoadWeeklyTask(String url){
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
		}
			
		@Override
		protected String doInBackground(Void... params) {
			// Runs on the AsyncTask worker thread; onPostExecute then runs on the UI thread.
			return fetchPage(params);
		}
			
		@Override
		protected void onPostExecute(String result) {
			 handleResult(result);
		}
			
		protected String fetchPage(Void... params) {
					
			return ApiClient.httpGet(url, PictureWeeklyActivity.this );
		}
			
		protected void handleResult(String result){
			// A null result means the fetch failed. Otherwise the content is revealed once, the
			// items are appended and the refresh indicator stops.
			if( result != null ){
				if( !loadingHelper.isContentShown() )
					loadingHelper.showContent(listView );	
				appendItems( parseItems(result));
				listView.onRefreshComplete();
			}else{
				showToast( R.string.network_error );
				loadingHelper.showError(listView, getApplicationContext(), handler );
			}
		}
	}
		
	/**
	 * 根据规则生成分页url
	 */
	final String buildPageUrl(){

		// The compound assignments advance the fields before use: the first call gives 0 and 10,
		// the second gives 10 and 20. The format string receives start and then end.
		int start  = startIndex += pageSize;
		int end = endIndex += pageSize;
		Log.e(TAG, "start = " + start + "  end = " + end );
		return String.format(ApiClient.getWeeklyUrl(), start, end);
	}
	
	
}
