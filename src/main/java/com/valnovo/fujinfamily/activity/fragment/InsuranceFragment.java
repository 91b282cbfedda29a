/*
 * Shows insurance records for the kinds keyed "A", "B", "C", "D" and "F" as pages of a ViewPager,
 * with a row of tab labels. onCreateView wires tab clicks and page swipes to setPage for
 * highlighting, then calls initFragmentData. That method fetches the insurance map with the user's
 * token, and its callback fills the shared views array with either a detail page (addPage) or a
 * placeholder label (addEmptyView) for each key. It then hands the array to a MyPagerAdapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.InsPayHistory;
import com.valnovo.fujinfamily.bean.Insurance;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.NumberFormat;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InsuranceFragment extends BaseFragment {
	/**
	 * Formatted amounts for the page being built; each addPage call overwrites them, and a kind
	 * letter outside A, B, C, D, F leaves the previous values in place.
	 */
	String codeal;
	String inddeal;
	String basmon;
	String insbasemin;
	/**
	 * Overwritten for every history row, holding that row's yearly balance text.
	 */
	String yearbalance;

	private LinearLayout tabs;
	private ViewPager pages;
	/**
	 * Five page slots shared by addPage, addEmptyView and the adapter: slot 0 holds A, 1 holds C,
	 * 2 holds B, 3 holds D, 4 holds F.
	 */
	private View[] views;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().setTitle("五險一金");
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_insuance, container, false);
		tabs = (LinearLayout) view.findViewById(R.id.tab_ins);
		pages = (ViewPager) view.findViewById(R.id.ins_viewPager);
        // Created before initFragmentData runs so the response callback has slots to fill.
        views = new View[5];
		// Swiping to a page updates the tab highlight through setPage.
		pages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setPage(position);
			}
		});
		// Each tab child's index is captured in idx and used as both the page position and the tab
		// to highlight; the direct setPage call keeps the highlight right even when the page does
		// not change and onPageSelected does not fire.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int idx = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pages.setCurrentItem(idx, true);
					setPage(idx);
				}
			});
		}
		// The load starts from onCreateView, so each recreation of the view issues a new request.
		initFragmentData();
		return view;
	}

	/**
	 * Every tab child is cast to TextView; an index outside 0..count-1 leaves all tabs in the
	 * unselected style.
	 */
	public void setPage(int pageIndex) {
		int count = tabs.getChildCount();

		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) tabs.getChildAt(i);

			if (i == pageIndex) {
				tv.setTextColor(getResources().getColor(R.color.white));
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_title_cycle_blue));
			} else {
				tv.setTextColor(getResources().getColor(R.color.normal_font));
				tv.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * Builds one detail page for a kind and stores it in that kind's slot. Amounts go through
	 * NumberFormat.Format with scale 1 for A and C, 2 for D and 0 for B and F. The same scale is
	 * applied to each history row.
	 */
	public void addPage(Insurance ins) {
		View page = LayoutInflater.from(getActivity()).inflate(R.layout.view_page_insurance_item, pages, false);
		// The kind letter must be non-null, since equals is called on it directly.
		String inssort = ins.getInssort();
		// Stays 0 when the kind letter matches no branch below.
		float balanceV = 0;	//个人累计账户金额
		//四舍五入
		if (inssort.equals("A") || inssort.equals("C")) {
			codeal = NumberFormat.Format(ins.getCodeal(),1).toString();
			inddeal = NumberFormat.Format(ins.getInddeal(),1).toString();
			basmon = NumberFormat.Format(ins.getBasmon(),1).toString();
			insbasemin = NumberFormat.Format(ins.getInsbaseMin(),1).toString();
			balanceV = NumberFormat.Format(ins.getBalance(),1).floatValue();
		} else if (inssort.equals("D")) {
			codeal = NumberFormat.Format(ins.getCodeal(),2).toString();
			inddeal = NumberFormat.Format(ins.getInddeal(),2).toString();
			basmon = NumberFormat.Format(ins.getBasmon(),2).toString();
			insbasemin = NumberFormat.Format(ins.getInsbaseMin(),2).toString();
			balanceV = NumberFormat.Format(ins.getBalance(),2).floatValue();
		} else if (inssort.equals("B") || inssort.equals("F")) {
			codeal = NumberFormat.Format(ins.getCodeal(),0).toString();
			inddeal = NumberFormat.Format(ins.getInddeal(),0).toString();
			basmon = NumberFormat.Format(ins.getBasmon(),0).toString();
			insbasemin = NumberFormat.Format(ins.getInsbaseMin(),0).toString();
			balanceV = NumberFormat.Format(ins.getBalance(),0).floatValue();
		}
		String ceSort = ins.getCeSort();
		LinearLayout history = (LinearLayout) page.findViewById(R.id.insu_history);
		List<InsPayHistory> his = ins.getPayHistory();
		// One row per history entry, with the year on the left and the yearly balance on the
		// right; a null or empty history hides the whole history block.
		if(his != null && his.size()>0){
			for (InsPayHistory h : his) {
				//整体父布局
				LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.MATCH_PARENT, 
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
				// Width 0 with weight 1 on both text views splits the row width equally; the
				// margins are in pixels and the text size is in sp.
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, 
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0, 
	                    LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.weight = 1;
				llp.leftMargin = 50;
				llp.topMargin = 20;
				rlp.weight = 1;
				rlp.rightMargin = 50;
				rlp.topMargin = 20;
				
				LinearLayout container = new LinearLayout(getActivity());
				TextView year = new TextView(getActivity());
				TextView deduct = new TextView(getActivity());
				
				container.setLayoutParams(clp);
				year.setLayoutParams(llp);
				year.setTextSize(16);
				deduct.setLayoutParams(rlp);
				deduct.setTextSize(16);
				year.setGravity(Gravity.LEFT);
				deduct.setGravity(Gravity.RIGHT);
				year.setText(h.getBasYear() + "");
				if (inssort.equals("A") || inssort.equals("C")) {
					yearbalance = NumberFormat.Format(h.getYearBalance(),1).toString();
				} else if (inssort.equals("D")) {
					yearbalance = NumberFormat.Format(h.getYearBalance(),2).toString();
				} else if (inssort.equals("B") || inssort.equals("F")) {
					yearbalance = NumberFormat.Format(h.getYearBalance(),0).toString();
				}
				deduct.setText(yearbalance);
				
				container.addView(year);
				container.addView(deduct);
				history.addView(container);
			}
		}else{
			history.setVisibility(View.GONE);
		}

		TextView insuNo = (TextView) page.findViewById(R.id.insuance_no_txt);
		TextView joinDate = (TextView) page.findViewById(R.id.join_date_txt);
		TextView monthLabel = (TextView) page.findViewById(R.id.count_months);
		TextView balanceLabel = (TextView) page.findViewById(R.id.insu_balance);
		
		TextView months = (TextView) page.findViewById(R.id.count_months_txt);
		TextView balance = (TextView) page.findViewById(R.id.insu_balance_txt);
		TextView base = (TextView) page.findViewById(R.id.insu_base_txt);
		TextView insuDeal = (TextView) page.findViewById(R.id.insu_deal_txt);
		TextView groupDeal = (TextView) page.findViewById(R.id.insu_group_deal_txt);
		TextView ynabnor = (TextView) page.findViewById(R.id.insu_ynabnor_txt);
		TextView cesortLabel = (TextView) page.findViewById(R.id.insu_cesort);
		TextView cesortTxt = (TextView) page.findViewById(R.id.insu_cesort_txt);
		TextView commentDesc = (TextView) page.findViewById(R.id.comment_desc);
		// Dates display as year, month and day with Chinese unit characters, for example
		// 2016年03月01日.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

		if (ins != null) {
			insuNo.setText(ins.getInsNo() != null ? ins.getInsNo() : "");
			joinDate.setText(ins.getJoinsDat() != null ? sdf.format(ins.getJoinsDat()) : "");
			// The Object cast lets the ternary mix a number with the empty string; intValue()
			// keeps only the integer part before "" turns it into text.
			months.setText((ins.getMonthNums() != null ? (Object) Integer.valueOf(ins.getMonthNums().intValue()) : "") + "");
			// The formatted balanceV is shown only when the raw balance is non-null;
			// Float.toString prints values of 10^7 or more in E notation.
			balance.setText((ins.getBalance() != null ? (Object) Float.valueOf(balanceV) : "") + "");
			// Concatenation with "" shows the text null for an amount field that was never set.
			base.setText("" + basmon);
			insuDeal.setText("" + inddeal);
			groupDeal.setText("" + codeal);
			// Any non-null value gives the first label; only null gives the second.
			ynabnor.setText(ins.getYnAbnor() != null ? "在保" : "不在保");
			// Per-kind layout. A keeps the months and balance rows. B blanks both deal amounts,
			// hides months and balance, and shows ceSort. C and D hide months and balance. F keeps
			// everything.
			if ("A".equals(inssort)) { //养老
				commentDesc.setText("備註：為保證數據準確性，系統只可查詢2015年9月起繳費記錄，如需查詢更多的歷史繳費詳情記錄，請登陸http://sx.msyos.com進入山西民生云進行查詢。");
				views[0] = page;
			} else if ("B".equals(inssort)) { //工伤
				views[2] = page;
				insuDeal.setText("");
				groupDeal.setText("");
				monthLabel.setVisibility(View.GONE);
				months.setVisibility(View.GONE);
				balance.setVisibility(View.GONE);
				balanceLabel.setVisibility(View.GONE);
				cesortLabel.setVisibility(View.VISIBLE);
				cesortTxt.setVisibility(View.VISIBLE);
				cesortTxt.setText(ceSort);
			} else if ("C".equals(inssort)) { //失业
				monthLabel.setVisibility(View.GONE);
				months.setVisibility(View.GONE);
				balance.setVisibility(View.GONE);
				balanceLabel.setVisibility(View.GONE);
				commentDesc.setText("備註：為保證數據準確性，系統只可查詢2015年9月起繳費記錄，如需查詢更多的歷史繳費詳情記錄，請登陸http://sx.msyos.com進入山西民生云進行查詢。");
				views[1] = page;
			} else if ("D".equals(inssort)) { //医疗
				monthLabel.setVisibility(View.GONE);
				months.setVisibility(View.GONE);
				balance.setVisibility(View.GONE);
				balanceLabel.setVisibility(View.GONE);
				commentDesc.setText("備註：為保證數據準確性，系統只可查詢2015年9月起繳費記錄，如需查詢更多的歷史繳費詳情記錄，請自行查詢。");
				views[3] = page;
			} else if ("F".equals(inssort)) { //公积金
				commentDesc.setText("備註：為保證數據準確性，系統只可查詢2015年9月起繳費記錄，如需查詢更多的歷史繳費詳情記錄，請登陸http://www.jcgjjzx.com進入晉城市住房公積金網進行查詢。");
				views[4] = page;
			}
		}
	}
	
	/**
	 * Types 1 to 5 map to slots 0 to 4, so type 2 is kind C and type 3 is kind B; any other type
	 * builds a label that is never stored.
	 */
	public void addEmptyView(int type){
		TextView tv = new TextView(getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(lp);
		tv.setTextColor(getResources().getColor(R.color.grey_6));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(20);
		if(type == 1){
			tv.setText("暫無養老保險信息");
			views[0] = tv;
		}else if(type == 2){
			tv.setText("暫無失業保險信息");
			views[1] = tv;
		}else if(type == 3){
			tv.setText("暫無工傷保險信息");
			views[2] = tv;
		}else if(type == 4){
			tv.setText("暫無醫療保險信息");
			views[3] = tv;
		}else if(type == 5){
			tv.setText("暫無公積金信息");
			views[4] = tv;
		}
	}
	
	public void setCommentDesc(){
	}

	/**
	 * Home closes the hosting activity; the return value still comes from the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	public void initFragmentData() {
		// The callback receives a success flag and the raw response body; on failure nothing is
		// built and the pager gets no adapter.
		String token = TokenUtil.getToken(getActivity());
		HttpJsonAsyncOptions opts = new HttpJsonAsyncOptions(true, "社保信息加載中", true, RequestType.GET,
				Urls.queryInsurance.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
						if (success) {
							// Without insuranceMap, every kind is treated as having no record.
							JSONObject arr = JSONObject.parseObject(result).getJSONObject("insuranceMap");
							if (arr == null) {
								arr = new JSONObject();
							}
							if(arr != null){
								List<Insurance> list = new ArrayList<Insurance>();
								// Keys are checked in order A, B, C, D, F, but each result lands
								// in its own fixed slot. A present value is serialized back to
								// JSON text and parsed into an Insurance bean, converting the
								// generic JSON value into the typed object.
								if(arr.get("A") != null){
									Insurance item = JSON.parseObject(JSON.toJSONString(arr.get("A")), Insurance.class);
									addPage(item);
								}else{
									addEmptyView(1);
								}
								if(arr.get("B") != null){
									Insurance item = JSON.parseObject(JSON.toJSONString(arr.get("B")), Insurance.class);
									addPage(item);
								}else{
									addEmptyView(3);
								}
								if(arr.get("C") != null){
									Insurance item = JSON.parseObject(JSON.toJSONString(arr.get("C")), Insurance.class);
									addPage(item);
								}else{
									addEmptyView(2);
								}
								if(arr.get("D") != null){
									Insurance item = JSON.parseObject(JSON.toJSONString(arr.get("D")), Insurance.class);
									addPage(item);
								}else{
									addEmptyView(4);
								}
								if(arr.get("F") != null){
									Insurance item = JSON.parseObject(JSON.toJSONString(arr.get("F")), Insurance.class);
									addPage(item);
								}else{
									addEmptyView(5);
								}
							}
							
							// A new adapter is set on each successful response, over the same
							// array object.
							pages.setAdapter(new MyPagerAdapter(views));
							pages.getAdapter().notifyDataSetChanged();
						}
					}
				});
		HttpJsonAsyncTask.request(getActivity(), opts);
	}

	/**
	 * Pages the fixed views array by position. instantiateItem adds the stored view itself and
	 * returns it as the page key, so isViewFromObject compares by identity. Because the views are
	 * reused rather than recreated, destroyItem must detach each one before it can be added to the
	 * container again.
	 */
	class MyPagerAdapter extends PagerAdapter {

		private View[] list;

		public MyPagerAdapter(View[] list) {
			this.list = list;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list[position]);
			return list[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list[position]);
		}

		@Override
		public int getCount() {
			// Always the array length, 5 with the array built in onCreateView.
			return list.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
