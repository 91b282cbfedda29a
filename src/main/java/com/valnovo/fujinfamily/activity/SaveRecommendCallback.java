package com.valnovo.fujinfamily.activity;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * The saved recommendation comes back with its id and form number: it replaces the form's record,
 * the form counts as saved, and the handler shows the number (22).
 */
class SaveRecommendCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;
    final Gson gson;

    SaveRecommendCallback(InReApplyJobActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            activity.saveButton.setEnabled(true);
            Toast.makeText(activity, "保存失敗", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject recommend = JSON.parseObject(result).getJSONObject("recommend");
        if (recommend != null) {
            HrJobRecommend saved = gson.fromJson(recommend.toJSONString(), HrJobRecommend.class);
            if (saved.getExperienceList() == null) {
                saved.setExperienceList(activity.experienceList);
            }
            activity.jobRecommend = saved;
        }
        activity.isNewRecord = false;
        activity.saveButton.setTag(true);
        activity.setResult(InReApplyJobActivity.RESULT_OK);
        Message message = Message.obtain();
        message.what = 22;
        message.obj = activity.jobRecommend.getFormNo();
        activity.handler.sendMessage(message);
    }
}
