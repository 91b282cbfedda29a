/*
 * Reads the special-woman application out of a successful reply. It takes the "specialWomanApply"
 * object with fastjson and converts it with Gson into the fragment's specialWomanApply.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class SpecialWomanApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordPartyFragment fragment;

    SpecialWomanApplyCallback(WomenRecordPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSON json = JSON.parseObject(response).getJSONObject("specialWomanApply");
            // If the reply has no such object, the fragment's previous value stays as it was.
            if (json != null) {
                // Date fields in the reply are parsed with the pattern "yyyy-MM-dd'T'HH:mm:ss"
                // given here.
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.specialWomanApply = gson.fromJson(json.toJSONString(), new TypeToken<SpecialWomanApplyB>() {
                }.getType());
            }
        }
    }
}
