package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.WomenPartyDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.WomenPartyRecordAdapter;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 三期女工活動室: the user's rest room bed applications, ten a page. The menu button books a new
 * bed; a tap opens an application to read, edit or submit it. A saved or submitted application
 * reloads the list.
 */
public class WomenRecordPartyFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    WomenPartyRecordAdapter partyAdapter;
    SpecialWomanApplyB specialWomanApply;
    /**
     * Records now in the list; set after each page by WomenRecordPartyRefreshTask.
     */
    int partyCount;
    private int serverTotal;
    private int pageNumber = 1;
    private int pageSize = 10;
    private View notLoadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void initData() {
        getActivity().setTitle("三期女工活動室");
        setHasOptionsMenu(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_women_record_party, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.women_party_recycler);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.women_party_swipe);
        return view;
    }

    @Override
    protected void setupListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        partyAdapter = new WomenPartyRecordAdapter(new ArrayList<RoomApplyInfo>());
        partyAdapter.setOnLoadMoreListener(this);
        partyAdapter.openLoadMore(pageSize, true);
        partyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RoomApplyInfo applyInfo = (RoomApplyInfo) partyAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), WomenPartyDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo", JSON.toJSONString(applyInfo));
                startActivityForResult(intent, 86);
            }
        });
        swipeLayout.setOnRefreshListener(this);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText("暫無數據");
        emptyView.setGravity(Gravity.CENTER);
        partyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(partyAdapter);
    }

    @Override
    protected void initViews() {
        loadRecords();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.normal_text_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_item_button);
        if (item != null) {
            item.setTitle("新增");
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_button) {
            Intent intent = new Intent(getActivity(), WomenPartyDetailActivity.class);
            startActivityForResult(intent, 86);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 86 && resultCode == Activity.RESULT_OK) {
            pageNumber = 1;
            loadRecords();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadRecords();
    }

    void loadRecords() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryRecordsByEmpNo.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addParam("page", pageNumber);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("roomApplyInfoList");
                    List<RoomApplyInfo> list;
                    if (array != null && array.size() > 0) {
                        list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<RoomApplyInfo>>() {
                        }.getType());
                        serverTotal = list.get(0).getTotalCount();
                    } else {
                        list = new ArrayList<>();
                    }
                    showRecords(list);
                } else {
                    if (pageNumber > 1) {
                        pageNumber--;
                        partyAdapter.notifyDataChangedAfterLoadMore(false);
                    }
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        builder.send();
    }

    private void showRecords(List<RoomApplyInfo> list) {
        if (pageNumber == 1) {
            partyAdapter.setNewData(list);
            partyCount = partyAdapter.getData().size();
        } else {
            partyAdapter.notifyDataChangedAfterLoadMore(list, true);
            partyCount = partyAdapter.getData().size();
        }
        partyAdapter.removeAllFooterView();
        swipeLayout.setRefreshing(false);
        partyAdapter.openLoadMore(pageSize, true);
        if (partyCount >= serverTotal) {
            if (notLoadingView == null) {
                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
            }
            partyAdapter.notifyDataChangedAfterLoadMore(false);
            partyAdapter.addFooterView(notLoadingView);
        } else {
            new Handler().postDelayed(new WomenRecordPartyRefreshTask(this), 1000);
        }
    }
}
