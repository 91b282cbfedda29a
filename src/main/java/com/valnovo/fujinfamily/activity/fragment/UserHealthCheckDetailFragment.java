/*
 * Shows one year's health check record for the user whose token is sent, with a drop-down to
 * switch between that year's check types. newInstance stores the year, and onCreateView calls
 * initFragmentData, which runs queryDeType. That GET fills deType, selects its first entry and
 * then calls queryHealthCheckInfo, whose POST result fills the text views. Choosing another entry
 * in the dialog updates strDeType and calls queryHealthCheckInfo again, so each info request
 * carries the type that was shown last. The requests start before the views are looked up, and
 * their callbacks use the view fields only once a response arrives.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserHealthCheckResult;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工健康体检信息详情页面
 */
public class UserHealthCheckDetailFragment extends BaseFragment {
	/**
	 * Argument key for the year, which is stored as a Serializable Integer and cast back in
	 * onCreate.
	 */
	public static final String YEAR = "UserHealthCheckDetail";
	private TextView mEmpNo;
	private TextView mDeitem;
	private TextView mDedate;
	private TextView mDeor;
	private TextView mResult;
	private TextView mDemanage;
	private TextView mHealthNoInfo;
	private LinearLayout mDropDownLayout;
	/**
	 * Year from the arguments, sent as the year parameter of both requests.
	 */
	private Integer posYear;
	/**
	 * Check-type names in server order; the dialog lists them, and while the list is empty the
	 * drop-down does not open.
	 */
	private List<String> deType;
	/**
	 * Full records from the type query; only their detype values are copied into deType.
	 */
	private List<UserHealthCheckResult> userHealthCheck;
	/**
	 * Type name sent with the info query, or an empty string when the year has no types.
	 */
	private String strDeType;
	private UserHealthCheckResult userHealthResult;
	private TextView mDropDeType;

