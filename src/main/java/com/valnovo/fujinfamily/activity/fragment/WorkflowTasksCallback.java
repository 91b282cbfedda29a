/*
 * On success, parses the taskes array of the response with Gson into WfTask objects. Each task
 * with a non-empty actor list is appended to fragment.taskList, and notifyDataChanged is then
 * called once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WfTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WorkflowTasksCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FragmentWorkflowFragment fragment;

    WorkflowTasksCallback(FragmentWorkflowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if(status) {
            JSONObject jsonObject =  JSON.parseObject(msg);

            // Dates in WfTask are read with this fixed pattern, which has no time-zone part.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

            JSONArray taskJsonStr = jsonObject.getJSONArray("taskes");
            List<WfTask> tasks = null;
            // An absent or empty array changes nothing and skips the notification.
            if(taskJsonStr != null && taskJsonStr.size() > 0) {
                tasks = gson.fromJson(taskJsonStr.toJSONString(), new TypeToken<List<WfTask>>(){}.getType());

                // only tasks that have actors are shown
                for(int i = 0; i < tasks.size(); i++) {
                    WfTask task = tasks.get(i);
                    // taskList is appended to, not cleared: three tasks with 2, 0 and 1 actors add
                    // two entries to what is already there.
                    if(task.getActors().size() > 0)
                        fragment.taskList.add(task);
                }
                fragment.notifyDataChanged();
            }
        }
    }
}
