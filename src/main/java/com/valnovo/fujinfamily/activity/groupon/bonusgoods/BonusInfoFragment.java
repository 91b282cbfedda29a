/*
 * Lists bonus items in a pull-to-refresh grid, paging through the server list. Pulling down
 * reloads page 1 and replaces the list; pulling up asks for the next page and appends it. Tapping
 * a cell opens the detail screen for that item by id. The first view creation and both gestures go
 * through loadBonusGoods, which updates the page counter, the shared bonusGoodsList that the
 * adapter wraps, and the refresh labels.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BonusInfoFragment extends Fragment {
    
	/**
	 * One-based page number; it is raised before a pull-up request and lowered again if that
	 * request fails.
	 */
	private int page;
	private int pageSize;
	private List<BonusGoodsInfo> bonusGoodsList;
	private TextView titleView;
	private TextView scheduleView;
    private ProgressBar progressBar;
	private PullToRefreshGridView bonusGridView;
    private ImageView imageView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        page = 1;
        pageSize = 10;
        bonusGoodsList = new ArrayList<>();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
    	View view = inflater.inflate(R.layout.list_item_bonusinfo, container, false);
        bonusGridView = (PullToRefreshGridView) view.findViewById(R.id.bonus_gridview);
        bonusGridView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        bonusGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BonusGoodsDetailActivity.class);
                // The grid position indexes straight into bonusGoodsList, the adapter's own list.
                intent.putExtra("BonusGoodsDetailFragment.bonus_goods_id",bonusGoodsList.get(position).getBonusGoodsId().toString());
                startActivity(intent);
            }
        });
		bonusGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
				page ++;
				loadBonusGoods();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
				page = 1;
				loadBonusGoods();
			}
		});
		
		BonusGoodsAdapter adpter = new BonusGoodsAdapter(bonusGoodsList);
		bonusGridView.setAdapter(adpter);
		loadBonusGoods();
        
		return view;
	}
	
	public void loadBonusGoods() {
		// Both refresh directions are re-enabled on every load.
		bonusGridView.setMode(PullToRefreshBase.Mode.BOTH);
		HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
		builder.get2();
		builder.setUrl(Urls.queryBonusGoodsInfo.getValue());
		builder.addToken(CommonHttpUtil.getToken(getActivity()));
		builder.addParam("page", page);
		builder.addParam("pageSize", pageSize);
		builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
				// Ends the refresh animation whether or not the request succeeded.
				bonusGridView.onRefreshComplete();
				if (!isSuccess && page > 1) {
					// A failed pull-up goes back to the last loaded page, so it is asked for again.
					page --;
				}
				if (isSuccess) {
					JSONObject infoJSON = JSON.parseObject(result);
					JSONArray bonusGoodsArr = infoJSON.getJSONArray("bonusGoodsInfo");
					List<BonusGoodsInfo> goodsList = null;
					int totalCount = 0;
					if(bonusGoodsArr != null) {
						Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
						String goodStr = bonusGoodsArr.toJSONString();
						goodsList = gson.fromJson(goodStr, new TypeToken<List<BonusGoodsInfo>>(){}.getType());
						if(goodsList != null && !goodsList.isEmpty()) {
							// The total item count is read from the first element of each returned
							// page; an empty or missing array leaves it at 0, which shows the
							// all-loaded label.
							totalCount = goodsList.get(0).getTotalCount();
						} 
					} else {
						goodsList = new ArrayList<BonusGoodsInfo>();
					}
					// Page 1 clears the list, whether or not the array is present.
					if(page == 1) {
						bonusGoodsList.clear();
					}
					bonusGoodsList.addAll(goodsList);
					
					// The page label uses ceiling division, so 23 items at 10 per page give (23 +
					// 9) / 10 = 3 pages.
					if (totalCount > bonusGoodsList.size()) {
						StringBuffer sb = new StringBuffer("第").append(page).append("頁/共")
				                .append((totalCount + pageSize - 1) / pageSize).append("頁");
				        bonusGridView.getLoadingLayoutProxy(false, true)
				                .setLastUpdatedLabel(sb.toString());
					} else {
						bonusGridView.getLoadingLayoutProxy(false, true)
				                .setLastUpdatedLabel("已經全部加載完畢");
					}
					// A first page stamps the pull-down header with the update time; later pages
					// scroll the grid by 20 pixels over 1500 ms to show the new rows.
					if(page == 1) {
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
						ILoadingLayout layoutProxy = bonusGridView.getLoadingLayoutProxy(true, false);
					    CommonUtil.setLastUpdated(format, CommonUtil.newBuilder("上次更新:"), layoutProxy);
					} else {
						bonusGridView.getRefreshableView().smoothScrollBy(20, 1500);
					}
					((BaseAdapter)bonusGridView.getRefreshableView().getAdapter()).notifyDataSetChanged();
				}
			}
		});
		builder.send();
	}
	
	/**
	 * Fills each grid cell with the first image, name and progress of one item; the cell's views
	 * are kept in the fragment's fields, which each row overwrites.
	 */
	class BonusGoodsAdapter extends ArrayAdapter<BonusGoodsInfo> {
		
		public BonusGoodsAdapter(List<BonusGoodsInfo> infos) {
			super(getActivity(), 0, infos);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bonus, parent, false);
			}
			BonusGoodsInfo info = getItem(position);
			
			String url = info.getImgInfo().get(0).getImgUrl();
			// Percentage sold in integer arithmetic, for example 37 of 120 gives 3700 / 120 = 30.
			Integer bar = info.getHaveSell() * 100 / info.getTotalNeedSell() ;
			String name = info.getBonusGoodsName() ;
			Integer count = info.getTotalNeedSell() ;
			Integer have = info.getHaveSell() ;
			
			titleView = (TextView) convertView.findViewById(R.id.title_bonus);
	        progressBar = (ProgressBar) convertView.findViewById(R.id.bonus_bar);
	        scheduleView = (TextView) convertView.findViewById(R.id.title_bonusschedule);
			imageView = (ImageView) convertView.findViewById(R.id.imgView);
			
			String schedule = CommonUtil.appendToString(CommonUtil.newBuilder("開獎進度"), bar != null ? bar : 0, "%");
			scheduleView.setText(schedule);
	        titleView.setText(name != null ? name : "");
	        progressBar.setMax(count != null ? count : 0);
	        progressBar.setProgress(have != null ? have : 0);
	        Uri imgUri = Uri.parse(Urls.baseLoad.getValue() + url);
			Glide.with(getActivity()).load(imgUri)
					.error(R.drawable.emptyimage_s).placeholder(android.R.drawable.stat_notify_sync).into(imageView);
	        return convertView;
		}
	}
}
