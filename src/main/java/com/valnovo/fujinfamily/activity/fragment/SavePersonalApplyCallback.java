package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;

/**
 * The phone change application is saved; the returned head id is kept and the application is
 * submitted for sign-off.
 */
class SavePersonalApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailFragment fragment;

    SavePersonalApplyCallback(PersonTelephoneInfosDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            Toast.makeText(fragment.getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
            return;
        }
        PersonalInfoApplyB apply = JSON.parseObject(JSON.parseObject(result).getString("personApplyB"), PersonalInfoApplyB.class);
        if (apply != null && apply.getPersonalInfoApplyHId() != null) {
            fragment.personalInfoApplyHId = apply.getPersonalInfoApplyHId();
        }
        fragment.submitApply();
    }
}
