/*
 * Shows the department contribution ranking for one month, with arrows to step back and forward
 * and a label for the shown month. The year and month fields are the shared state. Both arrows
 * change them and then call showMonth. showMonth redraws the label, disables the next arrow from
 * the current month on, and requests that month's list, replacing the adapter data on success.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.Color;
import android.graphics.PorterDuff;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeDeptAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.main.employeService.activity.Contribute_depart_rankActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DepartRankByMonthFragment extends BaseFragment{
	    private ImageView preMonthButton;
	    private ImageView nextMonthButton;
	    private int year;
	    /**
	     * Month runs from 1 to 12, one above Calendar.MONTH.
	     */
	    private int month;
	    private TextView datePickerbtn;
	    private ContributeDeptAdapter adapter;
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        //取得下个月的第一天
	        Calendar c=Calendar.getInstance();
	        year =c.get(Calendar.YEAR);
	        month=c.get(Calendar.MONTH)+1;
	        if(month!=12)
	        {
	            String fmDate1=year+"/"+((month+1)>9?(month+1):("0"+(month+1)))+"/"+"01";
	        }
	        Contribute_depart_rankActivity fragmentActivity = (Contribute_depart_rankActivity) getActivity();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.month_rank, container,false);
	        
	        preMonthButton = (ImageView) v.findViewById(R.id.preMonthCq);
	        nextMonthButton = (ImageView) v.findViewById(R.id.nextMonthCq);
	        datePickerbtn = (TextView) v.findViewById(R.id.daycount);
	        RecyclerView rankList = (RecyclerView) v.findViewById(R.id.rank_list);
	        rankList.setLayoutManager(new LinearLayoutManager(getContext()));
	        adapter = new ContributeDeptAdapter(new ArrayList<ContributeUserInfo>());
	        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
	        rankList.setAdapter(adapter);
	        // Stepping back below 1 wraps to December of the previous year, for example 2024/1 to
	        // 2023/12.
	        preMonthButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View view) {
	                if (--month < 1) {
	                    month = 12;
	                    year--;
	                }
	                showMonth();
	            }
	        });
	        // Stepping past 12 wraps to January of the next year. showMonth disables this arrow at
	        // the current month, so the view normally stops there.
	        nextMonthButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View view) {
	                if (++month > 12) {
	                    month = 1;
	                    year++;
	                }
	                showMonth();
	            }
	        });
	        // The first load shows the current month.
	        showMonth();
	        return v;
	    }

	    /**
	     * Shows the chosen month, keeps the next arrow off at the current month and loads that
	     * month's department ranking.
	     */
	    private void showMonth() {
	        Calendar now = Calendar.getInstance();
	        // True for the current month or any later one. For example, if now is March 2024, then
	        // 2024/3 gives true and 2024/2 gives false.
	        boolean isCurrent = year > now.get(Calendar.YEAR)
	                || (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1);
	        nextMonthButton.setEnabled(!isCurrent);
	        nextMonthButton.setColorFilter(isCurrent ? Color.LTGRAY : Color.BLACK, PorterDuff.Mode.SRC_ATOP);
	        // For example, this shows "2024年3月".
	        datePickerbtn.setText(year + "年" + month + "月");
	        HashMap<String, Object> params = new HashMap<>();
	        params.put("year", year);
	        params.put("month", month);
	        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "排行加載中...", true, RequestType.GET,
	                Urls.queryContributeNumByMonth.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
	            @Override
	            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
	                // A failed request leaves the list as it was.
	                if (success) {
	                    // A missing array becomes an empty list, which brings up the empty view;
	                    // the array is re-serialized and parsed to get typed beans.
	                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
	                    adapter.setNewData(array == null ? new ArrayList<ContributeUserInfo>()
	                            : JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
	                }
	            }
	        }));
	    }
}
