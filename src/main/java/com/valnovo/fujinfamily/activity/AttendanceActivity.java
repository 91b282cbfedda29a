/*
 * Hosts four attendance views (day, week, month and date range) in one container and switches
 * among them with four text buttons. Each button passes a tag string to showFragment. showFragment
 * finds the fragment with that tag or creates it, shows it, hides whichever fragment was visible,
 * and restyles the buttons so only the chosen one is black and bold. Fragments are hidden rather
 * than removed, so each keeps its state after the first visit. onCreate reads the start date from
 * an intent extra, and it reaches only the day fragment, as an argument when that fragment is
 * first created.
 */
package com.valnovo.fujinfamily.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.fragment.AttendanceByDateAreaFragment;
import com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment;
import com.valnovo.fujinfamily.activity.fragment.AttendanceByMonthFragment;
import com.valnovo.fujinfamily.activity.fragment.AttendanceByWeekFragment;

import java.util.Date;
import java.util.List;

public class AttendanceActivity extends BaseActivity {
	/**
	 * The four switch buttons. showFragment resets all of them before highlighting one, so
	 * onCreate must bind them before its first showFragment call.
	 */
	private TextView dateQueryBtn;
	private TextView weekQueryBtn;
	private TextView monthQueryBtn;
	private TextView rangeQueryBtn;
	/**
	 * Start date for the day view. It stays null when the extra is zero or negative, and
	 * showFragment then passes 0 instead.
	 */
	private Date initDate;

	/**
	 * Tags are compared as literal strings, so the button's string, the fragment tag and the
	 * styling branch must be identical. An unmatched tag only shows a toast and logs an error; no
	 * fragment changes.
	 */
	private void showFragment(String searchByDateFlag) {
		if (searchByDateFlag == null) {
			Toast.makeText(this, "App內部錯誤，Attendance Flag為空", Toast.LENGTH_SHORT).show();
			Log.e("AttendanceActivity", "考勤fragment flag不能為空");
		} else {
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> fragments = fm.getFragments();
			Fragment foundFragment = null;
			Fragment visibleFragment = null;
			// A single pass records the last non-hidden fragment as visible and the tag match as
			// found; the same fragment can be both.
			if (fragments != null) {
				for (Fragment f : fragments) {
					if (!f.isHidden())
						if (searchByDateFlag.equals(f.getTag()))
							visibleFragment = foundFragment = f;
						else
							visibleFragment = f;
					else if (searchByDateFlag.equals(f.getTag()))
						foundFragment = f;
				}
			}
			// If the requested fragment is already the visible one, nothing happens, not even
			// restyling. Trace: the first call adds the day view and hides nothing; tapping week
			// adds week and hides day; tapping day again shows the hidden day view and hides week.
			if (foundFragment == null || visibleFragment != foundFragment) {
				if (foundFragment == null) {
					Fragment fragment = null;
					if (searchByDateFlag
							.equals("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment")) {
						Bundle args = new Bundle();
						// 0L means no date, matching onCreate, which leaves initDate null for
						// values at or below zero.
						args.putLong("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date",
								initDate == null ? 0L : initDate.getTime());
						fragment = new AttendanceByDayFragment();
						fragment.setArguments(args);
					} else if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.AttendanceByWeekFragment")) {
						fragment = new AttendanceByWeekFragment();
					} else if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.AttendanceByMonthFragment")) {
						fragment = new AttendanceByMonthFragment();
					} else if (searchByDateFlag
							.equals("com.valnovo.fujinfamily.activity.AttendanceByDateAreaFragment")) {
						fragment = new AttendanceByDateAreaFragment();
					} else {
						Toast.makeText(this, "App內部錯誤，無匹配的Attendance", Toast.LENGTH_SHORT).show();
						Log.e("AttendanceActivity", "無匹配的Attendance fragment");
						return;
					}

					if (visibleFragment == null)
						fm.beginTransaction().add(R.id.fragmentContainer, fragment, searchByDateFlag).commit();
					else
						fm.beginTransaction().add(R.id.fragmentContainer, fragment, searchByDateFlag)
								.hide(visibleFragment).commit();
				} else if (visibleFragment == null)
					fm.beginTransaction().show(foundFragment).commit();
				else
					fm.beginTransaction().show(foundFragment).hide(visibleFragment).commit();

				// Every button is reset before the selected one is marked, so only one stays
				// highlighted after a switch.
				dateQueryBtn.setTextColor(Color.WHITE);
				weekQueryBtn.setTextColor(Color.WHITE);
				monthQueryBtn.setTextColor(Color.WHITE);
				rangeQueryBtn.setTextColor(Color.WHITE);

				dateQueryBtn.setTypeface(Typeface.DEFAULT);
				weekQueryBtn.setTypeface(Typeface.DEFAULT);
				monthQueryBtn.setTypeface(Typeface.DEFAULT);
				rangeQueryBtn.setTypeface(Typeface.DEFAULT);

				if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment")) {
					dateQueryBtn.setTextColor(Color.BLACK);
					dateQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.AttendanceByWeekFragment")) {
					weekQueryBtn.setTextColor(Color.BLACK);
					weekQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.AttendanceByMonthFragment")) {
					monthQueryBtn.setTextColor(Color.BLACK);
					monthQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (searchByDateFlag.equals("com.valnovo.fujinfamily.activity.AttendanceByDateAreaFragment")) {
					rangeQueryBtn.setTextColor(Color.BLACK);
					rangeQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is absent, the current time is used. Only an explicit value of zero or
		// less leaves initDate null.
		Long initDateMilis = getIntent().getLongExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date", System.currentTimeMillis());
		if (initDateMilis > 0L)
			this.initDate = new Date(initDateMilis);

		setContentView(R.layout.activity_attendance);
		this.setTitle("考勤班別");

		dateQueryBtn = (TextView) findViewById(R.id.dateQueryBtn);
		weekQueryBtn = (TextView) findViewById(R.id.weekQueryBtn);
		monthQueryBtn = (TextView) findViewById(R.id.monthQueryBtn);
		rangeQueryBtn = (TextView) findViewById(R.id.rangeQueryBtn);

		dateQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment");
			}
		});
		weekQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment("com.valnovo.fujinfamily.activity.AttendanceByWeekFragment");
			}
		});
		monthQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment("com.valnovo.fujinfamily.activity.AttendanceByMonthFragment");
			}
		});
		rangeQueryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment("com.valnovo.fujinfamily.activity.AttendanceByDateAreaFragment");
			}
		});

		// The day view is the first one shown; when no fragments exist yet it is added without
		// hiding anything.
		showFragment("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment");
	}

}
