/*
 * Builds the leave-type choices for ApplyLeaveDetailFragment from the leaveApplyBList in a
 * successful reply. The array is parsed into pendingLeaves. Three filters then fill paired lists:
 * fullDayKindNames takes every description except one type, historyLeaves and hourKindNames take
 * three types, and draftLeaves and halfDayKindNames take six. When the fragment holds an
 * originalLeave, its description and type code go into the form, and for fixed-length types the
 * day-count field is disabled and greyed. Every list except pendingLeaves is appended to rather
 * than cleared.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class LeaveDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment leaveFragment;

    LeaveDetailCallback(ApplyLeaveDetailFragment fragment) {
        this.leaveFragment = fragment;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject parseObject = JSON.parseObject(data);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray myLeaveApplyBList = parseObject.getJSONArray("leaveApplyBList");
            // A null or empty array skips everything below, including the originalLeave handling.
            if (myLeaveApplyBList != null && !myLeaveApplyBList.isEmpty()) {
                // pendingLeaves is replaced outright, unlike the lists filled from it.
                this.leaveFragment.pendingLeaves = gson.fromJson(myLeaveApplyBList.toJSONString(), new TypeToken<List<LeaveApplyB>>() {
                }.getType());
                for (int i = 0; i < this.leaveFragment.pendingLeaves.size(); i++) {
                    // Every type except 產檢假 is offered here; a null description also passes this
                    // test, because it is not equal.
                    if (!"產檢假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())) {
                        this.leaveFragment.fullDayKindNames.add(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc());
                    }
                }
                for (int i=0;i<this.leaveFragment.pendingLeaves.size();i++){
                    // Only 事假, 病假 and 彈性調班 go into historyLeaves, and the descriptions must match
                    // exactly.
                    if ("事假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "病假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "彈性調班".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())){
                        this.leaveFragment.historyLeaves.add(this.leaveFragment.pendingLeaves.get(i));
                    }
                }

                // Names are taken in historyLeaves order, so positions in the two lists line up
                // when both start empty.
                for (int i = 0; i < this.leaveFragment.historyLeaves.size(); i++) {
                    this.leaveFragment.hourKindNames.add(this.leaveFragment.historyLeaves.get(i).getLeaveTypeValueDesc());
                }
                for (int i=0;i<this.leaveFragment.pendingLeaves.size();i++){
                    // draftLeaves takes the three types above plus 產檢假, 年休假 and 上年度剩餘年假.
                    if ("事假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "病假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "產檢假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "年休假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "上年度剩餘年假".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())||
                            "彈性調班".equals(this.leaveFragment.pendingLeaves.get(i).getLeaveTypeValueDesc())){
                        this.leaveFragment.draftLeaves.add(this.leaveFragment.pendingLeaves.get(i));
                    }
                }
                // halfDayKindNames follows draftLeaves order in the same way.
                for (int i = 0; i < this.leaveFragment.draftLeaves.size(); i++) {
                    this.leaveFragment.halfDayKindNames.add(this.leaveFragment.draftLeaves.get(i).getLeaveTypeValueDesc());
                }
                // Runs only when the fragment already holds an originalLeave; its description and
                // type code are copied into the form.
                if (this.leaveFragment.originalLeave != null) {
                    this.leaveFragment.leaveCategoryView.setText(this.leaveFragment.originalLeave.getLeaveTypeValueDesc());
                    this.leaveFragment.leaveTypeCode = this.leaveFragment.originalLeave.getLeaveType();
                    String lcName = this.leaveFragment.originalLeave.getLeaveTypeValueDesc();
                    // Leave types with a fixed length: the day count cannot be edited
                    if ("產檢假".equals(lcName) | "產假".equals(lcName) | "看護假".equals(lcName) | "產假(生育獎勵假)".equals(lcName) | "節育假".equals(lcName) | "小產假".equals(lcName) | "產假(難產)".equals(lcName) | "喪假".equals(lcName) | "產假(多胞胎生育)".equals(lcName) | "婚假".equals(lcName)) {
                        // Any of the ten listed descriptions disables the field. For example, 婚假
                        // matches and locks it, while 事假 leaves it editable.
                        this.leaveFragment.applyDaysView.setEnabled(false);
                        // Greys the text with grey_8; the SuppressLint on the method covers this
                        // color resource use.
                        CommonUtil.setTextColorRes(this.leaveFragment, R.color.grey_8, this.leaveFragment.applyDaysView);
                    }
                }
            }
        }
    }
}
