package com.valnovo.fujinfamily.activity.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All of the user's succour applications of one kind (the succour type from the host), ten a
 * page. Drafts ("0") and rejected ones ("X") can be deleted.
 */
public class DifficultHelpAllFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    String succourType;
    DifficultHelpAdapter adapter;
    /**
     * Applications now in the list; set after each page is shown.
     */
    int dataCount;
    private int totalCount;
    private int pageNumber = 1;
    private int pageSize = 10;
    private View notLoadingView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void initData() {
        getActivity().setTitle("困難幫扶申請一覽");
        succourType = getArguments() != null ? getArguments().getString("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type") : null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_difficult_help_all, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.difhelp_all_recycler);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.difhelp_all_swipe);
        return view;
    }

    @Override
    protected void setupListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new DifficultHelpAdapter(new ArrayList<SuccourApply>());
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        swipeLayout.setOnRefreshListener(this);

        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText("暫無數據");
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadApplies();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNumber++;
        loadApplies();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadApplies();
    }

    void loadApplies() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.querySucApply.getValue());
        builder.showErrorAlert();
        builder.post();
        builder.addParam("succourType", succourType);
        builder.addParam("page", pageNumber);
        builder.addParam("limit", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("succourApplyList");
                    List<SuccourApply> list;
                    if (array != null && array.size() > 0) {
                        list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<SuccourApply>>() {
                        }.getType());
                        totalCount = list.get(0).getTotalCount();
                    } else {
                        list = new ArrayList<>();
                    }
                    showApplies(list);
                } else {
                    swipeLayout.setRefreshing(false);
                    if (pageNumber > 1) {
                        pageNumber--;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
        builder.send();
    }

    private void showApplies(List<SuccourApply> list) {
        if (pageNumber == 1) {
            adapter.setNewData(list);
            dataCount = adapter.getData().size();
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            dataCount = adapter.getData().size();
        }
        adapter.removeAllFooterView();
        swipeLayout.setRefreshing(false);
        adapter.openLoadMore(pageSize, true);
        if (dataCount >= totalCount) {
            if (notLoadingView == null) {
                notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, null);
            }
            adapter.notifyDataChangedAfterLoadMore(false);
            adapter.addFooterView(notLoadingView);
        } else {
            new Handler().postDelayed(new UpdateCountRunnable(this), 1000);
        }
    }

    /**
     * One application a row: applicant, the employee helped, date, amount and state, with a delete
     * button for drafts and rejected applications.
     */
    class DifficultHelpAdapter extends BaseQuickAdapter<SuccourApply> {
        final DifficultHelpAllFragment fragment = DifficultHelpAllFragment.this;

        DifficultHelpAdapter(List<SuccourApply> data) {
            super(R.layout.list_difhelp_all, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuccourApply item) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            String state = item.getState();
            helper.setText(R.id.difpeople, item.getApplyNo() == null ? "" : item.getApplyNo() + "-" + item.getApplyEmpName())
                    .setText(R.id.difobject, item.getEmpName() == null ? "" : item.getEmpNo() + "-" + item.getEmpName())
                    .setText(R.id.difdate, item.getApplyDate() == null ? "" : format.format(item.getApplyDate()))
                    .setText(R.id.difprice, item.getCheckMoney() == null ? "" : item.getCheckMoney())
                    .setText(R.id.difstate, stateText(state))
                    .setText(R.id.rejectdesc, "X".equals(state) && item.getRejectReason() != null ? item.getRejectReason() : "");
            TextView deleteView = (TextView) helper.getView(R.id.difdelete);
            if ("0".equals(state) || "X".equals(state)) {
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setEnabled(true);
                deleteView.setOnClickListener(new DifficultHelpDeleteClickListener(this, helper, deleteView, item));
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }

        private String stateText(String state) {
            if ("0".equals(state)) return "開立";
            if ("X".equals(state)) return "駁回";
            if ("S".equals(state)) return "簽核中";
            if ("2".equals(state)) return "經管結報中";
            if ("W".equals(state)) return "現金領取";
            if ("3".equals(state) || "4".equals(state)) return "結案";
            return "暫無";
        }

        /**
         * Deletes one application; on success its row is removed, otherwise the button is enabled
         * again.
         */
        void deleteSuccourApply(String type, Long succourApplyId, final int position, final TextView textView) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("succourType", type);
            params.put("succourApplyId", succourApplyId);
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "刪除中", true, RequestType.POST,
                    Urls.deleteSucApplyByApplyId.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                getData().remove(position);
                                notifyItemRemoved(position + getHeaderLayoutCount());
                                dataCount = getData().size();
                                Toast.makeText(getActivity(), "刪除成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                textView.setEnabled(true);
                            }
                        }
                    }));
        }
    }
}
