/*
 * On a successful response, reads the nested pageHint object, maps it to PageHint and puts its
 * hint text into the fragment's mHintMessage view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PageHint;

class ApplyLeaveHintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveHintCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions opts) {
        if(status) {
            JSONObject jsonObject = JSON.parseObject(msg);
            JSONObject pageHintStr = jsonObject.getJSONObject("pageHint");
            // The nested object is turned back into JSON text and parsed again, so fastjson can
            // bind it to the PageHint bean.
            PageHint pageHint = JSON.parseObject(pageHintStr.toJSONString(), PageHint.class);
            String hint = "";
            if(pageHint.getHint() != null)
                hint = pageHint.getHint();
            fragment.mHintMessage.setText(hint);
        }
    }
}
