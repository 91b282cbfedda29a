/*
 * Shows the signed-in user's study history as a paged list fetched from the study-log URL with the
 * user's token. onCreateView builds the list and requests page 1, and scrolling to the last row
 * asks loadPage for the next page. The shared page, total and loading fields decide whether a
 * request is sent. Each response either replaces the list (page 1) or appends to it, and
 * LogAdapter draws each UserStuLog row. Returning from DetailActivity with RESULT_OK reloads every
 * page fetched so far in a single request.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.DetailActivity;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.UserStuLog;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StuLogFragment extends CcmFragment{
	private View rootView;
	/**
	 * Last page requested; it stays 0 until the first load sets it, which also keeps the scroll
	 * listener from paging before then.
	 */
	private int page = 0;
	private int pageSize = 10;
	FragmentActivity activity;
	ListView listView;
	List<UserStuLog> logs;
	/**
	 * Set while a request is in flight so that repeated scroll callbacks send only one request; it
	 * is cleared in the response callback or when loadPage returns early.
	 */
	boolean loading = false;
	/**
	 * Record count from the last page-1 response; 0 means it is not yet known.
	 */
	int total;
	long userStudyLength;
	private Handler handler = new Handler();
	TextView stuTimeCountText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("學習記錄");
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_stu_log, container,
				false);

		listView = (ListView) rootView.findViewById(R.id.stuLogListView);
		listView.setEmptyView(rootView.findViewById(R.id.myEmpty));
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// This fires only when the last row is visible; onScroll runs many times per
				// scroll, so the loading flag in loadPage filters out duplicates.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
					// The page count is the ceiling of total/pageSize: with total 25 and pageSize
					// 10 it is (25+9)/10 = 3, so pages 2 and 3 are fetched and paging stops at 3.
					if (page > 0 && page < (total + pageSize - 1) / pageSize) {
						loadPage(page + 1, pageSize);

					}
				}

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes logs directly, which is the same list the adapter was built
				// on.
				UserStuLog log = logs.get(position);
				Intent intent = new Intent(activity, DetailActivity.class);
				intent.putExtra(
						"com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", log.getCoursewareNo());
				// Request code 1 is what onActivityResult checks to trigger the reload.
				startActivityForResult(intent, 1);

			}
		});
		stuTimeCountText = rootView.findViewById(R.id.stu_log_time_count);
		logs = new ArrayList<>();
		// The first load asks for page 1, so its response takes the replace branch and sets total.
		loadPage(1, pageSize);
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			return true;
		}
		return  super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the list as it is.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// With page 3 and pageSize 10, this asks for page 1 with limit 30, and the response sets
		// page back to 30/10 = 3.
		if (requestCode == 1) {
			// reload every page loaded so far in one request
			int limit = page * pageSize;
			loadPage(1, limit);
		}
	}

	/**
	 * newPage is the page number sent to the server and limit is its page size; a scroll passes
	 * pageSize and a reload passes a multiple of it.
	 */
	private void loadPage(int newPage, int limit) {
		if(loading){
			return ;
		}
		loading = true;
		// skip once the total is known and newPage is above the page count
		if(total != 0 && newPage > (total + limit - 1) /limit) {
			loading =false;
			return;
		}
		// page is updated before the request is sent, so the response callback reads the requested
		// page number from it.
		page = newPage;
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("limit", limit);
		String url = getString(R.string.queryStuLogUrl);
		HttpJsonAsyncTask.createForFragment(true,activity, new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET,url,
				params,null,CommonHttpUtil.getToken(activity), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean success, String responseStr, HttpJsonAsyncOptions options) {
				// The flag is cleared before success is checked, so a failed request does not
				// block later loads.
				loading = false;
				JSONObject data = JSON.parseObject(responseStr);
				if(success){
					new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
					JSONArray jsonArray = data.getJSONArray("userStuLog");
					List<UserStuLog> tempList = JSON.parseArray(JSON.toJSONString(jsonArray), UserStuLog.class);
					// Only a page-1 response is read for the total and the overall study length.
					if(page==1){
						total = data.getIntValue("total");
						userStudyLength = data.getLongValue("userStudyLength");
						// A zero length leaves the summary text as the layout defines it.
						if (userStudyLength!=0){
							stuTimeCountText.setText(new StringBuilder("您的總學時長: ").append(AppUtil.formatDuration(userStudyLength)).toString());
						}
						// A page-1 response replaces the list; a reload restores the page count.
						logs.clear();
						page = limit / pageSize;
						if(tempList!=null && !tempList.isEmpty())
							logs.addAll(tempList);
						// A new adapter is set on each page-1 response; later pages only notify
						// the existing one.
						if(logs!= null){
							listView.setAdapter(new LogAdapter(logs));
						}
					}else{
						if(tempList!=null && !tempList.isEmpty()) {
							for (UserStuLog n:tempList){
								logs.add(n);
							}
							// The notify call is posted through the handler, which was created on
							// the main thread along with the fragment.
							handler.post(new Runnable() {
								@Override
								public void run() {
									((LogAdapter) listView.getAdapter()).notifyDataSetChanged();
								}
							});
						}

					}
				}
			}
		}));
	}
	/**
	 * Binds UserStuLog items to list_item_stu_log rows; views come back recycled, so every text,
	 * visibility and image is set again on each call.
	 */
	public class LogAdapter extends ArrayAdapter<UserStuLog> {
		public LogAdapter(List<UserStuLog> logs) {
			super(activity, 0, logs);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater()
						.inflate(R.layout.list_item_stu_log, parent, false);
			}

			ViewHolder viewHolder = ViewHolder.get(convertView);
			UserStuLog log = getItem(position);
			TextView courseware_list_item_title = (TextView) viewHolder.getView(R.id.courseware_list_item_title);
			courseware_list_item_title.setText(log.getCoursewareName());

			TextView courseware_list_item_date = (TextView) viewHolder.getView(R.id.courseware_list_item_date);
			courseware_list_item_date.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", log.getStuTime()));

			TextView courseware_list_item_score = (TextView) viewHolder.getView(R.id.courseware_list_item_score);
			courseware_list_item_score.setText(log.getStuScore()+"");

			TextView courseware_list_item_rate_width =  (TextView) viewHolder.getView(R.id.courseware_list_item_rate_width);
			TextView courseware_list_item_rate =  (TextView) viewHolder.getView(R.id.courseware_list_item_rate);
			// The rate bar is 120 units wide at 100%: a rate of 50 gives 50*120/100 = 60, which is
			// converted with sp2px and set as the bar's width; integer division drops fractions,
			// so 33 gives 39.
			int dp = log.getStuRate()*120/100;
			int px = AppUtil.sp2px(activity, dp);
			courseware_list_item_rate.setText(log.getStuRate()+"%");
			courseware_list_item_rate_width.getLayoutParams().width = px;

			TextView courseware_list_item_time_length =  (TextView) viewHolder.getView(R.id.courseware_list_item_time_length);
			// Both branches set visibility because a recycled row may still show the previous
			// item's state.
			if(log.getTotalStudyLength()!=null&&log.getTotalStudyLength()>0){
				convertView.findViewById(R.id.stu_time_length).setVisibility(View.VISIBLE);
				courseware_list_item_time_length.setText(AppUtil.formatDuration(log.getTotalStudyLength()));
			}else{
				convertView.findViewById(R.id.stu_time_length).setVisibility(View.GONE);
			}

			TextView courseware_list_item_score_state = (TextView) viewHolder.getView(R.id.courseware_list_item_score_state);
			TextView courseware_list_item_state = (TextView) viewHolder.getView(R.id.courseware_list_item_state);
			// Status codes "0" to "5" each map to a label; any other value, null included, shows
			// the unknown label.
			String state = "0".equals(log.getStatus())?"學習中":"1".equals(log.getStatus())?"學習完畢"
					:"2".equals(log.getStatus())?"考試不通過":"3".equals(log.getStatus())?"考試通過":"4".equals(log.getStatus())?"考試完畢":"5".equals(log.getStatus())?"已拋轉":"未知";
			// The earned label shows only for status "3" or "5".
			courseware_list_item_score_state.setText( "5".equals(log.getStatus())||"3".equals(log.getStatus())?"已獲得":"未獲得");
			courseware_list_item_state.setText(state);

			ImageView iv = (ImageView) viewHolder.getView(R.id.courseware_list_item_img);
			if(log.getCoverImgUrl()!=null && log.getCoverImgUrl().trim().length()> 0){
				((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
						.load(getString(R.string.imgBaseUrl) + log.getCoverImgUrl())
						.error(R.drawable.pro_no_img)).into(iv);
			}else{
				// Clearing cancels any load still pending for this recycled view, so an older
				// item's cover does not appear.
				com.bumptech.glide.Glide.with(activity).clear(iv);
				iv.setImageDrawable(null);
			}

			return convertView;
		}
	}
}
