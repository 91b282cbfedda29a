package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusGoodsDetailActivity;
import com.valnovo.fujinfamily.bean.BonusGoodsInfo;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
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
 * The user's bonus-goods purchases in three tabs (all, in progress, announced), paged with
 * pull-to-refresh; a row opens the goods detail.
 */
public class MySnatchFragment extends BaseFragment {

    private static final String[] TAB_NAMES = {"全部", "進行中", "已揭曉"};

    int tabIndex;
    int pageIndex;
    private int pageSize;
    private List<BonusOrderInfo> records;
    private PullToRefreshListView listView;
    private TextView[] tabViews;
    private SnatchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = getArguments() != null ? getArguments().getInt("MySnatchFragment.type", 0) : 0;
        pageIndex = 1;
        pageSize = 10;
        records = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_snatch, container, false);
        tabViews = new TextView[]{
                (TextView) rootView.findViewById(R.id.snatch_tab_all),
                (TextView) rootView.findViewById(R.id.snatch_tab_ongoing),
                (TextView) rootView.findViewById(R.id.snatch_tab_announced)};
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setText(TAB_NAMES[i]);
            tabViews[i].setOnClickListener(new SnatchTabClickListener(this, i));
        }
        listView = (PullToRefreshListView) rootView.findViewById(R.id.my_snatch_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new MySnatchRefreshListener(this));
        adapter = new SnatchAdapter(records);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof BonusOrderInfo && ((BonusOrderInfo) item).getBonusGoodsId() != null) {
                    Intent intent = new Intent(getActivity(), BonusGoodsDetailActivity.class);
                    intent.putExtra("BonusGoodsDetailFragment.bonus_goods_id", ((BonusOrderInfo) item).getBonusGoodsId().toString());
                    startActivity(intent);
                }
            }
        });
        loadData();
        return rootView;
    }

    void resetPaging() {
        pageIndex = 1;
    }

    /**
     * Requests page pageIndex of the current tab; page 1 replaces the list, later pages append.
     */
    void loadData() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i == tabIndex ? Color.RED : Color.DKGRAY);
        }
        final int page = pageIndex;
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.queryBonusOrders.getValue());
        builder.showErrorAlert();
        builder.addParam("type", tabIndex);
        builder.addParam("page", page);
        builder.addParam("pageSize", pageSize);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                listView.onRefreshComplete();
                if (!success) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);
                JSONArray array = jsonObject.getJSONArray("bonusOrderInfos");
                List<BonusOrderInfo> list = new ArrayList<>();
                if (array != null) {
                    list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                            .fromJson(array.toJSONString(), new TypeToken<List<BonusOrderInfo>>() {}.getType());
                }
                if (page == 1) {
                    records.clear();
                } else if (list.isEmpty()) {
                    pageIndex--;
                }
                records.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        builder.send();
    }

    class SnatchAdapter extends ArrayAdapter<BonusOrderInfo> {

        SnatchAdapter(List<BonusOrderInfo> items) {
            super(getActivity(), 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_snatch, parent, false);
            }
            BonusOrderInfo info = getItem(position);
            BonusGoodsInfo goods = info.getBonusGoodsInfo();
            ImageView imageView = (ImageView) convertView.findViewById(R.id.snatch_goods_img);
            TextView nameText = (TextView) convertView.findViewById(R.id.snatch_goods_name);
            TextView progressText = (TextView) convertView.findViewById(R.id.snatch_goods_progress);
            TextView buyText = (TextView) convertView.findViewById(R.id.snatch_buy_num);
            TextView dateText = (TextView) convertView.findViewById(R.id.snatch_buy_date);

            nameText.setText(goods != null && goods.getBonusGoodsName() != null ? goods.getBonusGoodsName() : "");
            if (goods != null) {
                int sold = goods.getHaveSell() != null ? goods.getHaveSell() : 0;
                int need = goods.getTotalNeedSell() != null ? goods.getTotalNeedSell() : 0;
                progressText.setText("已參與 " + sold + " / 總需 " + need + " 人次");
                if (goods.getImgInfo() != null && !goods.getImgInfo().isEmpty()) {
                    Glide.with(getActivity()).load(Urls.base.getBaseDownloadUrl() + goods.getImgInfo().get(0).getImgUrl())
                            .error(R.drawable.emptyimage_s).into(imageView);
                } else {
                    Glide.with(getActivity()).load((String) null).error(R.drawable.emptyimage_s).into(imageView);
                }
            } else {
                progressText.setText("");
                Glide.with(getActivity()).load((String) null).error(R.drawable.emptyimage_s).into(imageView);
            }
            buyText.setText("本人參與 " + (info.getQuantity() != null ? info.getQuantity() : 0) + " 人次");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
            dateText.setText(info.getPayDate() != null ? format.format(info.getPayDate()) : "");
            return convertView;
        }
    }
}
