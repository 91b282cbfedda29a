/*
 * Applies the server's attachment rules to InnerRecruitDetailActivity. fromAffixDemand is
 * converted to FromAffixDemand with Gson, and its maximum attachment amount becomes the upload
 * grid adapter's limit.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.bean.FromAffixDemand;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.google.gson.Gson;

class InnerRecruitDemandCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    InnerRecruitDemandCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject demandJson = jsonObject.getJSONObject("fromAffixDemand");
            // Without fromAffixDemand in the response, the adapter's current limit stays
            // unchanged.
            if (demandJson != null) {
                FromAffixDemand demand = gson.fromJson(demandJson.toJSONString(), FromAffixDemand.class);
                if (demand.getAffixDemand() != null) {
                    demand.getAffixDemand().toString();
                }
                // A missing maximum becomes 0. For example, maxAffixAmount 3 passes 3 to
                // setMaxCount, and null passes 0.
                int maxCount = demand.getMaxAffixAmount() != null ? demand.getMaxAffixAmount().intValue() : 0;
                ((FileAdapter) activity.mUploadImage.getAdapter()).setMaxCount(maxCount);
            }
        }
    }
}
