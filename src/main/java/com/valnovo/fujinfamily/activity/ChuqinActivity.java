package com.valnovo.fujinfamily.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.fragment.CountInfoByMonthFragment;
import com.valnovo.fujinfamily.activity.fragment.CountInfoByYearFragment;
import com.valnovo.fujinfamily.bean.Atteemployment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;
import java.util.List;

/**
 * 出勤統計: attendance counts by month or by year. The two fragments ask for their range through
 * loadCountInfo, and the reply goes to the one shown.
 */
public class ChuqinActivity extends BaseActivity {
    private TextView monthQueryBtn;
    private TextView yearQueryBtn;
    private Fragment currentFragment;

    private void showFragment(String flag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(flag);
        if (target != null && target == currentFragment) {
            return;
        }
        if (target == null) {
            if ("com.valnovo.fujinfamily.activity.fragment.CountInfoByYearFragment".equals(flag)) {
                target = new CountInfoByYearFragment();
            } else {
                target = new CountInfoByMonthFragment();
            }
            if (currentFragment == null)
                fm.beginTransaction().add(R.id.fragmentContainer, target, flag).commit();
            else
                fm.beginTransaction().add(R.id.fragmentContainer, target, flag).hide(currentFragment).commit();
        } else {
            if (currentFragment == null)
                fm.beginTransaction().show(target).commit();
            else
                fm.beginTransaction().show(target).hide(currentFragment).commit();
        }
        currentFragment = target;

        monthQueryBtn.setTextColor(Color.WHITE);
        yearQueryBtn.setTextColor(Color.WHITE);
        monthQueryBtn.setTypeface(Typeface.DEFAULT);
        yearQueryBtn.setTypeface(Typeface.DEFAULT);
        TextView selected = target instanceof CountInfoByYearFragment ? yearQueryBtn : monthQueryBtn;
        selected.setTextColor(Color.BLACK);
        selected.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Queries the attendance counts between startDate and endDate and shows them on the fragment
     * currently visible.
     */
    public void loadCountInfo(String startDate, String endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startDateStr", startDate);
        params.put("endDateStr", endDate);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "出勤信息加載中", true, RequestType.GET,
                Urls.queryCountInfo.getValue(), params, CommonHttpUtil.getToken(this),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jo = JSON.parseObject(result);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            List<Atteemployment> attList = null;
                            List<LavDetail> lavDetails = null;
                            List<OmsList90Days> oms = null;
                            JSONArray array = jo.getJSONArray("atteemploymentList");
                            if (array != null)
                                attList = gson.fromJson(array.toJSONString(), new TypeToken<List<Atteemployment>>() {
                                }.getType());
                            array = jo.getJSONArray("lavdetaillist");
                            if (array != null)
                                lavDetails = gson.fromJson(array.toJSONString(), new TypeToken<List<LavDetail>>() {
                                }.getType());
                            array = jo.getJSONArray("omsList90DayList");
                            if (array != null)
                                oms = gson.fromJson(array.toJSONString(), new TypeToken<List<OmsList90Days>>() {
                                }.getType());
                            Double dayTotal = jo.getDouble("dayTotal");
                            if (currentFragment instanceof CountInfoByYearFragment)
                                ((CountInfoByYearFragment) currentFragment).updateYearStats(attList, lavDetails, oms, dayTotal);
                            else if (currentFragment instanceof CountInfoByMonthFragment)
                                ((CountInfoByMonthFragment) currentFragment).updateMonthStats(attList, lavDetails, oms, dayTotal);
                        }
                    }
                });
        HttpJsonAsyncTask.launch(this, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("出勤統計");
        setContentView(R.layout.activity_chuqin);
        monthQueryBtn = (TextView) findViewById(R.id.monthQueryBtn);
        yearQueryBtn = (TextView) findViewById(R.id.yearQueryBtn);
        monthQueryBtn.setText("按月統計");
        yearQueryBtn.setText("按年統計");
        monthQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.fragment.CountInfoByMonthFragment");
            }
        });
        yearQueryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment("com.valnovo.fujinfamily.activity.fragment.CountInfoByYearFragment");
            }
        });
        showFragment("com.valnovo.fujinfamily.activity.fragment.CountInfoByMonthFragment");
    }
}
