/*
 * Shows the department contribution ranking for one year. Year is the only state. The back and
 * next arrows and a year picker dialog change it and then call refreshArrows. refreshArrows
 * recolors both arrows, disables the next arrow from the current year on, and calls loadRank, so
 * every change reloads the list.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valnovo.fujinfamily.view.YearPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class DepartRankByYearFragment extends BaseFragment {
    private YearPickerDialog yearPicker;
    private TextView dateText;
    private ImageView preMonthButton;
    private ImageView nextMonthButton;
    private int year;
    private ContributeDeptAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = Calendar.getInstance().get(Calendar.YEAR);
        Contribute_depart_rankActivity fragmentActivity = (Contribute_depart_rankActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.month_rank, container, false);

        preMonthButton = (ImageView) v.findViewById(R.id.preMonthCq);
        nextMonthButton = (ImageView) v.findViewById(R.id.nextMonthCq);
        // The label starts at the current year, for example "2024年".
        dateText = (TextView) v.findViewById(R.id.datePickerCq);
        dateText.setText(year + "年");
        RecyclerView rankList = (RecyclerView) v.findViewById(R.id.rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeDeptAdapter(new ArrayList<ContributeUserInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        rankList.setAdapter(adapter);

        // The picked year is capped at the current year, so picking a later year shows the current
        // one; month and day are ignored.
        yearPicker = new YearPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int maxYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);

                DepartRankByYearFragment.this.year = year;
                if (DepartRankByYearFragment.this.year > maxYear) {
                    DepartRankByYearFragment.this.year = maxYear;
                }
                dateText.setText(DepartRankByYearFragment.this.year + "年");

                refreshArrows();
            }

        }, this.year, 1, 1);
        // With the call just before the return, opening the view runs refreshArrows twice and so
        // requests the ranking twice.
        refreshArrows();//初始化按钮的颜色
        
        // Lowers the year with no floor; the cap to the current year matters only if the year was
        // above it.
        preMonthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int maxYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);

                DepartRankByYearFragment.this.year--;
                if (DepartRankByYearFragment.this.year > maxYear) {
                    DepartRankByYearFragment.this.year = maxYear;
                }
                dateText.setText(DepartRankByYearFragment.this.year + "年");

                refreshArrows();
            }
        });

        // No cap is applied here; the arrow is disabled once the year reaches the current one,
        // which stops further steps.
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DepartRankByYearFragment.this.year++;
                dateText.setText(DepartRankByYearFragment.this.year + "年");

                refreshArrows();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The dialog is moved to the shown year each time it opens.
                yearPicker.show();
                yearPicker.updateDate(year, 1, 1);
            }
        });

        refreshArrows();
        return v;
    }
    
    /**
     * At 1970 the back arrow is only tinted grey and stays clickable. The next arrow is both
     * greyed and disabled at or after the current year. For example, with now in 2024, 2024
     * disables it and 2023 enables it.
     */
    private void refreshArrows(){
        int maxYear = Calendar.getInstance(Locale.CHINESE).get(Calendar.YEAR);
        
        if(year==1970){
            preMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }else {
            preMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        
        if(year>=maxYear){
            nextMonthButton.setEnabled(false);
            nextMonthButton.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }else{
            nextMonthButton.setEnabled(true);
            nextMonthButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
        // The reload runs on every refresh, including the ones used only to recolor the arrows.
        loadRank();
    }

    /**
     * Loads the department ranking of the year shown.
     */
    private void loadRank() {
        // Only the year is sent; the server's ranking for that year replaces the list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "排行加載中...", true, RequestType.GET,
                Urls.queryContributeNumByYear.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // A missing array becomes an empty list, which brings up the empty view; a
                    // failed request leaves the shown list unchanged.
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    adapter.setNewData(array == null ? new ArrayList<ContributeUserInfo>()
                            : JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                }
            }
        }));
    }
}
