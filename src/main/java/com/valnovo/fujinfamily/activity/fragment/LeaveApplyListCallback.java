/*
 * Loads the leave types for the leave-apply screen from a successful reply. The leaveApplyBList
 * array is turned into LeaveApplyB objects on the fragment, and each object's type description is
 * appended to leaveTypeNames. If the fragment holds an existing leave, that leave's type is shown
 * and its type code is copied into applyType. A missing or empty array leaves every field as it
 * was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class LeaveApplyListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    LeaveApplyListCallback(ApplyLeaveDetailFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success == true){
            JSONObject jsonObject = JSON.parseObject(result);
            com.google.gson.Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray applyBList = jsonObject.getJSONArray("leaveApplyBList");
            if(applyBList != null && !applyBList.isEmpty()){
                // The list itself is replaced, but names are appended to leaveTypeNames in the
                // same order. If the names list starts empty, index i in both lists then refers to
                // the same entry.
                fragment.leaveApplyList = gson.fromJson(applyBList.toJSONString(), new TypeToken<List<LeaveApplyB>>(){}.getType());
                for(int index = 0; index < fragment.leaveApplyList.size(); index ++){
                    fragment.leaveTypeNames.add(fragment.leaveApplyList.get(index).getApplyTypeValueDesc());
                }
                // With no originalLeave, the type label and applyType keep their current values.
                // This step is also skipped whenever the array was missing or empty.
                if(fragment.originalLeave != null) {
                    fragment.leaveTypeView.setText(fragment.originalLeave.getApplyTypeValueDesc());
                    fragment.applyType = fragment.originalLeave.getApplyType();
                }
            }
        }
    }
}
