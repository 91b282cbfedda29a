/*
 * Shows a user's yearly health check results as pages, one per year, and keeps a year label, grey
 * or black arrow buttons, a year picker and a ViewPager pointed at the same selected year.
 * onCreate sets the selected year to the current year and starts the server request for the first
 * check year. The response builds the list of years, the pager adapter and the picker's date
 * range. It touches views created in onCreateView, so it relies on arriving after them. Arrow
 * taps, picker choices and swipes all update checkYear, then call changeImage to redraw the arrows
 * and label, and changePage where the pager must move.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.view.YearPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UserHealthCheckResultFragment extends BaseFragment {

	private TextView mCheckYear; 						// 显示年份提示
	private ImageView mLeftButton; 						// 左按钮
	private ImageView mRightButton;  					// 右按钮
	private ViewPager mViewPager;						// 翻页
	private Integer checkYear;				            // 体检记录年份
	/**
	 * Stays null until the first-check-year response arrives; the arrow handlers and changePage
	 * guard against that, so taps before then only redraw the label.
	 */
	private Integer startYear; 							// 体检记录起始年份
	private Integer endYear; 							// 体检记录最后年份(当前自然年份)
	/**
	 * Consecutive years from startYear up to endYear in ascending order, so a year's index is also
	 * its pager page.
	 */
	private int[] yearList;								// 体检年份列表
	private YearPickerDialog yearPicker;                // 年份控件

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().setTitle("健康體檢");
		setHasOptionsMenu(true);
	    Calendar cal = Calendar.getInstance();
	    // Defaults to the current year so onCreateView has a label value before the server
	    // answers.
	    checkYear = cal.get(Calendar.YEAR);
		initFragmentData();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 数据初始化
	 */
	@Override
	public void initFragmentData() {
		queryFirstCheckYear();//查询第一个体检年份
	}

	/**
	 * 更新年份选择界面
	 */
	@SuppressLint("NewApi")
	public void changeImage() {
	     // An arrow turns grey when the selected year sits on that end of the range.
	     if (checkYear.equals(startYear)){
				mLeftButton.setBackground(getResources()
					.getDrawable(R.drawable.left_grey));
	     }else{
				mLeftButton.setBackground(getResources()
				    .getDrawable(R.drawable.left_black));
	     }
	     if (checkYear.equals(endYear)){
				mRightButton.setBackground(getResources()
			           .getDrawable(R.drawable.right_grey));
	     }else{
				mRightButton.setBackground(getResources()
		    .getDrawable(R.drawable.right_black));
	     }       
	     mCheckYear.setText(checkYear.toString() + " 年");                
	}

	/**
	 * 更新页面
	 */
	public void changePage() {
		// Linear search from year to page index; a year missing from the list leaves the pager
		// where it is.
		for (int i = 0; yearList != null && i < yearList.length; i++) {
			if(checkYear==yearList[i]){
				mViewPager.setCurrentItem(i);
			}
		}
	}
	
	/**
	 * 视图界面绑定
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_health_check_result, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.health_viewpager);	
		mCheckYear = (TextView) view.findViewById(R.id.check_year);
		mLeftButton = (ImageView) view.findViewById(R.id.left_button);
		mRightButton = (ImageView) view.findViewById(R.id.right_button);
		mCheckYear.setText(checkYear.toString() + " 年");
		
		//YearpickDialog 设定
		yearPicker=new YearPickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				mCheckYear.setText(year + " 年");
				checkYear=year;
				changeImage();
				changePage();
			}
		}, checkYear, 1, 1);
		
		// mCheckYear点击事件
		mCheckYear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yearPicker.show();
	            // DatePicker months are zero-based, so 1 means February; only the year matters
	            // here.
	            yearPicker.updateDate(checkYear, 1, 1);
			}
		});

		// left按钮监听事件
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves back only while above startYear; at the bound the tap still redraws
				// without changing the year.
				if (startYear != null && checkYear> startYear)
					checkYear=checkYear-1;
				changeImage();
				changePage();
			}
		});

		// right按钮监听事件
		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (endYear != null && checkYear<endYear)
					checkYear+=1;
				changeImage();
				changePage();
			}
		});

		return view;
	}
	
	/**
	 * 其他属性设置
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				
		// 翻页时同步年份
	mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			   // Syncs the year from the swiped page; changePage is not needed because the pager
			   // is already there.
			   checkYear = yearList[position];
			   changeImage();
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

		
	/**
	 * 获取年份起始日期，放入2边年份
	 */
	public void queryFirstCheckYear() {
		RequestType rt = RequestType.GET;
		String url = Urls.queryFirstCheckYear.getValue();
		String token = TokenUtil.getToken(getActivity());
		HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(
				true,
				null,
				true,
				rt,
				url,
				null,
				token,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
					@Override
					public void callback(boolean success, String result,
							HttpJsonAsyncOptions options) {
						if (success) {
							// For example, a first year two years before the current one gives
							// startYear Y-2, endYear Y and yearList [Y-2, Y-1, Y].
							String firstCheckYear=JSON.parseObject(result).getString("firstCheckYear");
							if(!firstCheckYear.equals("")){
								startYear=Integer.valueOf(firstCheckYear);
							}else{
								startYear=0;
							}
					        Calendar cal = Calendar.getInstance();
					        checkYear = cal.get(Calendar.YEAR);
					        endYear = cal.get(Calendar.YEAR);
							// An empty first year falls back to the current year, giving a single
							// page.
							if (startYear == 0)									  startYear=endYear;
							int cYear = startYear;
							yearList = new int[endYear-cYear+1];
							for (int i = 0; i < yearList.length; i++) {
								yearList[i] = cYear;
								cYear++;
							}
							// Each page is a detail fragment for the year at that index, held by
							// the child fragment manager.
							mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
								@Override
								public int getCount() {
									return yearList.length;
								}
								
								@Override
								public Fragment getItem(int position) {
									return	UserHealthCheckDetailFragment.newInstance(yearList[position]);
								}
							});
							// ViewPager clamps an index past the end, so this shows the last page,
							// the current year.
							mViewPager.setCurrentItem(yearList.length);
							initDateScope();
						}
					}
				});
		HttpJsonAsyncTask.request(getActivity(), opt);
	}

	/**
	 * 初始化日历控件范围
	 */
	private void initDateScope() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long minDate = 0;
		try {
			// The picker range runs from January 1 of startYear to January 1 of endYear, which
			// covers every year since only the year is read; a parse failure leaves that bound at
			// 0.
			minDate = sdf.parse(startYear.toString() + "-01-01").getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long maxDate = 0;
		try {
			maxDate = sdf.parse(endYear.toString() + "-01-01").getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		yearPicker.getDatePicker().setMaxDate(maxDate);
		yearPicker.getDatePicker().setMinDate(minDate);
	}
}
