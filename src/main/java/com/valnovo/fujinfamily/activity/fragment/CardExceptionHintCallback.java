/*
 * On a successful response, extracts the nested pageHint object, binds it to PageHint and shows
 * its hint in CardExceptionApplyBFragment's hintText, using an empty string when the hint is null.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PageHint;

class CardExceptionHintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyBFragment fragment;

    CardExceptionHintCallback(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if(status) {
            JSONObject jsonObject = JSON.parseObject(msg);
            JSONObject pageHintStr = jsonObject.getJSONObject("pageHint");
            // The nested object is serialised back to text and parsed again, so fastjson maps it
            // onto the bean.
            PageHint pageHint = JSON.parseObject(pageHintStr.toJSONString(), PageHint.class);
            String hint = "";
            if(pageHint.getHint() != null)
              hint = pageHint.getHint();
            fragment.hintText.setText(hint);
        }
    }
}
