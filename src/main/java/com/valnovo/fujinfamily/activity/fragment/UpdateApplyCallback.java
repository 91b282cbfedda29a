package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Handles the reply to saving an edited cash-gift application: the returned application ("cashgiftB") becomes the
 * form's one and is shown again, and it can then be submitted.
 */
class UpdateApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CashgiftApplyDetialFragment fragment;
    final Gson gson;

    UpdateApplyCallback(CashgiftApplyDetialFragment fragment, Gson gson) {
        this.fragment = fragment;
        this.gson = gson;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject cashgiftJson = JSON.parseObject(result).getJSONObject("cashgiftB");
            if (cashgiftJson != null) {
                CashgiftApplyB saved = gson.fromJson(cashgiftJson.toJSONString(), CashgiftApplyB.class);
                fragment.apply = saved;
                fragment.applyHId = saved.getCashgiftApplyHId();
                fragment.applyBId = saved.getCashgiftApplyBId();
                fragment.orderFormNo = saved.getFormNo();
                fragment.loadDetail();
            }
            fragment.unchanged = true;
            fragment.saveButton.setEnabled(false);
            fragment.submitButton.setEnabled(true);
            Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            fragment.getActivity().setResult(Activity.RESULT_OK);
        } else {
            Toast.makeText(fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
            fragment.saveButton.setEnabled(true);
        }
    }
}
