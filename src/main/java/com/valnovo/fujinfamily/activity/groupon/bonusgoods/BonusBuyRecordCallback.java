/*
 * Handles the server reply for one page of bonus purchase records. On success it parses the JSON
 * and turns the "bonusOrderInfo" array into BonusOrderInfo objects with Gson. It merges them into
 * the fragment's shared records list, rebuilds the list adapter and tells the refreshable list
 * which page it now shows. It reads and writes the fragment's pageNo, pageSize, records and
 * listView directly, so pageNo must already hold the requested page when this runs.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class BonusBuyRecordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final BonusBuyRecordFragment fragment;

    BonusBuyRecordCallback(BonusBuyRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isOk, String value,
                         HttpJsonAsyncOptions options) {
        // Nothing is touched when the request failed or the fragment has no activity, because the
        // list views need a live activity.
        if (isOk && fragment.getActivity() != null) {
            String jsonString = value;
            JSONObject jsonObject = JSON.parseObject(jsonString);
            JSONArray array = jsonObject.getJSONArray("bonusOrderInfo");
            // A missing array becomes an empty list, so a page with no records still refreshes the
            // list.
            List<BonusOrderInfo> tmpRecords = array != null ? new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(array.toJSONString(), new TypeToken<List<BonusOrderInfo>>() {}.getType()) : new ArrayList<BonusOrderInfo>();
            // A missing "total" is treated as 0.
            int total = jsonObject.getInteger("total") != null ? jsonObject.getInteger("total") : 0;

            // Page 1 replaces the list and later pages append to it. For example, pageNo 2 with 10
            // rows already held and 10 new rows leaves 20 rows.
            if (fragment.pageNo == 1) {
                fragment.records.clear();
            }
            fragment.records.addAll(tmpRecords);
            fragment.listView.setAdapter(fragment.new BonusBuyRecordAdapter(fragment.records));
            fragment.listView.refreshPage(fragment.records, total, fragment.records.size(), fragment.pageNo, fragment.pageSize);
            // The list view wraps the adapter in a HeaderViewListAdapter, so the cast unwraps it
            // to reach the BaseAdapter set above and notify it.
            BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
