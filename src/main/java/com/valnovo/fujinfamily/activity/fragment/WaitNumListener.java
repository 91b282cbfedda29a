/*
 * When the status callback reports 1, requests the wait counts with the user's token and shows
 * them as badges. In a successful reply, the "waitNum" object supplies messageSum and fundSum for
 * the message and fund badge views. A failed reply, or any other status, leaves the badges
 * unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.TokenUtil;

class WaitNumListener implements StatusCallback {

    final DatingMemberMainFragment fragment;

    WaitNumListener(DatingMemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status) {
        if (1 == status) {
            // A GET to queryWaitNum carrying the token from TokenUtil; the reply arrives in the
            // anonymous callback below.
            HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryWaitNum.getValue(), null, null, TokenUtil.getToken(fragment.getActivity()), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
                    if (success) {
                        JSONObject json = JSON.parseObject(result).getJSONObject("waitNum");
                        // The reply must hold both messageSum and fundSum, because each is unboxed
                        // into an int.
                        int messageSum = json.getInteger("messageSum");
                        int fundSum = json.getInteger("fundSum");

                        DatingMemberMainFragment.setBadgeCount(fragment, messageSum, fragment.messageCountView, true);
                        DatingMemberMainFragment.setBadgeCount(fragment, fundSum, fragment.fundCountView, true);
                    }
                }
            }));
        }
    }
}
