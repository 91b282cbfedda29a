package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RoomApplyInfo;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Takes the saved bed application of the "apply" reply as the form's saved state, so it can be
 * submitted for sign-off, and locks the fields again.
 */
class SaveApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;

    SaveApplyCallback(WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject applyJson = JSON.parseObject(result).getJSONObject("apply");
            if (applyJson != null) {
                fragment.applyInfo = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(applyJson.toJSONString(), RoomApplyInfo.class);
                fragment.saved = true;
                fragment.initFormFields();
                if (fragment.getEditMenuItem() != null) {
                    fragment.getEditMenuItem().setTitle("編輯");
                }
                fragment.lockFields();
                fragment.getActivity().setResult(android.app.Activity.RESULT_OK);
            }
            Toast.makeText(fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
