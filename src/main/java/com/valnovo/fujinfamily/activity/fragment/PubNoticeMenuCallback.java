/*
 * Builds the notice tabs from the server's "webMenus" list. Entries flagged userMenu become the
 * user's own tabs, and each adds a null page slot to the pager adapter. Their menu numbers are
 * saved to preferences, and the other entries go to the all-menus list. A fixed first tab keyed
 * "new", with one more page slot, is then added before the title bar and pager are set up.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PubNoticeMenuCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
       final PubNoticeFragment fragment;

	PubNoticeMenuCallback(PubNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			JSONObject jsonObj = JSON.parseObject(result);
			JSONArray jsonAry = jsonObj.getJSONArray("webMenus");
			if (jsonAry != null) {
				List<TitleBarHorizontalScrollView.TabItem> allList = new ArrayList<TitleBarHorizontalScrollView.TabItem>();
				List<TitleBarHorizontalScrollView.TabItem> mineList = new ArrayList<TitleBarHorizontalScrollView.TabItem>();
				Iterator<Object> iter = jsonAry.iterator();
				PubNoticeFragment.MyPagerAdapter adapter = (PubNoticeFragment.MyPagerAdapter) fragment.viewPager.getAdapter();
				List<PullToRefreshListView> pages = adapter.getPages();
				JSONArray jsonAry2 = new JSONArray();
				while (iter.hasNext()) {
					JSONObject jsonObj2 = (JSONObject) iter.next();
					TitleBarHorizontalScrollView.TabItem item = new TitleBarHorizontalScrollView.TabItem(
							jsonObj2.getString("menuName"), jsonObj2.getString("menuNo"));
					// getBooleanValue yields false when the flag is missing, so such menus land in
					// allList.
					if (jsonObj2.getBooleanValue("userMenu")) {
						mineList.add(item);
						pages.add(null);

						JSONObject jObj2 = new JSONObject();
						jObj2.put("menuNo", jsonObj2.getString("menuNo"));
						jsonAry2.add(jObj2);
					} else {
						allList.add(item);
					}
				}

				// Only the menuNo values are stored, as a JSON array string; commit writes
				// synchronously, so the list is saved before the pager is built.
				fragment.preferences.edit()
						.putString("com.valnovo.fujinfamily.activity.PubNoticeFragment.local_menu",
								jsonAry2.toJSONString())
						.commit();

				// Index 0 puts this fixed tab first, and pages gets one extra slot to match it.
				mineList.add(0, new TitleBarHorizontalScrollView.TabItem("最新", "new"));
				pages.add(null);
				fragment.titleScrollBar.initItmes(mineList, allList);
				PubNoticeFragment.setupPager(fragment, mineList);

			}
		}

	}
}
