package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.view.CustomDialog;

/**
 * Handles the result of inserting a new leave apply: the returned apply (with its form number)
 * replaces the form's one and submitting is offered; on failure saving stays possible.
 */
class InsertLeaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    InsertLeaveCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
        if (ar) {
            JSONObject jsonObj = JSON.parseObject(result);
            fragment.leaveApply = JSON.parseObject(jsonObj.getString("leaveApplyB"), LeaveApplyB.class);
            fragment.copyLeaveApply();
            fragment.showLeaveDetail();
            fragment.mBaoCun.setEnabled(false);
            fragment.mTiJiao.setEnabled(true);
            new CustomDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage("       保存成功,是否立即提交签核？")
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.checkLeaveDays();
                            dialog.dismiss();
                        }
                    }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
        } else {
            Toast.makeText(fragment.getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
            fragment.mBaoCun.setEnabled(true);
            fragment.mTiJiao.setEnabled(false);
        }
    }
}
