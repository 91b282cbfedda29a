/*
 * Handles the reply to saving a leave application in ApplyLeaveDetailFragmentNew. On success it
 * stores the returned LeaveApplyB and records in the save button's tag whether type, reason or
 * agent differ from the edited copy. It then refreshes the copy and the detail view and asks in a
 * dialog whether to submit at once. On failure it shows a toast, re-enables save and disables
 * submit.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.view.CustomDialog;

class ApplyLeaveSaveCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveSaveCallback2(ApplyLeaveDetailFragmentNew fragment){
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
        if(ar) {
            JSONObject jsonObj = JSON.parseObject(result);
            String leaveApplyText = jsonObj.getString("leaveApplyB");
            LeaveApplyB appLeaveApply = JSON.parseObject(leaveApplyText, LeaveApplyB.class);
            fragment.leaveApply = appLeaveApply;
            // The comparison runs only while hasChanged is false, and the tag becomes true when
            // any one of the three fields differs from editedLeaveApply, otherwise false.
            if(!fragment.hasChanged){
                if(!fragment.leaveApply.getLeaveType().equals(fragment.editedLeaveApply.getLeaveType()) ||
                        !fragment.leaveApply.getLeaveReason().equals(fragment.editedLeaveApply.getLeaveReason()) ||
                        !fragment.leaveApply.getAgentEmpNo().equals(fragment.editedLeaveApply.getAgentEmpNo())) {
                    fragment.mBaoCun.setTag(true);
                }else{
                    fragment.mBaoCun.setTag(false);
                }
            }
            // Both calls run after leaveApply has been replaced by the server's copy, so they work
            // from the saved record, not from what was typed.
            fragment.copyLeaveApply();
            fragment.showLeaveDetail();
            CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
            builder.setTitle("提示").setMessage("       保存成功,是否立即提交签核？")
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
            // These run right after show(), not on a dialog choice, so submit is enabled whichever
            // button the user later picks.
            fragment.mBaoCun.setEnabled(false);
            fragment.mTiJiao.setEnabled(true);
        }else{
            Toast.makeText(fragment.getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
            fragment.mBaoCun.setEnabled(true);
            fragment.mTiJiao.setEnabled(false);
        }
    }
}
