/*
 * Receives the server's computed leave-day count for an ApplyLeaveDetailFragmentNew form and
 * updates both the shown values and the LeaveApplyBB being built. On success it writes the real
 * days, or clears the field and shows a warning when the count is not positive. It then asks the
 * fragment to check the leave balance. Last, it derives the calendar span from the start and end
 * date fields and stores it as serial days.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.util.DateUtil;

import java.util.Date;

class LeaveDaysCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew leaveFragment;
    final View view;
    final LeaveApplyBB leaveApply;

    LeaveDaysCallback(ApplyLeaveDetailFragmentNew aldfn, View view, LeaveApplyBB bb) {
        this.leaveFragment = aldfn;
        this.view = view;
        this.leaveApply = bb;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            int realDay = jsonObject.getIntValue("realDay");

            if (realDay > 0.0f) {
                ((TextView) this.view.findViewById(R.id.detail_tianshu)).setText(com.bumptech.glide.load.AppUtil.format(Integer.valueOf(realDay), 3) + "天");
                leaveApply.setApplyDays((float) realDay);
            } else {
                ((TextView) this.view.findViewById(R.id.detail_tianshu)).setText("");
                Toast.makeText(leaveFragment.getActivity(), "實際請假天數必須＞0天", Toast.LENGTH_SHORT).show();
            }
            // Runs for a non-positive count too, so the balance check sees the latest server
            // value.
            leaveFragment.checkLeaveBalance((float) realDay, leaveFragment.leaveApply.getApplyType());
            Date endDate = DateUtil.parseDate(((TextView) this.view.findViewById(R.id.detail_jieshu)).getText().toString());
            Date startDate = DateUtil.parseDate(((TextView) this.view.findViewById(R.id.detail_kaishi)).getText().toString());
            // Inclusive day count: an end one day after the start gives 1 + 1 = 2, and the same
            // day gives 1.
            long serialDays = (endDate.getTime() - startDate.getTime()) / (1000 * 3600 * 24) + 1;
            ((TextView) this.view.findViewById(R.id.detail_liantianshu)).setText(com.bumptech.glide.load.AppUtil.format(Long.valueOf(serialDays), 3) + "天");
            leaveApply.setSerialDays(serialDays);
        }
    }

}
