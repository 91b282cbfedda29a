package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ActivityPartyActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.ActivityInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 活動前沿: the company activities, ten a page. A tap opens the activity, where the user signs up
 * or cancels; coming back reloads the list so the sign-up state is current.
 */
public class ActivityPartyRecordFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private int pageNumber = 1;
    private int pageSize = 10;
    private int totalCount;
    private View notLoadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private ActivityAdapter adapter;

    @Override
    protected void initData() {
        getActivity().setTitle("活動前沿");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_activity_party_record, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.activity_record_recycler);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.activity_record_swipe);
        return view;
    }

    @Override
    protected void setupListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new ActivityAdapter(new ArrayList<ActivityInfo>());
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityInfo info = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ActivityPartyActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr", JSON.toJSONString(info));
                startActivityForResult(intent, 1);
            }
        });
        swipeLayout.setOnRefreshListener(this);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText("暫無活動");
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadActivities();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            pageNumber = 1;
            loadActivities();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadActivities();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadActivities();
    }

    void loadActivities() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryActivityList.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addParam("page", pageNumber);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("activityInfoList");
                    List<ActivityInfo> list;
                    if (array != null && array.size() > 0) {
                        list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<ActivityInfo>>() {
                        }.getType());
                        totalCount = list.get(0).getTotalCount();
                    } else {
                        list = new ArrayList<>();
                    }
                    showActivities(list);
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        builder.send();
    }

    private void showActivities(List<ActivityInfo> list) {
        if (pageNumber == 1) {
            adapter.setNewData(list);
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
        }
        adapter.removeAllFooterView();
        swipeLayout.setRefreshing(false);
        adapter.openLoadMore(pageSize, true);
        if (adapter.getData().size() >= totalCount) {
            if (notLoadingView == null) {
                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
            }
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.addFooterView(notLoadingView);
        }
    }

    /**
     * One activity a row: cover picture, name, place, activity time and sign-up count.
     */
    class ActivityAdapter extends BaseQuickAdapter<ActivityInfo> {

        ActivityAdapter(List<ActivityInfo> data) {
            super(R.layout.list_activity_party_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ActivityInfo item) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
            String time = item.getStartTime() != null ? format.format(item.getStartTime()) : "暫無";
            if (item.getEndTime() != null) {
                time = time + " - " + format.format(item.getEndTime());
            }
            String limit = item.getEnterLimit() != null ? String.valueOf(item.getEnterLimit()) : "不限";
            helper.setText(R.id.activity_name, item.getActivityName() != null ? item.getActivityName() : "")
                    .setText(R.id.activity_place, "地點: " + (item.getPlace() != null ? item.getPlace() : "暫無"))
                    .setText(R.id.activity_time, "時間: " + time)
                    .setText(R.id.activity_enter, "已報名: " + item.getEnterCount() + "/" + limit)
                    .setText(R.id.activity_isenter, "Y".equals(item.getIsEnter()) ? "已報名" : "未報名");
            ImageView cover = (ImageView) helper.getView(R.id.activity_cover);
            if (item.getCoverImgPath() != null) {
                Glide.with(getActivity()).load(Urls.loadImage.getImageValue().concat(item.getCoverImgPath()))
                        .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(cover);
            } else {
                cover.setImageResource(R.drawable.emptyimage_m);
            }
        }
    }
}
