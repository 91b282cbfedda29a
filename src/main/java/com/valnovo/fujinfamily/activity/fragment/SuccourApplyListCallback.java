/*
 * Spreads one server reply over the eight pages of the difficult help view. The reply holds one
 * array per category. Each array is parsed with Gson into SuccourApply objects and passed to
 * setPageData under a fixed page index from 0 to 7; a missing array gives an empty list.
 * Afterwards a new SuccourPagerAdapter over the fragment's pageLists is set on the pager. tabTag
 * together with tabIndex then decides which page is shown.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SuccourApply;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class SuccourApplyListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final DifficultHelpNewFragment fragment;

    SuccourApplyListCallback(DifficultHelpNewFragment difficultHelpNewFragment) {
        this.fragment = difficultHelpNewFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject object = JSON.parseObject(result);
            JSON destJson = object.getJSONArray("desttiuieSuccourApplyList");
            JSON linealJson = object.getJSONArray("linealHospSuccourApplyList");
            JSON hospitalVisit = object.getJSONArray("hospitalVisitSuccourApplyList");
            JSON birthVisit = object.getJSONArray("birthVisitSuccourApplyList");
            JSON dieVisit = object.getJSONArray("dieVisitSuccourApplyList");
            JSON empVisit = object.getJSONArray("empVisitSuccourApplyList");
            JSON relativeJson = object.getJSONArray("relativeVisitSuccourApplyList");
            JSON weddingBless = object.getJSONArray("weddingBlessSuccourApplyList");
            // Every list starts empty, so a page whose array is absent still gets an empty list
            // rather than null.
            List<SuccourApply> destList = new ArrayList();
            List linealSucList = new ArrayList();
            List hospSucList = new ArrayList();
            List babySucList = new ArrayList();
            List deadSucList = new ArrayList();
            List empSucList = new ArrayList();
            List relSucList = new ArrayList();
            List weddingSucList = new ArrayList();
            if (destJson != null) {
                destList = (List) gson.fromJson(destJson.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            // The setPageData indices follow the order of the keys read above, from
            // desttiuieSuccourApplyList at 0 to weddingBlessSuccourApplyList at 7.
            this.fragment.setPageData(0, destList);
            if (linealJson != null) {
                linealSucList = (List) gson.fromJson(linealJson.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(1, linealSucList);
            if (hospitalVisit != null) {
                hospSucList = (List) gson.fromJson(hospitalVisit.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(2, hospSucList);
            if (birthVisit != null) {
                babySucList = (List) gson.fromJson(birthVisit.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(3, babySucList);
            if (dieVisit != null) {
                deadSucList = (List) gson.fromJson(dieVisit.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(4, deadSucList);
            if (empVisit != null) {
                empSucList = (List) gson.fromJson(empVisit.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(5, empSucList);
            if (relativeJson != null) {
                relSucList = (List) gson.fromJson(relativeJson.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(6, relSucList);
            if (weddingBless != null) {
                weddingSucList = (List) gson.fromJson(weddingBless.toJSONString(), new TypeToken<List<SuccourApply>>() {
                }.getType());
            }
            this.fragment.setPageData(7, weddingSucList);
            // The adapter is rebuilt only after all eight setPageData calls have run, and it is
            // replaced on every successful reply.
            this.fragment.viewPager.setAdapter(this.fragment.new SuccourPagerAdapter(this.fragment.pageLists));
            this.fragment.viewPager.getAdapter().notifyDataSetChanged();
            // An empty tabTag, or one matching none of the three tags, leaves the pager on the
            // page the new adapter starts at.
            if (!"".equals(this.fragment.tabTag)) {
                if ("onetab".equals(this.fragment.tabTag)) {
                    // The first tab strip maps two tabs to one page through integer halving:
                    // tabIndex 0 or 1 gives page 0, and tabIndex 6 gives page 3.
                    this.fragment.viewPager.setCurrentItem(this.fragment.tabIndex / 2, true);
                } else if ("twotab".equals(this.fragment.tabTag)) {
                    // The second strip uses the same halving offset by four, so tabIndex 3 gives
                    // 3/2+4, which is page 5.
                    this.fragment.viewPager.setCurrentItem((this.fragment.tabIndex / 2) + 4, true);
                } else if ("scrolltab".equals(this.fragment.tabTag)) {
                    // A scrolling tab strip maps one tab to one page, so tabIndex is used as it
                    // is.
                    this.fragment.viewPager.setCurrentItem(this.fragment.tabIndex, true);
                }
            }
        }
    }
}
