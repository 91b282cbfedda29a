package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UnionInfo;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Shows the clubs of the reply's "unions" array in the grid.
 */
class UnionInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommunityFragment fragment;

    UnionInfoCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONArray array = JSON.parseObject(json).getJSONArray("unions");
            if (array != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                List<UnionInfo> list = gson.fromJson(array.toJSONString(), new TypeToken<List<UnionInfo>>() {
                }.getType());
                fragment.unions.clear();
                fragment.unions.addAll(list);
            }
            fragment.mGridView.setAdapter(fragment.new UnionGridAdapter(fragment.getActivity(), fragment.unions));
        }
    }
}
