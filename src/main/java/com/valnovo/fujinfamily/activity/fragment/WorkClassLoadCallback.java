/*
 * On success, parses the reply's "feedWorkClasses" array into WorkClass beans stored on the
 * fragment, and appends each name to workClassNames. When a saved application has a work id, the
 * class with the matching number has its name shown in workClassView, or "暫無數據" when that name is
 * null. A failed reply, or one without the array, changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class WorkClassLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final WomenRecordDetailFragment fragment;

    WorkClassLoadCallback(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            // The fastjson array is turned back into text and reparsed with Gson, which uses the
            // given date pattern for the beans.
            JSON json = JSON.parseObject(result).getJSONArray("feedWorkClasses");
            if (json != null) {
                Gson gsonTemp = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.workClasses = gsonTemp.fromJson(json.toJSONString(),
                        new TypeToken<List<WorkClass>>() {
                        }.getType());
                for (int i = 0; i < fragment.workClasses.size(); i++) {
                    // workClassNames is appended to, not cleared, so it keeps whatever it held
                    // before this reply.
                    fragment.workClassNames.add(fragment.workClasses.get(i).getWorkClassName());
                }
                if (fragment.savedApply != null && fragment.savedApply.getWorkid() != null) {
                    for (int i = 0; i < fragment.workClasses.size(); i++) {
                        if (fragment.savedApply.getWorkid().equals(
                                fragment.workClasses.get(i).getWorkClassNo())) {
                            fragment.workClassView
                                    .setText(fragment.workClasses.get(i).getWorkClassName() != null ? fragment.workClasses
                                            .get(i).getWorkClassName() : "暫無數據");
                        }
                    }
                }
            }
        }
    }
}
