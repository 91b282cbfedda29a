/*
 * Shows the reply count of a notice detail. The total string from the reply is put in replyCount,
 * or "0" when the key is absent. A failed request leaves the text untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class TotalCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final PubNoticeDetailFragment fragment;

    TotalCountCallback(PubNoticeDetailFragment pubNoticeDetailFragment) {
        this.fragment = pubNoticeDetailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            String total = JSON.parseObject(result).getString("total");
            if (total != null) {
                this.fragment.replyCount.setText(total);
            } else {
                this.fragment.replyCount.setText("0");
            }
        }
    }
}
