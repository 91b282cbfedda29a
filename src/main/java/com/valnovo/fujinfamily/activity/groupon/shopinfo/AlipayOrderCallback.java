/*
 * Takes the signed order string from the "result" field of a successful response and starts
 * AlipayPayRunnable on a new thread. That runnable posts the payment outcome back through the
 * fragment's payHandler. A failed response starts no payment.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class AlipayOrderCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    AlipayOrderCallback(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            String orderInfo = resultObj.getString("result");
            new Thread(new AlipayPayRunnable(wareOrderFragment, orderInfo)).start();
        }
    }
}
