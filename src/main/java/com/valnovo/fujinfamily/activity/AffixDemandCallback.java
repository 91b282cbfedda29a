package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.FromAffixDemand;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Applies the attachment rules of the recommendation form: the most files the list accepts.
 */
class AffixDemandCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    AffixDemandCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONObject demandJson = JSON.parseObject(result).getJSONObject("fromAffixDemand");
        if (demandJson != null) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            FromAffixDemand demand = gson.fromJson(demandJson.toJSONString(), FromAffixDemand.class);
            int maxCount = demand.getMaxAffixAmount() != null ? demand.getMaxAffixAmount().intValue() : 0;
            ((FileAdapter) activity.mReiUploadImage.getAdapter()).setMaxCount(maxCount);
        }
    }
}
