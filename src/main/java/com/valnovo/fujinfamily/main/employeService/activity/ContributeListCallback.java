/*
 * Handles the contribution list response. On success it hides the load-error view, parses
 * contributeInfoList and gives that same list object to the adapter, so the activity field matches
 * the rows ContributeItemClickListener indexes into. On failure it shows the error view.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;

//	投稿主界面 加载数据的 回调，实现 HttpJsonAsyncOptions.HttpJsonOptionsCallback
//	 这里做的事情是   解析数据 进行赋值
class ContributeListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeActivity activity;

    ContributeListCallback(ContributeActivity activity) {
        this.activity = activity;
    }

    //已经 下载完成后 激活的方法，并将数据给 参数
    @Override
    public void callback(boolean result, String jsonString, HttpJsonAsyncOptions JsonAsyncOptions) {
        if (result) {//如果 取到了 数据
            ContributeActivity.showLoadError(activity, false);
            final JSONObject jo = JSON.parseObject(jsonString);
            final JSONArray ja = jo.getJSONArray("contributeInfoList");//投稿主题集合
            // When the array is absent, the previous list and adapter data are kept unchanged.
            if (ja != null) {
                activity.contributeInfoList = JSON.parseArray(JSON.toJSONString(ja), ContributeInfo.class);
                activity.adapter.setNewData(activity.contributeInfoList);
            }
        } else {
            ContributeActivity.showLoadError(activity, true);
        }
    }
}
