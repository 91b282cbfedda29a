package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Handles the reply to a new bank-card change application: the returned application ("debitB")
 * becomes the form's one, so later saves update it and it can be signed.
 */
class InsertDebitCardCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    InsertDebitCardCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObj = JSON.parseObject(result);
            JSONObject debitJson = jsonObj.getJSONObject("debitB");
            if (debitJson != null) {
                fragment.debitCardApply = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(debitJson.toJSONString(), DebitCardApplyB.class);
                fragment.applyHeadId = fragment.debitCardApply.getDebitCardApplyHId();
                fragment.applyStatus = fragment.debitCardApply.getDebitCardApplyStatus();
                fragment.fillForm();
                fragment.saveButton.setEnabled(true);
                fragment.receiveButton.setEnabled(true);
                fragment.bankInfoUnchanged = true;
                Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                fragment.getActivity().setResult(Activity.RESULT_OK);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
            fragment.bankInfoUnchanged = false;
            fragment.saveButton.setEnabled(true);
            fragment.receiveButton.setEnabled(false);
        }
    }
}
