/*
 * On a successful response, takes the nested "activityInfo" object and opens ActivityPartyActivity
 * with that object's JSON text as an extra. A response without activity info opens nothing.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * @ClassName: MainActivityPartyCallback
 * @Description: 活動資訊記錄
 */
class MainActivityPartyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final MainActivity activity;

    MainActivityPartyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(resultStr);
            // The variable is reused for the nested object; null means the response carries no
            // activity to show.
            jsonObject = jsonObject.getJSONObject("activityInfo");
            if (jsonObject == null) {
                return;
            }
            Intent intent = new Intent(activity, ActivityPartyActivity.class);
            // The object is passed as a string, so the receiving screen gets JSON text rather than
            // a parsed object.
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr", jsonObject.toJSONString());
            activity.startActivity(intent);
        }
    }
}
