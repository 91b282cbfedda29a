/*
 * Checks the server's answer on whether a leave date is in the work calendar before a leave apply
 * goes on. If isExitInCalendar is "Y", the fragment loads the work class for that date with the
 * apply and the detail view. Otherwise the start, end and time fields are blanked and a dialog
 * says leave cannot be applied. The dialog's button also disables the fragment's save button.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.view.CustomDialog;

class LeaveCalendarCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;
    final LeaveApplyBB leaveApply;
    final String tempDate;
    final View v;

    LeaveCalendarCheckCallback(ApplyLeaveDetailFragmentNew applyLeaveDetailFragmentNew, String tempDate, LeaveApplyBB leaveApplyBB, View view) {
        this.fragment = applyLeaveDetailFragmentNew;
        this.tempDate = tempDate;
        this.leaveApply = leaveApplyBB;
        this.v = view;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            String callBack = JSON.parseObject(result).getString("isExitInCalendar");
            // Only the exact string "Y" counts as present in the calendar; any other value takes
            // the rejection path.
            if (callBack.equals("Y")) {
                this.fragment.refreshWorkClassByDate(this.tempDate, "0", this.leaveApply, this.v);
            } else {
                ((TextView) this.v.findViewById(R.id.detail_kaishi)).setText("");
                ((TextView) this.v.findViewById(R.id.detail_jieshu)).setText(" ");
                ((TextView) this.v.findViewById(R.id.leave_start_time)).setText(" ");
                ((TextView) this.v.findViewById(R.id.leave_end_time)).setText(" ");
                new CustomDialog.Builder(this.fragment.getActivity()).setTitle("提示").setMessage("請假日期暫未維護行事歷，不能請假！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Disabling save here keeps the apply from being saved with a date the
                        // calendar does not cover.
                        LeaveCalendarCheckCallback.this.fragment.mBaoCun.setEnabled(false);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }
    }
}
