package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.MovieSignUpRecordAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UserMovies;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 電影報名記錄：the user's sign-ups; unpaid or expired ones can be deleted from the row.
 */
public class MovieSignUpRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private MovieSignUpRecordAdapter adapter;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("報名記錄");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_sign_up_record, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.movie_swipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MovieSignUpRecordAdapter(new ArrayList<UserMovies>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        loadRecords();
        return view;
    }

    @Override
    public void onRefresh() {
        loadRecords();
    }

    private void loadRecords() {
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "記錄加載中...", true, RequestType.GET,
                Urls.queryMovieRecord.getValue(), CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                swipeLayout.setRefreshing(false);
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("userMovies");
                    List<UserMovies> records = array != null ? CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                            .<List<UserMovies>>fromJson(array.toJSONString(), new TypeToken<List<UserMovies>>() {
                            }.getType()) : new ArrayList<UserMovies>();
                    adapter.setNewData(records);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
