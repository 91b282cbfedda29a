package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import helper.common.shared.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/**
 * Leave-application detail screen. It fills leave times and day counts from the employee's shift
 * on the picked date.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

	@BindView(R.id.detail_jiabie)
	TextView mJiaBie;
	double leaveDays;
	LeaveApplyB leaveApply;
	private CustomerDaterPickerDialog datePickerDialog;
	private String agentEmpNo;
	private String currentValue;
	/**
	 * Picks the fixed funeral-leave span: SANG1 8 days, SANG2 5 days, SANG3 3 days, counted from
	 * the start date.
	 */
	private String funeralCode;
	/**
	 * Picks the fixed 節育假 span: JIE3 2 days, JIE4 1 day, JIE2 14 days. JIE1 is computed by
	 * calculateLeaveDays instead.
	 */
	private String festivalCode;
	/**
	 * Text written back into a date or time field when a picked date is rejected or a time is left
	 * for the user to pick.
	 */
	String defaultDateText;
	private LinearLayout contentLayout;
	/**
	 * Bound to the looper of the thread that creates the fragment, so handleMessage runs on that
	 * thread.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message code 544 is handled; any other code is ignored.
			if (msg.what == 544) {
				mBeanListview.bindLinearLayout();
			}
		}
	};

	// Loads the employee's shift for the given date and fills the leave times from it.
	// pickType: "0" start date, "1" end date, "2" single date.
	public void refreshWorkClassByDate(final String date, final String pickType, final LeaveApplyBB leaveApplyBB, final View getview) {
		RequestType requestType = RequestType.POST;
		String url = Urls.queryEmpClsInfo.getValue();
		// The same date is sent under both "eclsDate" and "date".
		HashMap<String, String> params = CommonUtil.buildParams("eclsDate", date, "date", date);
		String token = CommonHttpUtil.getToken(getActivity());
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, requestType, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccessful, String result, HttpJsonAsyncOptions options) {
				// On a failed request nothing changes: no dialog, and the fields keep their old
				// values.
				if (isSuccessful) {
					JSONObject jsonObject = JSON.parseObject(result);
					// Shift times arrive as local date-times without a zone, so Gson needs this
					// exact pattern to read them.
					Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
					JSON empWorkClassJson = jsonObject.getJSONObject("empWorkClass");
					// With no empWorkClass in the reply, the date is kept and no times are filled.
					if (empWorkClassJson != null) {
						WorkClass empWorkClass = gson.fromJson(empWorkClassJson.toJSONString(), new TypeToken<WorkClass>() {
						}.getType());
						// The shift fields are kept as text because they are shown as-is and
						// parsed again by DateUtil.parseDateTime.
						String workClassNoText = empWorkClass.getWorkClassNo().toString();
						String startTimeAmText = empWorkClass.getWorkStartTimeAm().toString();
						String endTimeAmText = empWorkClass.getWorkEndTimeAm().toString();
						String startTimePmText = empWorkClass.getWorkStartTimePm().toString();
						String endTimePmText = empWorkClass.getWorkEndTimePm().toString();
						// The leave mode is read from detail_jiabie inside getview, while the
						// leave-type tests below read the bound mJiaBie.
						if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "全天假")) {
							// An "OT" shift marks a non-working day, as the dialog states. Only
							// the care, prenatal and maternity types listed here may start or end
							// on one.
							if ("OT".equals(workClassNoText) && !CommonUtil.textEquals(mJiaBie, "看護假") &&
									!CommonUtil.textEquals(mJiaBie, "產檢假") && !CommonUtil.textEquals(mJiaBie, "產假") &&
									!CommonUtil.textEquals(mJiaBie, "產假(生育獎勵假)") && !CommonUtil.textEquals(mJiaBie, "產假(多胞胎生育)") &&
									!CommonUtil.textEquals(mJiaBie, "產假(難產)")) {
								// A rejected date is cleared on the model as well as the screen,
								// so a stale date cannot be submitted. pickType "2" only shows the
								// dialog here.
								if ("0".equals(pickType)) {
									((TextView) getview.findViewById(R.id.detail_kaishi)).setText(defaultDateText);
									leaveApplyBB.setScheduleStartDate(null);
								} else if ("1".equals(pickType)) {
									((TextView) getview.findViewById(R.id.detail_jieshu)).setText(defaultDateText);
									leaveApplyBB.setScheduleEndDate(null);
								}
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							} else {
								// Whole-day leave takes its times from the shift, so both time
								// fields are locked and greyed.
								getview.findViewById(R.id.leave_start_time).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(
										getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(
										getResources().getColor(R.color.grey_8));
								// The start date takes the morning start time, and the end date
								// (pickType "1") takes the afternoon end time.
								if ("0".equals(pickType)) {
									((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
									leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
									// These types need the day count recomputed from the new start
									// date.
									if (CommonUtil.textEquals(mJiaBie, "產假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產檢假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(生育獎勵假)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(多胞胎生育)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(難產)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "看護假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "婚假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG1".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(
												addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview.findViewById(R.id.detail_kaishi)).getText().toString(), 7));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString()));
										// A second request fills the end time from the end date's
										// shift. It is asynchronous, so the lines after it run
										// first. If that date is a non-working shift, the callback
										// later resets the end date while the day counts set here
										// stay. It cannot loop, because pickType "1" never reaches
										// this start-date branch.
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(
												getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("8天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("8天");
										// Fixed-span types set both the applied and the continuous
										// day count to the same value.
										leaveApplyBB.setApplyDays(8.0f);
										leaveApplyBB.setSerialDays(8.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG2".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(
												addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview.findViewById(R.id.detail_kaishi)).getText().toString(), 4));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().
												getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("5天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("5天");
										leaveApplyBB.setApplyDays(5.0f);
										leaveApplyBB.setSerialDays(5.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG3".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 2));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("3天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("3天");
										leaveApplyBB.setApplyDays(3.0f);
										leaveApplyBB.setSerialDays(3.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE3".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 1));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("2天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("2天");
										leaveApplyBB.setApplyDays(2.0f);
										leaveApplyBB.setSerialDays(2.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE4".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 0));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("1天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("1天");
										leaveApplyBB.setApplyDays(1.0f);
										leaveApplyBB.setSerialDays(1.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE2".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 13));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("14天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("14天");
										leaveApplyBB.setApplyDays(14.0f);
										leaveApplyBB.setSerialDays(14.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE1".equals(festivalCode)) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "小產假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									}
								} else if ("1".equals(pickType)) {
									((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
									leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
									// 育兒假(補) recomputes its days only when the end date is picked.
									if (CommonUtil.textEquals(mJiaBie, "育兒假(補)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									}
								}
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天小时假") || CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天小時假")) {
							// Half-day and hour modes work only on a single date (pickType "2")
							// that is a working shift. Anything else clears both schedule dates.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
								// Morning hour leave fixes the start at the morning start and
								// reopens the end time for the user to pick.
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(true);
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(defaultDateText);
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.black));
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天小时假") || CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天小時假")) {
							// Afternoon hour leave fixes the end at the afternoon end and reopens
							// the start time for the user to pick.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(true);
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(defaultDateText);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.black));
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天假")) {
							// Morning half-day runs from the morning start to the morning end and
							// always counts 0.5 day.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimeAmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("0.5天");
								((TextView) getview.findViewById(R.id.detail_tianshu)).setText("0.5天");
								leaveApplyBB.setApplyDays(0.5f);
								leaveApplyBB.setSerialDays(0.5f);
								// Unlike the fixed-span types, half-days also push 0.5 into the
								// per-type totals, keyed by apply type.
								updateLeaveDaysByType(0.5f, leaveApply.getApplyType());
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天假")) {
							// Afternoon half-day uses the afternoon start and end of the shift.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimePmText);
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimePmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("0.5天");
								((TextView) getview.findViewById(R.id.detail_tianshu)).setText("0.5天");
								leaveApplyBB.setApplyDays(0.5f);
								leaveApplyBB.setSerialDays(0.5f);
								updateLeaveDaysByType(0.5f, leaveApply.getApplyType());
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						}
					}
				}
			}
		});
		// The method returns at once. Every view and model change happens later, in the callback
		// above.
		HttpJsonAsyncTask.launch(getActivity(), options);
	}
}
