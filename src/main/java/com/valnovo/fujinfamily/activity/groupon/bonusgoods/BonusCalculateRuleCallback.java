/*
 * Handles the server reply for the bonus calculation rule. It reads "payNoSum", shows that sum and
 * a lucky number derived from it, then appends the "bonusOrderInfo" records to the fragment's list
 * and attaches a new adapter. It writes the fragment's calText, luckyNoText, soldTotal, records
 * and recordList directly.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.BonusOrderInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class BonusCalculateRuleCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final BonusCalculateRuleFragment fragment;

    BonusCalculateRuleCallback(BonusCalculateRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isOk, String value,
                         HttpJsonAsyncOptions options) {
        if (isOk) {
            String jsonString = value;
            JSONObject jsonObject = JSON.parseObject(jsonString);
            JSONArray array = jsonObject.getJSONArray("bonusOrderInfo");
            Integer paySum = jsonObject.getInteger("payNoSum");
            List<BonusOrderInfo> tmpRecords = array != null ? new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(array.toJSONString(), new TypeToken<List<BonusOrderInfo>>() {}.getType()) : new ArrayList<BonusOrderInfo>();

            if (paySum != 0) {
                fragment.calText.setText("="+paySum);
                // The lucky number is 10000001 plus the remainder of paySum divided by needSell,
                // so needSell must be nonzero. For example, paySum 1234 and needSell 100 give
                // 10000001 + 34 = 10000035.
                fragment.soldTotal = 10000001 + paySum%fragment.needSell;
                fragment.luckyNoText.setText(fragment.soldTotal + "");
            }

            // Records are appended, not replaced, so each successful reply adds to what the list
            // already holds.
            fragment.records.addAll(tmpRecords);
            fragment.recordList.setAdapter(fragment.new BonusCalculateRuleAdapter(fragment.records));
        }
    }
}
