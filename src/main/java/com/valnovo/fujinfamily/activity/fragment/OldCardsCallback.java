package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Shows the bank card the salary is paid to now (the card being changed) and keeps the corporation
 * descriptions ("types") used to show the applicant's corporation.
 */
class OldCardsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    OldCardsCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jo = JSON.parseObject(result);
            JSONArray types = jo.getJSONArray("types");
            if (types != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.columnDescs = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
            }
            // A loaded application keeps the old card it was saved with.
            if (fragment.debitCardApply == null) {
                fragment.previousBankCardNo = jo.getString("bankCardNo");
                fragment.previousBankName = jo.getString("bankName");
                fragment.previousBankCardOwner = jo.getString("bankCardOwner");
                fragment.previousBankNoView.setText(fragment.previousBankCardNo);
                fragment.previousBankNameView.setText(fragment.previousBankName);
                fragment.previousBankOwnerView.setText(fragment.previousBankCardOwner);
            }
        }
    }
}
