package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.view.CustomDialog;

/**
 * The phone change filed without login: on success the application head id is kept and a
 * confirmation closes the screen.
 */
class PhoneChangeSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonInfoNoLoginPhoneFragment fragment;

    PhoneChangeSubmitCallback(PersonInfoNoLoginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            Toast.makeText(fragment.getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
            return;
        }
        PersonalInfoApplyB apply = JSON.parseObject(JSON.parseObject(result).getString("personApplyB"), PersonalInfoApplyB.class);
        if (apply != null) {
            fragment.applyHeadId = apply.getPersonalInfoApplyHId();
        }
        new CustomDialog.Builder(fragment.getActivity()).setTitle("成功").setMessage("手機號碼信息變更申請單提交成功！")
                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        fragment.getActivity().setResult(Activity.RESULT_OK);
                        fragment.getActivity().finish();
                    }
                }).create().show();
    }
}
