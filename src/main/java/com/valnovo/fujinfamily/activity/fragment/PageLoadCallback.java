/*
 * Handles one page of public notices for a tab in PubNoticeFragment. It first tells
 * loadingCallback the load is done, then parses the reply's "data" string into PubNotice objects.
 * A non-empty result replaces the tab's entry in the fragment's noticesByTitle cache and is passed
 * to fillPage. An empty result or a failed request instead sets a centered "暂无信息" text view as the
 * list view's empty view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class PageLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PubNoticeFragment fragment;
	/**
	 * May be null, in which case no completion notice is sent.
	 */
	final PubNoticeFragment.PageCallback loadingCallback;
	final int pageIndex;
	final String tabKey;
	final List tabList;
	@SuppressWarnings("rawtypes")
	final TitleBarHorizontalScrollView.TabItem tabItem;
	final ListView listView;

	PageLoadCallback(PubNoticeFragment fragment, PubNoticeFragment.PageCallback loadingCallback, int pageIndex,
			String tabKey, List tabList, TitleBarHorizontalScrollView.TabItem tabItem, ListView listView) {
		this.fragment = fragment;
		this.loadingCallback = loadingCallback;
		this.pageIndex = pageIndex;
		this.tabKey = tabKey;
		this.tabList = tabList;
		this.tabItem = tabItem;
		this.listView = listView;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		// Called before the success check, so onLoaded runs for failed requests as well as
		// successful ones.
		if (loadingCallback != null)
			loadingCallback.onLoaded();

		if (success) {
			JSONObject resultJsonObject = JSON.parseObject(result);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
			String data = resultJsonObject.getString("data");
			List<PubNotice> pc = gson.fromJson(data, new TypeToken<List<PubNotice>>() {
			}.getType());

			// 判断当前页是否是初次加载的页
			if (fragment.hasCachedNotices(pageIndex)) {
				fragment.noticesByTitle.remove(tabKey);
			}

			if (pc != null && pc.size() > 0) {
				// 当前查出的数据，将上一次的缓存清除，保存新的数据入缓存
				List<PubNotice> nData = new ArrayList<>();
				nData.addAll(pc);
				fragment.noticesByTitle.put(tabKey, nData);
				fragment.fillPage(pageIndex, pc, tabList, tabItem);
			} else {
				// A new empty view is built on each call, in both this branch and the failure
				// branch.
				TextView emptyView = new TextView(fragment.getActivity());
				emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				emptyView.setTextColor(fragment.getResources().getColor(R.color.normal_font));
				emptyView.setTextSize(20);
				emptyView.setText("暂无信息");
				emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				listView.setEmptyView(emptyView);
			}
		} else {
			TextView emptyView = new TextView(fragment.getActivity());
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			emptyView.setTextColor(fragment.getResources().getColor(R.color.normal_font));
			emptyView.setTextSize(20);
			emptyView.setText("暂无信息");
			emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			listView.setEmptyView(emptyView);
		}
	}
}
