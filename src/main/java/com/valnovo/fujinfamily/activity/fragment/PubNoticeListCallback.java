/*
 * Reloads the notice list of PubNoticeDetailFragment from a successful reply. Gson converts the
 * "list" array into HtmlDocMessage objects that replace fragment.messages. The new-message marker
 * is shown only if at least one notice arrived, and the list view is given the fragment's adapter
 * again. A failed request leaves everything as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HtmlDocMessage;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PubNoticeListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PubNoticeDetailFragment fragment;

    PubNoticeListCallback(PubNoticeDetailFragment pubnoticedetailfragment) {
        fragment = pubnoticedetailfragment;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag) {
            Gson gson;
            JSONObject obj;
            // The previous list is emptied before it is replaced.
            if (fragment.messages != null && fragment.messages.size() > 0)
                fragment.messages.clear();
            obj = JSON.parseObject(response);
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray arr = obj.getJSONArray("list");
            fragment.messages = (List) gson.fromJson(arr.toJSONString(), new TypeToken<List<HtmlDocMessage>>() {
            }.getType());
            // For example, three notices make the marker visible, while an empty array hides it
            // with GONE, so it takes no space.
            if (fragment.messages.size() > 0)
                fragment.newMessageView.setVisibility(View.VISIBLE);
            else
                fragment.newMessageView.setVisibility(View.GONE);
            fragment.listView.setAdapter(fragment.adapter);
        }
    }
}
