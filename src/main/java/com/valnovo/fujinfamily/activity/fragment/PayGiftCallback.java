/*
 * Fills PayFragment's gift list from a successful response. The empCashGiftlist array is parsed
 * with Gson into EmpCashGift objects, and each becomes a Pay row. The row's kind label comes from
 * cash kind M or B (otherwise "無"), and its status comes from apply state Y or N (otherwise "未知").
 * The rows then feed a new PayAdapter on givingCashList.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.PayAdapter;
import com.valnovo.fujinfamily.bean.EmpCashGift;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Pay;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class PayGiftCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PayFragment fragment;

    PayGiftCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String msg, HttpJsonAsyncOptions options) {
        if(success) {
            // cashGifts is reset before the emptiness check, so a response with no gifts leaves it
            // empty rather than holding earlier data.
            fragment.cashGifts = new ArrayList<EmpCashGift>();
            JSONObject jsonObject = JSON.parseObject(msg);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray cashGiftStrs = jsonObject.getJSONArray("empCashGiftlist");
            // An absent or empty array returns before any row or adapter change, so the list keeps
            // what it showed.
            if(cashGiftStrs == null || cashGiftStrs.isEmpty())
                return;
            fragment.cashGifts = gson.fromJson(cashGiftStrs.toJSONString(), new TypeToken<List<EmpCashGift>>(){}.getType());
            for(EmpCashGift cashGift : fragment.cashGifts) {
                String cashKind = "無";
                if("M".equals(cashGift.getCashKind()))
                    cashKind = "結婚";
                else if("B".equals(cashGift.getCashKind()))
                    cashKind = "生育";
                Pay pay = null;
                if("Y".equals(cashGift.getApplyState()))
                    pay = new Pay("1", "1", cashKind, "1", "已生效");
                else if("N".equals(cashGift.getApplyState()))
                    pay = new Pay("1", "1", cashKind, "1", "已取消");
                else
                    pay = new Pay("1", "1", cashKind, "1", "未知");
                // payItems is not cleared here, so rows append to whatever it already holds.
                fragment.payItems.add(pay);
            }
            fragment.givingCashList.setAdapter(new PayAdapter(fragment.getActivity(), fragment.payItems));
        }
    }
}
