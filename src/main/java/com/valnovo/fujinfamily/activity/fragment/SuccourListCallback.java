/*
 * Turns a successful response into the four pages of DifficultHelpFragment's pager. It reads four
 * named arrays and parses each with Gson into a SuccourApply list. Each list is passed to addPage
 * with indexes 0 to 3 in a fixed order. Finally, a new PagePagerAdapter over fragment.pages is set
 * on the viewPager.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class SuccourListCallback  implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DifficultHelpFragment fragment;

    SuccourListCallback(DifficultHelpFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            // fastjson only pulls out the arrays and re-serializes them. Gson does the typed parse
            // and reads dates in the yyyy-MM-dd'T'HH:mm:ss pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject jsonObject = JSON.parseObject(result);
            JSON destsList = jsonObject.getJSONArray("desttiuieSuccourApplyList");
            JSON linealList = jsonObject.getJSONArray("linealHospSuccourApplyList");
            JSON hospList = jsonObject.getJSONArray("hospitalVisitSuccourApplyList");
            JSON dieList = jsonObject.getJSONArray("dieVisitSuccourApplyList");
            // The lists start empty, so a missing array still produces a page and every index from
            // 0 to 3 is filled.
            List<SuccourApply> desttiuieSuccourApplyList = new ArrayList<SuccourApply>();
            List<SuccourApply> linealHospSuccourApplyList = new ArrayList<SuccourApply>();
            List<SuccourApply> hospSuccourApplyList = new ArrayList<SuccourApply>();
            List<SuccourApply> dieSuccourApplyList = new ArrayList<SuccourApply>();

            if (destsList != null) {
                desttiuieSuccourApplyList = gson.fromJson(destsList.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }

            // addPage is called right after each parse, so pages are added in the order 0, 1, 2,
            // 3.
            fragment.addPage(0, desttiuieSuccourApplyList);

            if (linealList != null) {
               linealHospSuccourApplyList = gson.fromJson(linealList.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            fragment.addPage(1, linealHospSuccourApplyList);

            if (hospList != null) {
                hospSuccourApplyList = gson.fromJson(hospList.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            fragment.addPage(2, hospSuccourApplyList);

            if (dieList != null) {
                dieSuccourApplyList = gson.fromJson(dieList.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            fragment.addPage(3, dieSuccourApplyList);

            // A fresh adapter is built over fragment.pages on each response instead of refreshing
            // the old one. notifyDataSetChanged then asks the pager to redraw.
            fragment.viewPager.setAdapter(fragment.new PagePagerAdapter(fragment.pages));
            fragment.viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
