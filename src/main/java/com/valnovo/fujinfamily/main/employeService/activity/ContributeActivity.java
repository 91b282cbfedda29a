package com.valnovo.fujinfamily.main.employeService.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeTopAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 投稿主題：every contribution theme; a theme opens its works in ContributeThemeActivity.
 */
public class ContributeActivity extends BaseActivity {

    List<ContributeInfo> contributeInfoList = new ArrayList<>();
    ContributeTopAdapter adapter;
    private RecyclerView themeView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投稿主題");
        setContentView(R.layout.activity_contribute);
        themeView = (RecyclerView) findViewById(R.id.contribute_theme_list);
        errorView = (TextView) findViewById(R.id.contribute_load_error);
        errorView.setText("數據加載失敗，點擊重新加載");
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadThemes();
            }
        });
        themeView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ContributeTopAdapter(contributeInfoList);
        adapter.setOnRecyclerViewItemClickListener(new ContributeItemClickListener(this));
        themeView.setAdapter(adapter);
        loadThemes();
    }

    private void loadThemes() {
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "主題加載中...", false, RequestType.GET,
                Urls.queryContributeSubject.getValue(), CommonHttpUtil.getToken(this), new ContributeListCallback(this)));
    }

    /**
     * Shows the reload message in place of the theme list when loading failed, and the list again
     * otherwise.
     */
    static void showLoadError(ContributeActivity activity, boolean show) {
        activity.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.themeView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
