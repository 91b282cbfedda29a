/*
 * Builds the salary and gift screen: two lists, each with a centred empty-state text, followed by
 * three GET requests sent with the user's token. The requests fetch allowances, cash gifts, and
 * the salary detail for the previous calendar month. Each callback receives this fragment and
 * fills it in. Tapping a row opens a detail activity with that record as JSON, using request code
 * 1 for allowances and 2 for cash gifts. The click handlers index alloances and cashGifts by row
 * position, so these lists must be set, and in the same order as the rows shown, before a tap.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.AlloanceActivity;
import com.valnovo.fujinfamily.activity.CashGiftActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.EmpAlloance;
import com.valnovo.fujinfamily.bean.EmpCashGift;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Pay;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PayFragment extends BaseFragment {
	ListView allowanceList;
	ListView givingCashList;
	TextView salaryShouldPayText;
	TextView salaryRealPayText;
	List<Pay> pays;
	/**
	 * pays and payItems start as empty lists in onCreateView, each time the view is created.
	 */
	List<Pay> payItems;
	List<EmpCashGift> cashGifts;
	List<EmpAlloance> alloances;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this fragment contribute to the options menu; the title is set on the host
		// activity.
		setHasOptionsMenu(true);
		getActivity().setTitle("薪資禮金");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_pay, container, false);

		RelativeLayout salaryLayout = root.findViewById(R.id.salaryDetailClick);
		salaryShouldPayText = root.findViewById(R.id.salaryShouldPay);
		salaryRealPayText = root.findViewById(R.id.salaryRealPay);

		allowanceList = root.findViewById(R.id.listAllowance);
		givingCashList = root.findViewById(R.id.listGivingCast);

		TextView tvEmptyAllowance = new TextView(getActivity());
		// One LayoutParams instance is shared by both empty-state views.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tvEmptyAllowance.setLayoutParams(layoutParams);
		tvEmptyAllowance.setTextColor(getResources().getColor(R.color.normal_font));
		tvEmptyAllowance.setTextSize(16);
		tvEmptyAllowance.setText("暫無津貼信息");
		tvEmptyAllowance.setGravity(Gravity.CENTER);
		((LinearLayout)(allowanceList.getParent())).addView(tvEmptyAllowance);
		allowanceList.setEmptyView(tvEmptyAllowance);

		TextView tvEmptyGiftCash = new TextView(getActivity());
		tvEmptyGiftCash.setLayoutParams(layoutParams);
		tvEmptyGiftCash.setTextColor(getResources().getColor(R.color.normal_font));
		tvEmptyGiftCash.setTextSize(16);
		tvEmptyGiftCash.setText("暫無禮金信息");
		tvEmptyGiftCash.setGravity(Gravity.CENTER);
		((LinearLayout)(givingCashList.getParent())).addView(tvEmptyGiftCash);
		givingCashList.setEmptyView(tvEmptyGiftCash);

		pays = new ArrayList<Pay>();
		payItems = new ArrayList<Pay>();

		allowanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight into alloances, so the list must line up with the adapter
				// rows.
				EmpAlloance empAlloance = alloances.get(position);
				Intent intent = new Intent(getActivity(),AlloanceActivity.class);
				intent.putExtra("alloanceDetail", JSON.toJSONString(empAlloance));
				// Request code 1 marks allowance results, and 2 marks cash-gift results.
				startActivityForResult(intent,1);
			}
		});

		givingCashList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EmpCashGift cashGift = cashGifts.get(position);
				Intent intent = new Intent(getActivity(),CashGiftActivity.class);
				intent.putExtra("cashgiftDetail",JSON.toJSONString(cashGift));
				startActivityForResult(intent,2);
			}
		});
		RequestType get = RequestType.GET;
		// The options object is rebuilt for the second request; both requests are launched back to
		// back and do not wait for each other.
		HttpJsonAsyncOptions httpOpts = new HttpJsonAsyncOptions(true, "津貼信息加載中", true, get
				, Urls.queryAlloanceByEmpNo.getValue(), CommonHttpUtil.getToken(getActivity()), new PayAllowanceCallback(this));
		HttpJsonAsyncTask.launch(getActivity(), httpOpts);

		httpOpts = new HttpJsonAsyncOptions(true, "禮金信息加載中", true, get
				, Urls.queryCashGiftByEmpNo.getValue(), CommonHttpUtil.getToken(getActivity()), new PayGiftCallback(this));
		HttpJsonAsyncTask.launch(getActivity(), httpOpts);

		HashMap<String, Object> objectObjectHashMap = new HashMap<>();

		// Calendar.MONTH counts from 0, so +1 gives 1 to 12; the query asks for the previous
		// month, so month 7 becomes 6 of the same year and month 1 becomes 12 of the year before.
		Calendar c_date = Calendar.getInstance();//获取日历对象

		int year = c_date.get(Calendar.YEAR);   //获取当前日历的年
		int mounth = c_date.get(Calendar.MONTH) + 1;  //当前月份
		if(mounth == 1){
			year--;
			mounth = 12;
		}else{
			mounth--;   //获取比当前月份少一个月的月份
		}
		objectObjectHashMap.put("year",year);
		objectObjectHashMap.put("month",mounth);
		objectObjectHashMap.put("handPwd", UserSession.empty);
		// The map carries year, month and handPwd with the salary request; its result goes to
		// PayFragmentSalaryCallback.
		HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(get,Urls.querySalaryDetailByEmpNoAndDate.getValue(),objectObjectHashMap,null,CommonHttpUtil.getToken(getActivity()),new PayFragmentSalaryCallback(this));
		HttpJsonAsyncTask.launch(getActivity(),httpJsonAsyncOptions);

		return root;
	}

}
