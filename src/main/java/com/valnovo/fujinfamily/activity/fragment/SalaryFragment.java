/*
 * Shows one month's salary record for the signed-in user and lets the user sign for it. On
 * creation it asks the server for the first and last months that have salary data, stores them as
 * navigation bounds, jumps to the last month and loads its details. The previous and next arrows
 * and a month picker then load other months through the same detail query, which also moves the
 * current year and month and re-evaluates the arrows. Each detail reply either fills the labels or
 * clears them, and remembers the first unsigned month it sees so that closing the screen can
 * prompt the user to sign it. Network callbacks hand their view updates to a shared Handler.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.MonthPickerDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SalaryFragment extends BaseFragment {
	/**
	 * Argument keys read in onCreate; if either value is missing or not above zero, the fragment
	 * starts at the previous calendar month instead.
	 */
	public static final String INIT_YEAR = "com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_year";
	public static final String INIT_MONTH = "com.valnovo.fujinfamily.activity.fragment.SalaryFragment.init_month";
	private static final String TAG = "SalaryFragment";
	/**
	 * Static reference shared by newInstance, getInstance and onDestroy, so it keeps the fragment
	 * reachable until it is destroyed or replaced.
	 */
	private static SalaryFragment fragment;
	private TextView mEmptyView;
	private View mSalaryContentView;
	private TextView mDatePickerTxt;
	private TextView mBaseDateCountValTxt;
	private TextView mNormalTimePayValTxt;
	private TextView mTestPositionPayValTxt;
	private TextView mPositionPayValTxt;
	private TextView mTechPayValTxt;
	private TextView mSpecPositionPayValTxt;
	private TextView mSkillPayValTxt;
	private TextView mNightPayValTxt;
	private TextView mHotPayValTxt;
	private TextView mTeacherPayValTxt;
	private TextView mG1TimeValTxt;
	private TextView mG1PayValTxt;
	private TextView mG3TimeValTxt;
	private TextView mG3PayValTxt;
	private TextView mG2TimeValTxt;
	private TextView mG2PayValTxt;
	private TextView mAdd1PayValTxt;
	private TextView mAdd2PayValTxt;
	private TextView mBonus1PayValTxt;
	private TextView mBonus2PayValTxt;
	private TextView mAbsentTimeValTxt;
	private TextView mAbsentPayValTxt;
	private TextView mAwayTimeValTxt;
	private TextView mAwayPayValTxt;
	private TextView mSickTimeValTxt;
	private TextView mSickPayValTxt;
	private TextView mTreatTimeValTxt;
	private TextView mTreatPayValTxt;
	private TextView mLateTimeValTxt;
	private TextView mLatePayValTxt;
	private TextView mTotalPayValTxt;
	private TextView mHospitalPayValTxt;
	private TextView mGongPayValTxt;
	private TextView mReduce1PayValTxt;
	private TextView mReduce2PayValTxt;
	private TextView mSocialPayValTxt;
	private TextView mHousePayValTxt;
	private TextView mPersonTaxPayValTxt;
	private TextView mGoodsPayValTxt;
	private TextView mAccomPayValTxt;
	private TextView mFoodPayValTxt;
	private TextView mRealPayValTxt;
	private TextView mBankNameValTxt;
	private TextView mBankNoValTxt;
	private TextView mCardExceptionValTxt;
	private TextView mCardExceptionPayTxt;
	private TextView mYearBoundsTxt;
	private TextView mYearBoundsAddTxt;
	private TextView mYearBoundsReduceTxt;
	private TextView mYearBoundsTaxTxt;
	private TextView mYearBoundsRealTxt;
	private View mYearBoundsContainer;
	private Button mQianShouBtn;
	/**
	 * Id of the record on screen, sent when signing; null whenever no record is loaded, which the
	 * sign button checks before doing anything.
	 */
	private Long mSalaryId;

	private ImageView mPreDateBtn;
	private ImageView mNextDateBtn;

	private MonthPickerDialog mDatePickerDialog;

	/**
	 * Current year and 1-based month (1 to 12); the picker dialog gets mMonth - 1 because
	 * DatePicker months are 0-based.
	 */
	private int mYear;
	private int mMonth;
	/**
	 * Navigation bounds; -1 means not yet known. With the minimum unknown the previous arrow is
	 * disabled, and with the maximum at -1 any real year exceeds it, so the next arrow is disabled
	 * too.
	 */
	private int mMinYear = -1;
	private int mMinMonth = -1;
	private int mMaxYear = -1;
	private int mMaxMonth = -1;
	private Handler mHandler = new Handler();
	/**
	 * True while no unsigned month is pending. The first unsigned record seen sets it false and
	 * fills the three fields below; signing that same month resets all four.
	 */
	private boolean isSign = true;
	private int unSignYear;
	private int unSignMonth;
	private Long unSignId;

	public static SalaryFragment newInstance(int year, int month) {
		Bundle args = new Bundle();
		args.putInt(INIT_YEAR, year);
		args.putInt(INIT_MONTH, month);
		// Each call replaces the shared static instance that getInstance returns; onDestroy clears
		// it.
		fragment = new SalaryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns the shared instance, creating one without arguments if none exists; such an instance
	 * starts at the previous calendar month because onCreate finds no year or month.
	 */
	public static SalaryFragment getInstance() {
		if (fragment == null)
			fragment = new SalaryFragment();
		return fragment;
	}

	@Override
	public void onDestroy() {
		// The identity check stops an older instance being destroyed from clearing a newer one
		// that newInstance has since installed.
		if (fragment == this)
			fragment = null;
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle("薪資詳情");
		Bundle args = getArguments();
		int initYear = 0;
		int initMonth = 0;
		if (args != null) {
			initYear = args.getInt(INIT_YEAR, 0);
			initMonth = args.getInt(INIT_MONTH, 0);
		}

		// Without usable arguments the previous month is chosen: called in January, Calendar.MONTH
		// gives 0, so mMonth is 1 and the branch below rolls it back to month 12 of the previous
		// year.
		if (initYear > 0 && initMonth > 0) {
			mYear = initYear;
			mMonth = initMonth;
		} else {
			Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH) + 1;

			if (mMonth == 1) {
				--mYear;
				mMonth = 12;
			} else
				--mMonth;
		}

		// Starts the bounds request; its reply overwrites mYear and mMonth with the last available
		// month, including a month passed in through the arguments.
		queryMinSalaryDate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_salary, container, false);

		mPreDateBtn = (ImageView) v.findViewById(R.id.preMonthBtn);
		// Only the previous arrow gets an initial tint here; refreshMonthBtns, run from
		// initFragmentData below, sets the final tint and enabled state of both arrows.
		mPreDateBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		mNextDateBtn = (ImageView) v.findViewById(R.id.nextMonthBtn);
		mDatePickerTxt = (TextView) v.findViewById(R.id.datePickerTxt);
		mSalaryContentView = v.findViewById(R.id.salaryContentView);
		mBaseDateCountValTxt = (TextView) v.findViewById(R.id.base_date_count_val_txt);
		mNormalTimePayValTxt = (TextView) v.findViewById(R.id.normal_time_pay_val_txt);
		mTestPositionPayValTxt = (TextView) v.findViewById(R.id.test_position_pay_val_txt);
		mPositionPayValTxt = (TextView) v.findViewById(R.id.position_pay_val_txt);
		mTechPayValTxt = (TextView) v.findViewById(R.id.tech_pay_val_txt);
		mSpecPositionPayValTxt = (TextView) v.findViewById(R.id.spec_position_pay_val_txt);
		mSkillPayValTxt = (TextView) v.findViewById(R.id.skill_pay_val_txt);
		mNightPayValTxt = (TextView) v.findViewById(R.id.night_pay_val_txt);
		mHotPayValTxt = (TextView) v.findViewById(R.id.hot_pay_val_txt);
		mTeacherPayValTxt = (TextView) v.findViewById(R.id.teacher_pay_val_txt);
		mG1TimeValTxt = (TextView) v.findViewById(R.id.g1_time_val_txt);
		mG1PayValTxt = (TextView) v.findViewById(R.id.g1_pay_val_txt);
		mG3TimeValTxt = (TextView) v.findViewById(R.id.g3_time_val_txt);
		mG3PayValTxt = (TextView) v.findViewById(R.id.g3_pay_val_txt);
		mG2TimeValTxt = (TextView) v.findViewById(R.id.g2_time_val_txt);
		mG2PayValTxt = (TextView) v.findViewById(R.id.g2_pay_val_txt);
		mAdd1PayValTxt = (TextView) v.findViewById(R.id.add1_pay_val_txt);
		mAdd2PayValTxt = (TextView) v.findViewById(R.id.add2_pay_val_txt);
		mBonus1PayValTxt = (TextView) v.findViewById(R.id.bonus1_pay_val_txt);
		mBonus2PayValTxt = (TextView) v.findViewById(R.id.bonus2_pay_val_txt);
		mAbsentTimeValTxt = (TextView) v.findViewById(R.id.absent_time_val_txt);
		mAbsentPayValTxt = (TextView) v.findViewById(R.id.absent_pay_val_txt);
		mAwayTimeValTxt = (TextView) v.findViewById(R.id.away_time_val_txt);
		mAwayPayValTxt = (TextView) v.findViewById(R.id.away_pay_val_txt);
		mSickTimeValTxt = (TextView) v.findViewById(R.id.sick_time_val_txt);
		mSickPayValTxt = (TextView) v.findViewById(R.id.sick_pay_val_txt);
		mTreatTimeValTxt = (TextView) v.findViewById(R.id.treat_time_val_txt);
		mTreatPayValTxt = (TextView) v.findViewById(R.id.treat_pay_val_txt);
		mLateTimeValTxt = (TextView) v.findViewById(R.id.late_time_val_txt);
		mLatePayValTxt = (TextView) v.findViewById(R.id.late_pay_val_txt);
		mCardExceptionValTxt = (TextView) v.findViewById(R.id.card_exception_time_val_txt);
		mCardExceptionPayTxt = (TextView) v.findViewById(R.id.card_exception_pay_val_txt);
		mTotalPayValTxt = (TextView) v.findViewById(R.id.total_pay_val_txt);
		mHospitalPayValTxt = (TextView) v.findViewById(R.id.hospital_pay_val_txt);
		mGongPayValTxt = (TextView) v.findViewById(R.id.gong_pay_val_txt);
		mReduce1PayValTxt = (TextView) v.findViewById(R.id.reduce1_pay_val_txt);
		mReduce2PayValTxt = (TextView) v.findViewById(R.id.reduce2_pay_val_txt);
		mSocialPayValTxt = (TextView) v.findViewById(R.id.social_pay_val_txt);
		mHousePayValTxt = (TextView) v.findViewById(R.id.house_pay_val_txt);
		mPersonTaxPayValTxt = (TextView) v.findViewById(R.id.person_tax_pay_val_txt);
		mGoodsPayValTxt = (TextView) v.findViewById(R.id.goods_pay_val_txt);
		mAccomPayValTxt = (TextView) v.findViewById(R.id.accom_pay_val_txt);
		mFoodPayValTxt = (TextView) v.findViewById(R.id.food_pay_val_txt);
		mRealPayValTxt = (TextView) v.findViewById(R.id.real_pay_val_txt);
		mBankNameValTxt = (TextView) v.findViewById(R.id.bank_name_val_txt);
		mBankNoValTxt = (TextView) v.findViewById(R.id.bank_no_val_txt);
		mYearBoundsContainer = v.findViewById(R.id.year_bouns_container);
		mYearBoundsTxt = (TextView) v.findViewById(R.id.year_bonus_val_txt);
		mYearBoundsAddTxt = (TextView) v.findViewById(R.id.year_bonus_add_val_txt);
		mYearBoundsReduceTxt = (TextView) v.findViewById(R.id.year_bonus_reduce_val_txt);
		mYearBoundsTaxTxt = (TextView) v.findViewById(R.id.year_bonus_tax_val_txt);
		mYearBoundsRealTxt = (TextView) v.findViewById(R.id.year_bonus_real_val_txt);
		mQianShouBtn = (Button) v.findViewById(R.id.qianshouBtn);
		mEmptyView = (TextView) v.findViewById(R.id.emptyView);

		// The picker reports a 0-based monthOfYear, so adding 1 converts it to the 1-based month
		// the query expects. Its initial date is taken from mYear and mMonth at view creation.
		mDatePickerDialog = new MonthPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				querySalaryDetailByEmpNoAndDate(year, monthOfYear + 1);
			}
		}, mYear, mMonth - 1, 1);

		mDatePickerTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePickerDialog.show();
				// Re-syncs the picker to the month now on screen, since the dialog was built with
				// the values current when the view was created.
				mDatePickerDialog.updateDate(mYear, mMonth - 1, 1);
			}
		});

		mPreDateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int queryMonth;
				int queryYear;
				// Steps back one month with year wrap: month 1 of year Y becomes month 12 of Y -
				// 1. No bound is checked here; refreshMonthBtns disables this arrow at the lower
				// bound.
				if (mMonth == 1) {
					queryMonth = 12;
					queryYear = mYear - 1;
				} else {
					queryMonth = mMonth - 1;
					queryYear = mYear;
				}
				querySalaryDetailByEmpNoAndDate(queryYear, queryMonth);
			}
		});

		mNextDateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int queryMonth;
				int queryYear;
				// Steps forward with year wrap: month 12 of year Y becomes month 1 of Y + 1; the
				// upper bound is enforced only by the arrow's enabled state.
				if (mMonth == 12) {
					queryMonth = 1;
					queryYear = mYear + 1;
				} else {
					queryYear = mYear;
					queryMonth = mMonth + 1;
				}
				querySalaryDetailByEmpNoAndDate(queryYear, queryMonth);
			}
		});

		mQianShouBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mSalaryId is null after resetAllFields, so a click with no record loaded sends
				// nothing.
				if (mSalaryId != null)
					signSalary(mYear, mMonth, mSalaryId);
			}
		});

		// Until the bounds reply arrives both bounds are -1, so this first refresh leaves both
		// arrows disabled.
		initFragmentData();
		return v;
	}

	/**
	 * Compares (year, month) pairs in order, year first. With a maximum of month 6 in year Y, the
	 * next arrow is enabled at Y/5 and disabled at Y/6 or any later month.
	 */
	private void refreshMonthBtns() {
		if (!(mYear > mMaxYear || (mYear == mMaxYear && mMonth >= mMaxMonth))) {
			mNextDateBtn.setEnabled(true);
			mNextDateBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
		} else {
			mNextDateBtn.setEnabled(false);
			mNextDateBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		}

		// An unknown lower bound disables the previous arrow outright; otherwise it is disabled at
		// or before the first month.
		if (mMinYear == -1 && mMinMonth == -1) {
			mPreDateBtn.setEnabled(false);
			mPreDateBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
		} else {
			if (mYear < mMinYear || (mYear == mMinYear && mMonth <= mMinMonth)) {
				mPreDateBtn.setEnabled(false);
				mPreDateBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
			} else {
				mPreDateBtn.setEnabled(true);
				mPreDateBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	/**
	 * Fetches the first and last months with salary data; the reply is parsed as JSON with
	 * salaryStartDate and salaryEndDate in the yyyy-MM-dd'T'HH:mm:ss pattern.
	 */
	private void queryMinSalaryDate() {
		String token = TokenUtil.getToken(getActivity());
		HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在加載中...", true, RequestType.GET,
				Urls.querySalaryInfoStartDate.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
						if (isSuccess) {
							JSONObject obj = JSONObject.parseObject(result);
							String startDateStr = obj.getString("salaryStartDate");
							String endDateStr = obj.getString("salaryEndDate");
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
							// Both strings must be non-blank; otherwise the reply is ignored: the
							// bounds stay -1 and no detail query is made.
							if (startDateStr != null && startDateStr.trim().length() != 0 && endDateStr != null
									&& endDateStr.trim().length() != 0) {
								Date startDate = null;
								Date endDate = null;
								// Both parses share one try block, so if the start date fails the
								// end date is never parsed and stays null; if only the end date
								// fails, the start date is kept. A toast is shown either way and
								// the code goes on with whatever parsed.
								try {
									startDate = sdf.parse(startDateStr);
									endDate = sdf.parse(endDateStr);
								} catch (ParseException e) {
									Toast.makeText(getActivity(), "日期格式無法識別", Toast.LENGTH_SHORT).show();
								}

								Calendar calendar = Calendar.getInstance(Locale.CHINESE);

								if (startDate != null) {
									calendar.setTime(startDate);
									mMinYear = calendar.get(Calendar.YEAR);
									// Calendar.MONTH is 0-based, so +1 gives the 1-based month
									// used everywhere in this class.
									mMinMonth = calendar.get(Calendar.MONTH) + 1;
								}

								calendar = Calendar.getInstance(Locale.CHINESE);

								if (endDate != null) {
									calendar.setTime(endDate);
									mMaxYear = calendar.get(Calendar.YEAR);
									mMaxMonth = calendar.get(Calendar.MONTH) + 1;
									// The current month jumps to the last available one; if the
									// end date did not parse, the month chosen in onCreate is
									// kept.
									mYear = mMaxYear;
									mMonth = mMaxMonth;
								}
								// The detail query refreshes the arrows itself; the posted refresh
								// below runs once more after the new bounds are in place.
								querySalaryDetailByEmpNoAndDate(mYear, mMonth);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										refreshMonthBtns();
									}

								});
							}
						}
					}
				});
		HttpJsonAsyncTask.request(getActivity(), opt);

	}

	/**
	 * Moves the current month before sending the request, so the header and arrows show the
	 * requested month whatever the reply turns out to be.
	 */
	private void querySalaryDetailByEmpNoAndDate(final int year, final int month) {
		mYear = year;
		mMonth = month;
		refreshMonthBtns();
		// Pads the month to two digits for the header, e.g. 3 becomes "03" while 11 stays "11".
		DecimalFormat df = new DecimalFormat("00");
		mDatePickerTxt.setText(getString(R.string.hr_month_picker_txt, mYear, df.format(mMonth)));

		RequestType rt = RequestType.GET;
		String url = Urls.querySalaryDetailByEmpNoAndDate.getValue();
		String token = TokenUtil.getToken(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("year", year);
		params.put("month", month);
		HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, year + "年" + month + "月" + "薪資信息加載中", true, rt, url,
				params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
						if (isSuccess) {
							// A reply without a "salary" object is treated as no record for that
							// month and goes to the clearing branch below.
							final JSONObject salary = JSON.parseObject(result).getJSONObject("salary");
							if (salary != null) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										// Stored so the sign button and FragmentClose can refer to
										// this record.
										mSalaryId = salary.getLong("salaryInfoId");
										String signStatus = salary.getString("signStatus");
										// Status "1" means already signed and disables the button;
										// any other value, including a missing one, leaves it
										// enabled.
										if ("1".equals(signStatus))
											setQianshouBtnY();
										else {
											// Only the first unsigned month is remembered; later
											// unsigned months do not overwrite it until signing
											// that month sets isSign back to true.
											if (isSign) {
												isSign = false;
												unSignYear = year;
												unSignMonth = month;
												unSignId = mSalaryId;
											}
											setQianshouBtnN();
										}
										// Each label receives the raw string from its JSON key,
										// with no number formatting.
										mBaseDateCountValTxt.setText(salary.getString("countDay"));
										mNormalTimePayValTxt.setText(salary.getString("baseSal"));
										mTestPositionPayValTxt.setText(salary.getString("examPostAll"));
										mPositionPayValTxt.setText(salary.getString("businessAll"));
										mTechPayValTxt.setText(salary.getString("abilityAdd"));
										mSpecPositionPayValTxt.setText(salary.getString("specialPostAll"));
										mSkillPayValTxt.setText(salary.getString("skillsAll"));
										mNightPayValTxt.setText(salary.getString("supperAssistant"));
										mHotPayValTxt.setText(salary.getString("highTemperatureAll"));
										mTeacherPayValTxt.setText(salary.getString("instructorHourPay"));
										mG1TimeValTxt.setText(salary.getString("overtimeFir"));
										mG1PayValTxt.setText(salary.getString("overtimePayFir"));
										mG3TimeValTxt.setText(salary.getString("overtimeThr"));
										mG3PayValTxt.setText(salary.getString("overtimePayThr"));
										mG2TimeValTxt.setText(salary.getString("overtimeSen"));
										mG2PayValTxt.setText(salary.getString("overtimePaySen"));
										mAdd1PayValTxt.setText(salary.getString("addItemsFir"));
										mAdd2PayValTxt.setText(salary.getString("addItemsSen"));
										mBonus1PayValTxt.setText(salary.getString("bonus1"));
										mBonus2PayValTxt.setText(salary.getString("bonus2"));
										mAbsentTimeValTxt.setText(salary.getString("unworkDay"));
										mAbsentPayValTxt.setText(salary.getString("unworkDeduct"));
										mAwayTimeValTxt.setText(salary.getString("lavDay"));
										mAwayPayValTxt.setText(salary.getString("lavDeduct"));
										mSickTimeValTxt.setText(salary.getString("sickLavDay"));
										mSickPayValTxt.setText(salary.getString("sickLavDeduct"));
										mTreatTimeValTxt.setText(salary.getString("medicalDay"));
										mTreatPayValTxt.setText(salary.getString("medicalDeduct"));
										mLateTimeValTxt.setText(salary.getString("lateworkMin"));
										mLatePayValTxt.setText(salary.getString("lateworkDeduct"));
										mCardExceptionValTxt.setText(salary.getString("swingCardExceptCount"));
										mCardExceptionPayTxt.setText(salary.getString("swingCardExceptDeduct"));
										mTotalPayValTxt.setText(salary.getString("shouldPaySalay"));
										mHospitalPayValTxt.setText(salary.getString("medicalCliam"));
										mGongPayValTxt.setText(salary.getString("activityMoney"));
										mReduce1PayValTxt.setText(salary.getString("otherReduceItems"));
										mReduce2PayValTxt.setText(salary.getString("otherReduceItems2"));
										mSocialPayValTxt.setText(salary.getString("socialSecurityDeduct"));
										mHousePayValTxt.setText(salary.getString("housingFund"));
										mPersonTaxPayValTxt.setText(salary.getString("scottare"));
										mGoodsPayValTxt.setText(salary.getString("goodsDeduct"));
										mAccomPayValTxt.setText(salary.getString("dormtoryPay"));
										mFoodPayValTxt.setText(salary.getString("foodPay"));
										mRealPayValTxt.setText(salary.getString("realPaySalary"));
										mBankNameValTxt.setText(salary.getString("bank"));
										mBankNoValTxt.setText(salary.getString("acctno"));
										// The content block is made visible only after every label
										// has been filled.
										mSalaryContentView.setVisibility(View.VISIBLE);

										// The year bonus block shows only when the due or real
										// amount parses to a number above zero. With "0" and ""
										// both fail the test and the block hides; with "0" and
										// "1200.5" the second passes and the block shows.
										String mYearBoundsVal = salary.getString("yearPrizeShouldPay");
										String mYearBoundsReal = salary.getString("yearPrizeRealPay");
										if ((mYearBoundsVal != null && mYearBoundsVal.trim().length() > 0)
												|| (mYearBoundsReal != null && mYearBoundsReal.trim().length() > 0)) {
											Float mYearBoundsValF = null, mYearBoundsRealF = null;
											// Each value is parsed on its own. One that fails,
											// including when it is null, stays null without
											// affecting the other.
											try {
												mYearBoundsValF = Float.valueOf(mYearBoundsVal);
											} catch (Exception e) {
												Log.e(TAG, "獎金轉換異常", e);
											}
											try {
												mYearBoundsRealF = Float.valueOf(mYearBoundsReal);
											} catch (Exception e) {
												Log.e(TAG, "獎金轉換異常", e);
											}
											if ((mYearBoundsValF != null && mYearBoundsValF > 0)
													|| (mYearBoundsRealF != null && mYearBoundsRealF > 0)) {
												// The raw strings are displayed; the parsed floats
												// are used only to decide visibility.
												mYearBoundsTxt.setText(mYearBoundsVal);
												mYearBoundsAddTxt.setText(salary.getString("yearPrizeAddItems"));
												mYearBoundsReduceTxt.setText(salary.getString("yearPrizeReduceItems"));
												mYearBoundsTaxTxt.setText(salary.getString("yearPrizeTax"));
												mYearBoundsRealTxt.setText(mYearBoundsReal);
												mYearBoundsContainer.setVisibility(View.VISIBLE);
											} else
												mYearBoundsContainer.setVisibility(View.GONE);
										} else
											mYearBoundsContainer.setVisibility(View.GONE);
									}
								});
							} else {
								// No record for this month: labels are cleared and hidden, and the
								// button is re-enabled, though with mSalaryId now null a click
								// sends nothing.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										resetAllFields();
										setQianshouBtnN();
									}
								});
							}
							// Posted after every successful reply, with or without a record, so
							// the arrows follow the month just queried.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									refreshMonthBtns();
								}

							});
						} else {
							// A failed request also clears every label and mSalaryId, hiding the
							// content.
							resetAllFields();
						}
					}
				});
		HttpJsonAsyncTask.request(getActivity(), opt);
	}

	/**
	 * Signs the given month. A reply whose status is "1" switches the button to the signed state
	 * when that month is on screen;
	 * any other status is shown in a failure toast.
	 */
	private void signSalary(final int year, final int month, long id) {
		RequestType rt = RequestType.GET;
		String url = Urls.signSalary.getValue();
		String token = TokenUtil.getToken(getActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("year", year);
		params.put("month", month);
		params.put("salaryId", id);
		HttpJsonAsyncOptions opt = new HttpJsonAsyncOptions(true, "正在籤收...", true, rt, url, params, null, token,
				new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
						// A failed request produces no message here.
						if (isSuccess) {
							JSONObject salary = JSON.parseObject(result).getJSONObject("salary");
							if (salary != null) {
								String signStatus = salary.getString("signStatus");
								if ("1".equals(signStatus)) {
									Toast.makeText(getActivity(), "成功籤收！", Toast.LENGTH_SHORT).show();
									// If the user moved to another month while the request was
									// pending, the button on screen is left as it is.
									if (year == mYear && month == mMonth)
										setQianshouBtnY();
									// Clears the pending unsigned marker only when the signed
									// month is the one remembered, so FragmentClose stops
									// prompting for it.
									if (year == unSignYear && month == unSignMonth) {
										isSign = true;
										unSignYear = 0;
										unSignMonth = 0;
										unSignId = null;
									}
								} else
									Toast.makeText(getActivity(), "籤收失敗->" + signStatus + "!", Toast.LENGTH_SHORT)
											.show();
							} else {
								Toast.makeText(getActivity(), "籤收失敗!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		HttpJsonAsyncTask.request(getActivity(), opt);

	}

	/**
	 * Empties every label, drops the stored record id and hides both the year bonus block and the
	 * whole content block.
	 */
	private void resetAllFields() {
		mSalaryId = null;
		mBaseDateCountValTxt.setText("");
		mNormalTimePayValTxt.setText("");
		mTestPositionPayValTxt.setText("");
		mPositionPayValTxt.setText("");
		mTechPayValTxt.setText("");
		mSpecPositionPayValTxt.setText("");
		mSkillPayValTxt.setText("");
		mNightPayValTxt.setText("");
		mHotPayValTxt.setText("");
		mTeacherPayValTxt.setText("");
		mG1TimeValTxt.setText("");
		mG1PayValTxt.setText("");
		mG3TimeValTxt.setText("");
		mG3PayValTxt.setText("");
		mG2TimeValTxt.setText("");
		mG2PayValTxt.setText("");
		mAdd1PayValTxt.setText("");
		mAdd2PayValTxt.setText("");
		mBonus1PayValTxt.setText("");
		mBonus2PayValTxt.setText("");
		mAbsentTimeValTxt.setText("");
		mAbsentPayValTxt.setText("");
		mAwayTimeValTxt.setText("");
		mAwayPayValTxt.setText("");
		mSickTimeValTxt.setText("");
		mSickPayValTxt.setText("");
		mTreatTimeValTxt.setText("");
		mTreatPayValTxt.setText("");
		mLateTimeValTxt.setText("");
		mLatePayValTxt.setText("");
		mCardExceptionPayTxt.setText("");
		mCardExceptionValTxt.setText("");
		mTotalPayValTxt.setText("");
		mHospitalPayValTxt.setText("");
		mGongPayValTxt.setText("");
		mReduce1PayValTxt.setText("");
		mReduce2PayValTxt.setText("");
		mSocialPayValTxt.setText("");
		mHousePayValTxt.setText("");
		mPersonTaxPayValTxt.setText("");
		mGoodsPayValTxt.setText("");
		mAccomPayValTxt.setText("");
		mFoodPayValTxt.setText("");
		mRealPayValTxt.setText("");
		mBankNameValTxt.setText("");
		mBankNoValTxt.setText("");
		mYearBoundsTxt.setText("");
		mYearBoundsAddTxt.setText("");
		mYearBoundsReduceTxt.setText("");
		mYearBoundsTaxTxt.setText("");
		mYearBoundsRealTxt.setText("");
		mYearBoundsContainer.setVisibility(View.GONE);
		mSalaryContentView.setVisibility(View.GONE);
	}

	/**
	 * Sets only the text of the empty view; its visibility is not changed here.
	 */
	public void setEmptyView(String message) {
		mEmptyView.setText(message);
	}

	@Override
	public void initFragmentData() {
		refreshMonthBtns();
	}

	/**
	 * Signed state: the button is disabled and shows the signed text.
	 */
	private void setQianshouBtnY() {
		mQianShouBtn.setEnabled(false);
		mQianShouBtn.setText(getString(R.string.qianshou_ok));
	}

	/**
	 * Unsigned state: the button is enabled and shows the sign text.
	 */
	private void setQianshouBtnN() {
		mQianShouBtn.setEnabled(true);
		mQianShouBtn.setText(getString(R.string.qianshou));
	}

	/**
	 * When an unsigned month is pending, asks before closing: one button signs that month and
	 * dismisses the dialog without finishing, the other dismisses it and finishes the activity.
	 * With nothing pending the activity finishes at once.
	 */
	public void FragmentClose() {
		if (!isSign) {
			new CustomDialog.Builder(getActivity()).setTitle("溫馨提示")
					.setMessage("您的" + unSignYear + "年" + unSignMonth + "月薪資未籤收")
					.setNegativeButton("確認籤收", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Uses the remembered month and id, not the month on screen, so the
							// record signed may differ from the one displayed.
							signSalary(unSignYear, unSignMonth, unSignId);
							dialog.dismiss();
						}
					}).setPositiveButton("殘忍拒絕", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getActivity().finish();
						}
					}).create().show();
		} else
			getActivity().finish();
	}
}
