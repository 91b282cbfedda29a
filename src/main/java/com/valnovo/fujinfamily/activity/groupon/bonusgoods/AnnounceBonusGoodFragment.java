/*
 * Lists announced bonus goods in a pull-to-refresh grid with paging. Pulling down resets page to 1
 * and replaces the list, pulling up requests the next page and appends. loadBonusGoods fills
 * bonusGoodsList, which BonusGoodAdapter renders and the click handler indexes, and updates the
 * pull labels with page counts or the last update time. Tapping an item opens
 * AnnounceBonusDetailActivity with that item's id.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class AnnounceBonusGoodFragment extends Fragment {
    private ImageView imageView;
    private TextView titleView;
    private TextView bonusNoView;
    private TextView countDownView;
    private PullToRefreshGridView gridView;

    /**
     * Shared with the adapter and the click handler, whose position indexes into it; it is only
     * changed in place.
     */
    private List<BonusGoodsInfo> bonusGoodsList;
    /**
     * One-based number of the last page requested.
     */
    private int page;
    private int pageSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = 1;
        pageSize = 10;
        bonusGoodsList = new ArrayList<>();
       }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_item_bonusinfo, container, false);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.bonus_gridview);
        gridView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AnnounceBonusDetailActivity.class);
                // The id is passed as a string; the detail screen later parses it back as a long.
                intent.putExtra("AnnounceBonusDetailFragment.bonus_goods_id",
                        bonusGoodsList.get(position).getBonusGoodsId().toString());
                startActivity(intent);
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // page is advanced before the request is sent; the callback steps it back if the
                // request fails.
                page = page + 1;
                loadBonusGoods();

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                loadBonusGoods();
            }
        });
        // The adapter wraps bonusGoodsList directly, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        gridView.setAdapter(new BonusGoodAdapter(bonusGoodsList));
        // The first load runs with page 1 as set in onCreate.
        loadBonusGoods();
        return rootView;
    }

    /**
     * Requests page number page of size pageSize and merges the result into bonusGoodsList,
     * clearing it first for page 1.
     */
    public void loadBonusGoods() {
        // Both pull directions are re-enabled before every request.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(Urls.queryAnnounceBonusGoods.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String taskResult, HttpJsonAsyncOptions options) {
                        // The refresh indicator stops on both success and failure.
                        gridView.onRefreshComplete();
                        // A failed later page steps page back, so the next pull-up asks for the
                        // same page again; page 1 never drops below 1.
                        if (!success && page > 1) {
                            page = page - 1;
                        }
                        if (success) {
                            JSONArray jsonArray = JSON.parseObject(taskResult).getJSONArray("bonusGoodsInfo");
                            List<BonusGoodsInfo> news = new ArrayList<>();
                            int total = 0;
                            if (jsonArray != null) {
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                news = gson.fromJson(jsonArray.toJSONString(),
                                        new TypeToken<List<BonusGoodsInfo>>() {
                                        }.getType());
                                if (news != null && !news.isEmpty()) {
                                    // The total is read from the first item's totalCount, so an
                                    // empty page gives total 0 and the all-loaded label.
                                    total = news.get(0).getTotalCount();
                                }
                            }

                            // Page 1 clears the old items, whether or not the array is present.
                            if (page == 1) bonusGoodsList.clear();

                            bonusGoodsList.addAll(news);
                            // Page count rounds up: total 23 with pageSize 10 gives (23 + 9) / 10
                            // = 3, so after page 2 holds 20 items the label reads 第2頁/共3頁.
                            if (total > bonusGoodsList.size()) {
                                StringBuffer s = new StringBuffer("第").append(page).append("頁/共")
                                        .append((total + pageSize - 1) / pageSize).append("頁");
                                gridView.getLoadingLayoutProxy(false, true)
                                        .setLastUpdatedLabel(s.toString());
                            } else {
                                gridView.getLoadingLayoutProxy(false, true)
                                        .setLastUpdatedLabel("已經全部加載完畢");
                            }

                            // Only a first page stamps the pull-down label with the current time;
                            // later pages nudge the grid 20 pixels over 1500 milliseconds instead.
                            if (page == 1) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                ILoadingLayout pullProxy = gridView.getLoadingLayoutProxy(true, false);
                                pullProxy.setLastUpdatedLabel("上次更新:" + simpleDateFormat.format(new Date()));
                            } else {
                                //加载下一页后稍微向下滚动
                                gridView.getRefreshableView().smoothScrollBy(20, 1500);
                            }

                            ((BaseAdapter) gridView.getRefreshableView().getAdapter()).notifyDataSetChanged();

                        }
                    }
                });
        builder.send();
    }

    /**
     * Renders name, issue number, announce time and first image for each goods item, inflating a
     * row only when no recycled view is given.
     */
    class BonusGoodAdapter extends ArrayAdapter<BonusGoodsInfo> {
        public BonusGoodAdapter(List<BonusGoodsInfo> bgInfo) {
            super(getActivity(), 0, bgInfo);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_announcebonus, parent, false);
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            BonusGoodsInfo bgInfo = getItem(position);

            String name = bgInfo.getBonusGoodsName() != null ? bgInfo.getBonusGoodsName() : "";

            List<ImgInfo> imgInfos = bgInfo.getImgInfo();
            // With no usable first image the path is empty, so Glide is given just the baseLoad
            // URL.
            String imgUrl = imgInfos != null && !imgInfos.isEmpty() && imgInfos.get(0) != null
                    && imgInfos.get(0).getImgUrl() != null ? imgInfos.get(0).getImgUrl() : "";

            String bonusNo = bgInfo.getBonusGoodsNo() != null ?
                    bgInfo.getBonusGoodsNo().toString() : "";

            String runTime = bgInfo.getRunTime() != null ? dateFormat.format(bgInfo.getRunTime()) : "";

            //商品名
            titleView = (TextView) convertView.findViewById(R.id.title_bonus);
            titleView.setText(name);

            //期號
            bonusNoView = (TextView) convertView.findViewById(R.id.goods_no_bonus);
            bonusNoView.setText("期號：  " + bonusNo);

            //图片
            imageView = (ImageView) convertView.findViewById(R.id.imgView);

            //揭晓
            TextView announceBonusView = (TextView) convertView.findViewById(R.id.announce_bonus);

            //倒计时
            countDownView = (TextView) convertView.findViewById(R.id.count_down_bonus);
            countDownView.setText(runTime);
            StringBuilder sb = new StringBuilder(Urls.baseLoad.getValue()).append(imgUrl);
            // The system sync icon shows while loading and emptyimage_s replaces it if the load
            // fails.
            Glide.with(getActivity())
                    .load(Uri.parse(sb.toString()))
                    .error(R.drawable.emptyimage_s)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .into(imageView);

            return convertView;
        }
    }
}
