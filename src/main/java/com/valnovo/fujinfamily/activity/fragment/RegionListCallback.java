/*
 * Fills the dating search screen's two region wheels from the server's regionList. The array is
 * converted into AdminRegion objects, whose area names feed the first wheel, and the children of
 * the first region feed the second wheel. The region lists and their name arrays are kept on the
 * fragment with matching indices, so regionNames[j] names regions.get(j).
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.AdminRegion;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RegionListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingSearchFragment fragment;

    RegionListCallback(DatingSearchFragment datingsearchfragment)
    {
        fragment = datingsearchfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success)
            return;
        JSONObject jsonObject = JSON.parseObject(s);
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray jsonarray = jsonObject.getJSONArray("regionList");
        // An absent or empty array changes nothing, which also keeps regions.get(0) below from
        // running on an empty list.
        if (jsonarray != null && jsonarray.size() > 0)
        {
            fragment.regions = (List<AdminRegion>) gson.fromJson(jsonarray.toJSONString(), new TypeToken<List<AdminRegion>>() {
            }.getType());
            fragment.regionNames = new String[fragment.regions.size()];
            int j = 0;
            // The loop copies each name in order: with three regions it fills indices 0, 1 and 2
            // and stops when j reaches 3.
            do
            {
                if (j >= fragment.regions.size())
                    break;
                fragment.regionNames[j] = fragment.regions.get(j).getAreaName();
                j++;
            } while (true);
            fragment.regionWheel.setViewAdapter(new ArrayWheelAdapter<>(fragment.getActivity(), fragment.regionNames));
            // The second wheel starts with the children of the first region, and getChildren must
            // return a list here for size() to work.
            fragment.childRegions = fragment.regions.get(0).getChildren();
            fragment.childRegionNames = new String[fragment.childRegions.size()];
            j = 0;
            while (j < fragment.childRegions.size()) 
            {
                fragment.childRegionNames[j] = fragment.childRegions.get(j).getAreaName();
                j++;
            }
            fragment.childRegionWheel.setViewAdapter(new ArrayWheelAdapter<>(fragment.getActivity(), fragment.childRegionNames));
        }
    }
}
