package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WfTask;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * The sign-off tasks of the order, shown in process order.
 */
class OrderQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DianziQianheJinduFragment fragment;

    OrderQueryCallback(DianziQianheJinduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONArray array = JSON.parseObject(result).getJSONArray("tasks");
        if (array == null) {
            return;
        }
        List<WfTask> list = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                new TypeToken<List<WfTask>>() {
                }.getType());
        fragment.tasks.clear();
        fragment.tasks.addAll(list);
        fragment.taskListView.setAdapter(fragment.new TaskProgressAdapter(fragment.getActivity(), fragment.tasks));
    }
}
