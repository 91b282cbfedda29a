/*
 * Shows a pull-to-refresh list of policy menus, each row holding a nested list of HTML documents.
 * setupListeners binds the views and creates menuAdapter, and it must run before any loadWebMenus
 * response arrives, because the callback reaches the adapter through updateList. loadWebMenus
 * reads "webMenuList" from the GET response with fastjson, re-parses it with Gson into WebMenu
 * objects, and hands a non-empty result to updateList. updateList either replaces or appends
 * adapter data by pageNo, stops the refresh spinner and then either schedules PolicyCountTask or
 * closes load-more, depending on remainingCount.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.PolicyNoticeAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WebMenu;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PolicyFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener{

    /**
     * Only the initial value 1 is assigned in this class, so updateList takes the setNewData
     * branch.
     */
    private int pageNo = 1;
    /**
     * Passed to openLoadMore both on setup and after every update.
     */
    private int pageSize = 25;
    private List<WebMenu> menuList;
    PolicyMenuAdapter menuAdapter;
    FragmentActivity activity;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private View notLoadingView;
    private Unbinder unbinder;


    @Override
    protected void initData() {
        getActivity().setTitle("政策宣導");
        activity = getActivity();
        setHasOptionsMenu(true);
        menuList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        loadWebMenus();
    }

    @Override
    protected void setupListeners() {
        // The @BindView fields are null until this call, so the list and swipe layout cannot be
        // used earlier; onDestroy releases the binding.
        unbinder = ButterKnife.bind(this, getRootView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        menuAdapter = new PolicyMenuAdapter(menuList);
        menuAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        menuAdapter.isFirstOnly(true);

        mSwipeLayout.setOnRefreshListener(this);
        menuAdapter.setOnLoadMoreListener(this);
        menuAdapter.openLoadMore(pageSize, true);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown by the adapter in place of rows while it holds no items.
        TextView empityView = new TextView(getActivity());
        empityView.setLayoutParams(params);
        empityView.setTextColor(getResources().getColor(R.color.normal_font));
        empityView.setTextSize(16);
        empityView.setText(getString(R.string.no_data));
        empityView.setBackgroundColor(getResources().getColor(R.color.white));
        empityView.setGravity(Gravity.CENTER);
        menuAdapter.setEmptyView(empityView);

        mRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recyclerview,container,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if setupListeners never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        loadWebMenus();
    }

    public void loadWebMenus() {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null,false, RequestType.GET
                , Urls.queryUnionMenu.getValue()
                , CommonHttpUtil.getToken(getActivity())
                , new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String strResult, HttpJsonAsyncOptions options) {
                // The swipe layout can already be unbound when a late response arrives, so the
                // spinner is stopped only if it still exists.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (success) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(strResult);
                    com.alibaba.fastjson.JSONArray array = jsonObject.getJSONArray("webMenuList");
                    if (array != null) {
                        // The array is re-serialized from fastjson and read by Gson, which parses
                        // date fields in the form yyyy-MM-dd'T'HH:mm:ss.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        menuList = gson.fromJson(array.toJSONString(), new TypeToken<List<WebMenu>>() {
                        }.getType());
                        // A missing or empty array leaves the rows on screen unchanged, although
                        // an empty parse still replaces the menuList field.
                        if (menuList != null && menuList.size() > 0) {
                            updateList(PolicyFragment.this, menuList);
                        }
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Static and given the fragment explicitly, so every field it touches is reached through
     * instance.
     */
    static void updateList(PolicyFragment instance, List<WebMenu> dataList) {
        if (instance.pageNo == 1) {
            instance.menuAdapter.setNewData(dataList);
        } else {
            instance.menuAdapter.notifyDataChangedAfterLoadMore(dataList, true);
        }
        // Footers are removed and load-more is reopened before remainingCount decides whether
        // loading continues.
        instance.menuAdapter.removeAllFooterView();
        if (instance.mSwipeLayout != null) {
            instance.mSwipeLayout.setRefreshing(false);
        }
        instance.menuAdapter.openLoadMore(instance.pageSize, true);
        // A negative remainingCount schedules PolicyCountTask one second later; otherwise
        // notLoadingView is inflated once and load-more is closed with
        // notifyDataChangedAfterLoadMore(false).
        if (instance.remainingCount < 0) {
            new Handler().postDelayed(new PolicyCountTask(instance), 1000);
        } else {
            if (instance.notLoadingView == null) {
                instance.notLoadingView = LayoutInflater.from(instance.activity).inflate(R.layout.movietheme_not_loading, null);
            }
            instance.menuAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    int remainingCount;

    public final static int DEFAULT_INDEX;
    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Inner class, so convert can use the outer activity field as the context for nested adapters.
     */
    public class PolicyMenuAdapter extends BaseQuickAdapter{
        final PolicyFragment fragment = PolicyFragment.this;

        public PolicyMenuAdapter(List<WebMenu> data) {
            super(R.layout.list_policy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The cast holds because the only constructor accepts a List<WebMenu>.
            final WebMenu menu = (WebMenu) item;
            String title = menu.getMenuName();
            // A null title is shown as an empty string instead of being passed to setText.
            helper.setText(R.id.policy_menu, title == null ? "" : title);

            ListViewForScrollView mListView = helper.getView(R.id.policy_listview);

            // Menus with no documents clear the adapter and click listener of the nested list.
            if (menu.getHtmlDocList() != null && menu.getHtmlDocList().size() > 0) {
                // A new nested adapter is built on each bind, since recycled rows otherwise keep
                // the previous menu's documents.
                PolicyNoticeAdapter mNoticeAdapter = new PolicyNoticeAdapter(activity, menu.getHtmlDocList());
                mListView.setAdapter(mNoticeAdapter);
                mListView.setOnItemClickListener(new PolicyMenuItemClickListener(this,menu));
            } else {
                mListView.setAdapter(null);
                mListView.setOnItemClickListener(null);
            }
        }
    }
}
