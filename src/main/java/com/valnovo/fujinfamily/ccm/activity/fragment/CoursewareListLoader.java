package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.DetailActivity;
import com.valnovo.fujinfamily.ccm.bean.CoursewareInfo;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paged courseware list shared by the ccm home, class, search and favourite screens: it asks
 * the given URL for page after page ("coursewares" and "total" in the reply), shows the rows in a
 * pull-to-refresh list and opens DetailActivity for the row tapped.
 */
class CoursewareListLoader {

    static final int PAGE_SIZE = 10;

    private final Fragment fragment;
    private final PullToRefreshListView listView;
    private final int urlRes;
    final Map<String, Object> params = new HashMap<>();
    final List<CoursewareInfo> coursewares = new ArrayList<>();
    private final CoursewareAdapter adapter;
    private int page = 1;

    CoursewareListLoader(Fragment fragment, PullToRefreshListView listView, int urlRes) {
        this.fragment = fragment;
        this.listView = listView;
        this.urlRes = urlRes;
        this.adapter = new CoursewareAdapter();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ++page;
                load();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                load();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - CoursewareListLoader.this.listView.getRefreshableView().getHeaderViewsCount();
                if (index >= 0 && index < coursewares.size()) {
                    openDetail(coursewares.get(index).getCoursewareNo());
                }
            }
        });
    }

    void openDetail(String coursewareNo) {
        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", coursewareNo);
        fragment.startActivityForResult(intent, 0);
    }

    /** Loads the list again from its first page. */
    void reload() {
        page = 1;
        load();
    }

    private void load() {
        if (fragment.getActivity() == null) {
            return;
        }
        HttpJsonAsyncTask.Builder builder = new HttpJsonAsyncTask.Builder(fragment.getActivity());
        builder.useGet();
        builder.setUrlFromResource(urlRes);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addParam(e.getKey(), e.getValue());
            }
        }
        builder.addParam("page", page);
        builder.addParam("limit", PAGE_SIZE);
        builder.addToken(CommonHttpUtil.getToken(fragment.getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void success(JSONObject result, HttpJsonAsyncOptions options) {
                JSONArray array = result.getJSONArray("coursewares");
                List<CoursewareInfo> rows = array == null ? new ArrayList<CoursewareInfo>()
                        : JSON.parseArray(array.toJSONString(), CoursewareInfo.class);
                if (page == 1) {
                    coursewares.clear();
                }
                coursewares.addAll(rows);
                adapter.notifyDataSetChanged();
                listView.refreshPage(coursewares, result.getIntValue("total"), coursewares.size(), page, PAGE_SIZE);
            }

            @Override
            public void failed(String message, JSONObject result, HttpJsonAsyncOptions options) {
                listView.onRefreshComplete();
                if (page > 1) {
                    page--;
                }
            }
        });
        builder.execute();
    }

    class CoursewareAdapter extends ArrayAdapter<CoursewareInfo> {

        CoursewareAdapter() {
            super(fragment.getActivity(), 0, coursewares);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            if (convertView == null) {
                convertView = fragment.getLayoutInflater().inflate(R.layout.list_item_ccm_courseware, parent, false);
            }
            CoursewareInfo info = getItem(position);
            ImageView coverImage = (ImageView) convertView.findViewById(R.id.courseware_cover);
            TextView nameText = (TextView) convertView.findViewById(R.id.courseware_name);
            TextView classText = (TextView) convertView.findViewById(R.id.courseware_class);
            TextView clickText = (TextView) convertView.findViewById(R.id.courseware_click_num);
            RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.courseware_rating);
            nameText.setText(info.getCoursewareName() != null ? info.getCoursewareName() : info.getCoursewareNo());
            classText.setText(info.getClassName() == null ? "" : info.getClassName());
            clickText.setText(fragment.getString(R.string.click_detail, info.getTotalClickNum() == null ? 0 : info.getTotalClickNum()));
            ratingBar.setRating(info.getAvgGradeNum() == null ? 0 : info.getAvgGradeNum());
            if (info.getCoverImgUrl() != null && info.getCoverImgUrl().trim().length() > 0) {
                ((RequestBuilder) Glide.with(fragment).load(fragment.getString(R.string.imgBaseUrl) + info.getCoverImgUrl())
                        .error(R.drawable.pro_no_img)).into(coverImage);
            } else {
                coverImage.setImageResource(R.drawable.pro_no_img);
            }
            return convertView;
        }
    }
}
