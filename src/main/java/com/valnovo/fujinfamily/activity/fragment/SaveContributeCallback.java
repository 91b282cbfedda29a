package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;

/**
 * After a save the form holds the record the server returned, so it can be submitted; the caller
 * gets that record as "jsonStr" when the screen closes.
 */
class SaveContributeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment fragment;

    SaveContributeCallback(IWantContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject saved = JSON.parseObject(json).getJSONObject("contributeUserInfo");
            if (saved != null) {
                fragment.contributeUserInfo = JSON.parseObject(saved.toJSONString(), ContributeUserInfo.class);
                fragment.mBaoCun.setEnabled(false);
                fragment.mTiJiao.setEnabled(true);
                Intent intent = fragment.getActivity().getIntent();
                intent.putExtra("jsonStr", JSON.toJSONString(fragment.contributeUserInfo));
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                Snackbar.make(fragment.getRootView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(fragment.getRootView(), "保存失敗！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