	public static UserHealthCheckDetailFragment newInstance(int year) {
		Bundle args = new Bundle();
		// The int is autoboxed to Integer here, which is why onCreate reads it back with
		// getSerializable and a cast.
		args.putSerializable(YEAR, year);
		UserHealthCheckDetailFragment fragment = new UserHealthCheckDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		posYear = (Integer) getArguments().getSerializable(YEAR);
		deType = new ArrayList<String>();
		userHealthResult = new UserHealthCheckResult();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_user_health_check_detail, container, false);
		// Starts the type query, which runs asynchronously and writes to the view fields assigned
		// below from its callback.
		initFragmentData();
		mEmpNo = (TextView) view.findViewById(R.id.health_empNo);
		mDeitem = (TextView) view.findViewById(R.id.health_deitem);
		mDedate = (TextView) view.findViewById(R.id.health_dedate);
		mDeor = (TextView) view.findViewById(R.id.health_deor);
		mResult = (TextView) view.findViewById(R.id.health_result);
		mDemanage = (TextView) view.findViewById(R.id.health_demanage);
		mHealthNoInfo = (TextView) view.findViewById(R.id.health_NoInfo);
		mDropDeType = (TextView) view.findViewById(R.id.drop_detype);
		mDropDownLayout = (LinearLayout) view
				.findViewById(R.id.health_dropdownLayout);
		/**
		 * 体检项目下拉点击事件
		 */
		mDropDownLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until at least one type has loaded, so the dialog never opens
				// empty.
				if (deType.size() > 0)
					showHealthDetype();
			}
		});

		return view;
	}

	public void queryDeType() {
		new HttpJsonAsyncTask.HttpBuilder(getActivity())
				.setGet()
				.setUrl(Urls.queryUserHealthDeType.getValue())
				.putParams("year", posYear)
				.putToken(TokenUtil.getToken(getActivity()))
				.setShowErrorAlert()
				.setHttpCallback2(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean success, String result,
							HttpJsonAsyncOptions options) {
						if (success) {
							// The types come from the userHealthList array; if it is missing
							// nothing changes and the info query is not sent.
							final JSONArray arr = JSONObject.parseObject(result)
									.getJSONArray("userHealthList");
							Gson gson = new GsonBuilder().setDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss").create();
							if (arr != null) {
								// Cleared before refilling so that a repeated query does not
								// duplicate entries.
								deType.clear();
								userHealthCheck = gson.fromJson(
										arr.toJSONString(),
										new TypeToken<List<UserHealthCheckResult>>() {
										}.getType());
								// Each record adds its detype in order, e.g. three records give
								// three dialog items, with the first one preselected.
								for (int i = 0; i < userHealthCheck.size(); i++) {
									deType.add(userHealthCheck.get(i)
											.getDetype());
								}
								if (deType.size() > 0) {
									mDropDeType.setText(deType.get(0));
									strDeType = mDropDeType.getText()
											.toString();
								} else {
									// With no types, placeholder text is shown and an empty type
									// string is sent, so the info query still runs for the year.
									mDropDeType.setText("暫無體檢項目");
									strDeType = "";
								}
								// Chained here so that the info query runs only after strDeType
								// has been set.
								queryHealthCheckInfo();
							}
						}
					}
				}).execute();
	}

	/**
	 * 体检项目选择对话框
	 */
	private void showHealthDetype() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The items are an array copy of deType taken when the dialog is built.
		builder.setItems(deType.toArray(new String[0]),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ListView listview = ((AlertDialog) dialog)
								.getListView();
						// The tapped item is read back from the dialog's own list adapter, which
						// holds the same strings, e.g. which = 2 gives the third type.
						Object checkedItem = listview.getAdapter().getItem(
								which);
						dialog.dismiss();
						mDropDeType.setText((String) checkedItem);
						strDeType = mDropDeType.getText().toString();
						queryHealthCheckInfo();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 查询体检信息方法
	 */
	private void queryHealthCheckInfo() {
		String url = Urls.queryHealthCheckInfo.getValue();
		String token = TokenUtil.getToken(getActivity());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("year", posYear);
		map.put("strDeType", strDeType);
		HttpJsonAsyncTask.request(getActivity(), new HttpJsonAsyncOptions(true,
				"信息加載中，請稍候！", true, RequestType.POST, url, map, token,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					@SuppressLint({ "SimpleDateFormat", "RtlHardcoded" })
					public void callback(boolean success, String result,
							HttpJsonAsyncOptions options) {
						if (success) {
							// The record comes from the userHealth object; a missing object leaves
							// every view as it was.
							JSONObject res = JSONObject.parseObject(result)
									.getJSONObject("userHealth");
							if (res != null) {
								userHealthResult = new GsonBuilder()
										.setDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss")
										.create()
										.fromJson(res.toJSONString(),
												UserHealthCheckResult.class);
								// A parsed record hides the no-info text and shows the drop-down;
								// the else branch does the reverse.
								if (userHealthResult != null) {
									mHealthNoInfo
											.setVisibility(android.view.View.GONE);
									mDropDownLayout
											.setVisibility(android.view.View.VISIBLE);
								} else {
									mHealthNoInfo
											.setVisibility(android.view.View.VISIBLE);
									mDropDownLayout
											.setVisibility(android.view.View.GONE);
								}
								// The employee line joins the employee number and name with a
								// hyphen.
								mEmpNo.setText(userHealthResult.getEmpNo() + "-"
										+ userHealthResult.getEmpName());
								if (userHealthResult.getDeitem() != null) {
									// Present text gets a four-space indent and left alignment,
									// while the placeholder in the else branch is right-aligned.
									mDeitem.setText("    "
											+ userHealthResult.getDeitem());
									mDeitem.setGravity(Gravity.LEFT);
								} else {
									mDeitem.setText("暫無體檢項目記錄");
									mDeitem.setGravity(Gravity.RIGHT);
								}
								mDedate.setText(userHealthResult.getDedate());
								mDeor.setText(userHealthResult
										.getDeorganization());
								mResult.setText(userHealthResult.getDeresult());

								if (userHealthResult.getDemanage() != null) {
									// The advice is trimmed before the indent is added, so its
									// only leading whitespace is the four prefixed spaces.
									mDemanage
											.setText("    "
													+ userHealthResult
															.getDemanage()
															.trim());
									mDemanage.setGravity(Gravity.LEFT);
								} else {
									mDemanage.setText("暫無體檢建議");
									mDemanage.setGravity(Gravity.RIGHT);
								}
							}
						}
					}
				}));
	}

	@Override
	public void initFragmentData() {
		queryDeType();
	}

}
