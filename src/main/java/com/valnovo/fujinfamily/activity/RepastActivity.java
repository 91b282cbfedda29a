/*
 * Hosts four consumption views in one container and fetches consumption records for the one being
 * shown. Flag strings double as fragment tags. showFragment adds a fragment the first time its
 * flag is chosen, then only shows or hides it, so switching back reuses the same instance. It also
 * records the choice in fragmentFlag and currentFragment and restyles the four tab labels.
 * queryConsumeRecords sends a date range to the server and hands the parsed days to
 * currentFragment. It picks the cast by fragmentFlag, so those two fields must always change
 * together.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.fragment.RepastByDateAreaFragment;
import com.valnovo.fujinfamily.activity.fragment.RepastByDayFragment;
import com.valnovo.fujinfamily.activity.fragment.RepastByMonthFragment;
import com.valnovo.fujinfamily.activity.fragment.RepastByWeekFragment;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepastActivity extends BaseActivity {
    private TextView dateQueryBtn;
    private TextView weekQueryBtn;
    private TextView monthQueryBtn;
    private TextView rangeQueryBtn;

    /**
     * Flag of the fragment last made visible by showFragment. queryConsumeRecords reads it to
     * decide which class currentFragment is.
     */
    private String fragmentFlag;
    /**
     * Set in the same step as fragmentFlag, so the casts in queryConsumeRecords match the
     * fragment's real class.
     */
    private Fragment currentFragment;

    /**
     * Makes the fragment tagged with flag the visible one, creating it on first use. When that
     * fragment is already visible, nothing changes, styles included.
     */
    private void showFragment(String flag) {
        // A null flag would fail at flag.equals below, so it stops here with a toast and a log
        // entry.
        if (flag == null) {
            Toast.makeText(this, "App內部錯誤，Repast Flag為空", Toast.LENGTH_SHORT).show();
            Log.e("AttendanceActivity", "考勤fragment flag不能為空");
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();

        Fragment visibleFragment = null;
        Fragment targetFragment = null;

        // Scans every fragment. visibleFragment ends as the last one not hidden, and
        // targetFragment as the one tagged with flag, hidden or not. Example: after going from the
        // day tab to week, the list holds day (hidden) and week (shown). Choosing day then gives
        // visibleFragment = week and targetFragment = day, so day is shown and week hidden.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (!fragment.isHidden()) {
                    visibleFragment = fragment;
                    if (flag.equals(fragment.getTag())) {
                        targetFragment = fragment;
                    }
                } else {
                    if (flag.equals(fragment.getTag())) {
                        targetFragment = fragment;
                    }
                }
            }
        }

        // Proceeds only when the target does not exist yet or differs from the visible fragment.
        if (targetFragment == null || visibleFragment != targetFragment) {
            if (targetFragment == null) {
                // The daily flag names RepastFragment but creates a RepastByDayFragment. The flag,
                // not the class, is the tag used to find it later.
                if ("com.valnovo.fujinfamily.activity.RepastFragment".equals(flag)) {
                    targetFragment = new RepastByDayFragment();
                } else if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(flag)) {
                    targetFragment = new RepastByDateAreaFragment();
                } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(flag)) {
                    targetFragment = new RepastByWeekFragment();
                } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(flag)) {
                    targetFragment = new RepastByMonthFragment();
                } else {
                    // An unknown flag returns before any transaction, leaving the fields and label
                    // styles unchanged.
                    Toast.makeText(this, "App內部錯誤，無匹配的Attendance", Toast.LENGTH_SHORT).show();
                    Log.e("AttendanceActivity", "無匹配的Attendance fragment");
                    return;
                }

                // The new fragment is added with flag as its tag so later scans find it. The
                // previous one is hidden, not removed, so its view and data survive a switch back.
                if (visibleFragment == null) {
                    fm.beginTransaction().add(R.id.fragmentContainer, targetFragment, flag).commit();
                } else {
                    fm.beginTransaction().add(R.id.fragmentContainer, targetFragment, flag).hide(visibleFragment).commit();
                }
            } else {
                // The fragment already exists, so it is only shown and the visible one hidden; no
                // new instance is made.
                if (visibleFragment == null)
                    fm.beginTransaction().show(targetFragment).commit();
                else
                    fm.beginTransaction().show(targetFragment).hide(visibleFragment).commit();
            }

            fragmentFlag = flag;
            currentFragment = targetFragment;

            // All four labels are reset to white and normal weight first, then only the chosen one
            // is made black and bold.
            dateQueryBtn.setTextColor(Color.WHITE);
            weekQueryBtn.setTextColor(Color.WHITE);
            monthQueryBtn.setTextColor(Color.WHITE);
            rangeQueryBtn.setTextColor(Color.WHITE);

            dateQueryBtn.setTypeface(Typeface.DEFAULT);
            weekQueryBtn.setTypeface(Typeface.DEFAULT);
            monthQueryBtn.setTypeface(Typeface.DEFAULT);
            rangeQueryBtn.setTypeface(Typeface.DEFAULT);

            if (flag.equals("com.valnovo.fujinfamily.activity.RepastFragment")) {
                dateQueryBtn.setTextColor(Color.BLACK);
                dateQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (flag.equals("com.valnovo.fujinfamily.activity.RepastByWeekFragment")) {
                weekQueryBtn.setTextColor(Color.BLACK);
                weekQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (flag.equals("com.valnovo.fujinfamily.activity.RepastByMonthFragment")) {
                monthQueryBtn.setTextColor(Color.BLACK);
                monthQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (flag.equals("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment")) {
                rangeQueryBtn.setTextColor(Color.BLACK);
                rangeQueryBtn.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Fetches consumption records from beginTime to endTime with a GET that carries the stored
     * token. On success it delivers them to the current fragment; on failure the callback does
     * nothing here. The date strings are sent as given and not checked.
     */
    public void queryConsumeRecords(String beginTime, String endTime) {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPosXfdataByEmpNoAndDStartDateAndEndDate.getValue();
        String currenttoken = CommonHttpUtil.getToken(getApplicationContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("startDateStr", beginTime);
        params.put("endDateStr", endTime);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "消費信息加載中", true, requestType, url, params,
                currenttoken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultJson, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(resultJson);
                    // Gson parses dates in the pattern yyyy-MM-dd'T'HH:mm:ss. Fastjson is used
                    // only to pull out the days array.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray array = jsonObject.getJSONArray("days");
                    // A missing days array counts as no records. The else branch passes an empty
                    // list, so the range, week and month fragments still refresh.
                    if (array != null) {
                        List<EcardPosXfdataByDay> days = gson.fromJson(array.toJSONString(),
                                new TypeToken<List<EcardPosXfdataByDay>>() {
                                }.getType());
                        // Only the range, week and month fragments receive records. When the daily
                        // fragment is current, the result is dropped.
                        if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(fragmentFlag)) {
                            RepastByDateAreaFragment fragment = (RepastByDateAreaFragment) currentFragment;
                            fragment.showRecords(days);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(fragmentFlag)) {
                            RepastByWeekFragment fragment = (RepastByWeekFragment) currentFragment;
                            fragment.showRecords(days);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(fragmentFlag)) {
                            RepastByMonthFragment fragment = (RepastByMonthFragment) currentFragment;
                            fragment.showRecords(days);
                        } else {
                            return;
                        }
                    } else {
                        List<EcardPosXfdataByDay> days = new ArrayList<>();
                        if ("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment".equals(fragmentFlag)) {
                            RepastByDateAreaFragment fragment = (RepastByDateAreaFragment) currentFragment;
                            fragment.showRecords(days);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByWeekFragment".equals(fragmentFlag)) {
                            RepastByWeekFragment fragment = (RepastByWeekFragment) currentFragment;
                            fragment.showRecords(days);
                        } else if ("com.valnovo.fujinfamily.activity.RepastByMonthFragment".equals(fragmentFlag)) {
                            RepastByMonthFragment fragment = (RepastByMonthFragment) currentFragment;
                            fragment.showRecords(days);
                        }
                    }
                }
            }
        });
        // The request runs asynchronously. The callback reads fragmentFlag when it arrives, so if
        // the tab changed meanwhile, the records go to the fragment current at that moment.
        HttpJsonAsyncTask.launch(RepastActivity.this, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("就餐消費");
        setContentView(R.layout.activity_slide_menu);

        // The labels must be looked up before the first showFragment call at the end of this
        // method, since that call restyles them.
        dateQueryBtn = (TextView) findViewById(R.id.dateQueryBtn);
        weekQueryBtn = (TextView) findViewById(R.id.weekQueryBtn);
        monthQueryBtn = (TextView) findViewById(R.id.monthQueryBtn);
        rangeQueryBtn = (TextView) findViewById(R.id.rangeQueryBtn);

        // Each label switches to its own flag. The daily view is shown first when the activity
        // opens.
        dateQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastFragment");
            }
        });
        weekQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByWeekFragment");
            }
        });
        monthQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByMonthFragment");
            }
        });
        rangeQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.RepastByDateAreaFragment");
            }
        });

        //第一次進入fragment
        showFragment("com.valnovo.fujinfamily.activity.RepastFragment");
    }
}
