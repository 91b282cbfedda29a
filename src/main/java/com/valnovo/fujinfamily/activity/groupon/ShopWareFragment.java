/*
 * Lists shops from the server in pages with pull-to-refresh, and offers a category popup above the
 * list. onCreateView builds the list, its empty view, the refresh handlers and the popup, then
 * starts two requests: one for the first page of shops and one for the category list. page and the
 * shared lists field carry the paging state. Pulling down resets page to 1 and reloads, pulling up
 * asks for the next page, and each response either replaces or extends lists before the adapter is
 * notified. Of the three header tabs, only the category tab has an action: it toggles the popup.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopInfoDetailActivity;
import com.valnovo.fujinfamily.adapter.MyCategoryAdapter;
import com.valnovo.fujinfamily.adapter.ShopInfoAdapter;
import com.valnovo.fujinfamily.bean.GrouponCategory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShopWareFragment extends BaseFragment implements View.OnClickListener{

	private TextView mCategory;
	private TextView mPlace;
	private TextView mSort;
	private PullToRefreshListView list;
	private List<ShopInfo> lists;
	/**
	 * One-based page number sent with each shop request. It is rolled back when a later page
	 * fails.
	 */
	private int page;
	private int pageSize;
	
	private PopupWindow mCategoryWin;
	private ListView mCategoryListView;
	private ListView mCategorySubListView;
	
	/**
	 * Categories for the popup's left list, replaced whole when the category response carries an
	 * array.
	 */
	private List<GrouponCategory> categorys;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = 1;
		pageSize = 10;
		lists = new ArrayList<>();
		categorys = new ArrayList<>();
	}
	
	@Override
	public void initFragmentData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_ware, container, false);
		mCategory = (TextView)view.findViewById(R.id.shop_category);
		mPlace = (TextView)view.findViewById(R.id.shop_place);
		mSort = (TextView)view.findViewById(R.id.shop_sort);
		
		mCategory.setOnClickListener(this);
		mPlace.setOnClickListener(this);
		mSort.setOnClickListener(this);
		
		list = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_shopware);
		TextView emptyTv = new TextView(getActivity());
        // A full-size white centred message takes the place of the list while lists has no rows.
        android.view.ViewGroup.LayoutParams emptyLp = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        emptyTv.setLayoutParams(emptyLp);
        emptyTv.setTextSize(20);
        emptyTv.setText("暫無商家商品信息");
        emptyTv.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyTv.setGravity(Gravity.CENTER);
        list.setEmptyView(emptyTv);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		// The selected shop is passed to the detail screen as a JSON string; for example,
        		// with one header view, row position 1 maps to lists.get(0).
        		Intent i = new Intent(getActivity(), ShopInfoDetailActivity.class);
        		// position includes the list's header views
        		i.putExtra("ShopInfoDetailFragment.shop_info", JSONObject.toJSONString(lists.get(position - list.getRefreshableView().getHeaderViewsCount())));
        		startActivity(i);
        	}
		});
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				queryShopWares();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, so the callback can tell a follow-on
				// page from a reload by comparing it with 1.
				page++;
				queryShopWares();
			}
		});
        list.setAdapter(new ShopInfoAdapter(getActivity(), lists));
        
        View categoryWinView = inflater.inflate(R.layout.window_category, null, false);
        // Full-screen popup holding a left category list and a right sub-category list.
        mCategoryWin = new PopupWindow(categoryWinView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable and touchable outside lets a tap outside the popup close it.
		mCategoryWin.setFocusable(true);
		mCategoryWin.setOutsideTouchable(true);
		mCategoryWin.update();
		mCategoryWin.setAnimationStyle(0);
		mCategoryWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog_bg));
        mCategoryListView = (ListView)categoryWinView.findViewById(R.id.listViewLeft);
        mCategorySubListView = (ListView)categoryWinView.findViewById(R.id.listViewRight);
        // The right list starts with an empty category adapter.
        mCategorySubListView.setAdapter(new MyCategoryAdapter(getActivity(), new ArrayList<GrouponCategory>()));
        
		
        queryShopWares();
        queryShopsByType();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_category:
			// Tapping the category tab toggles the popup and anchors it under that tab.
			if (mCategoryWin.isShowing())
				mCategoryWin.dismiss();
			else
				mCategoryWin.showAsDropDown(mCategory);
			break;

		default:
			break;
		}
	}
	
	public void queryShopsByType(){
		new HttpJsonAsyncTask.HttpBuilder(getActivity()).setUrl(Urls.queryShopsByType.getValue())
		.setHttpCallback2(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			
			@Override
			public void callback(boolean success, String result,
					HttpJsonAsyncOptions options) {
				if (success) {
					JSONArray arr = JSONObject.parseObject(result).getJSONArray("grouponCategory");
					// A response without a grouponCategory array leaves the previous categories
					// and adapter in place.
					if (arr != null) {
						// Gson reads dates in the form year-month-day, a literal T, then hours,
						// minutes and seconds.
						Gson gson = new GsonBuilder()
		                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		                .create();
						categorys = gson.fromJson(arr.toJSONString(), new TypeToken<List<GrouponCategory>> (){}.getType());
						mCategoryListView.setAdapter(new MyCategoryAdapter(getActivity(), categorys));
					}	
				}
			}
		}).execute();
	}

	public void queryShopWares() {
		new HttpJsonAsyncTask.HttpBuilder(getActivity()).setGet().setUrl(Urls.queryAllShops.getValue())
		.putToken(TokenUtil.getToken(getActivity()))
		.putParams("page", page).putParams("pageSize", pageSize)
		.setHttpCallback2(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
				
				@Override
				public void callback(boolean success, String result,
						HttpJsonAsyncOptions options) {
					// Runs before the success check so the refresh indicator stops on both success
					// and failure.
					list.onRefreshComplete();
					if (success) {
						JSONObject obj = JSONObject.parseObject(result);
						JSONArray arr = obj.getJSONArray("shopInfoList");
						List<ShopInfo> shopinfos = null;
						if (arr != null) {
							Gson gson = new GsonBuilder()
		                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		                    .create();
							shopinfos = gson.fromJson(arr.toJSONString(), new TypeToken<List<ShopInfo>> (){}.getType());
						}else {
							shopinfos = new ArrayList<>();
						}
						// Page 1 replaces the rows, so a pull-down reload does not append
						// duplicates; later pages append.
						if (page == 1) {
							lists.clear();
						}
						// total defaults to 0 when the response has no total field.
						int total = 0;
						if (obj.getInteger("total") != null)
							total = obj.getInteger("total");
						lists.addAll(shopinfos);
						// The list view wraps the adapter set in onCreateView in a
						// HeaderViewListAdapter, so the next statement unwraps it to notify the
						// rows.
						list.refreshPage(lists, total, lists.size(), page, pageSize);
						((BaseAdapter)((HeaderViewListAdapter)list.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
					} else if (page > 1) {
						// A failed follow-on page is rolled back, so the next pull-up asks for it
						// again; for example, a failure on page 3 returns page to 2. A failed page
						// 1 stays at 1.
						page--;
					}
				}
		}).execute();
	}

}
