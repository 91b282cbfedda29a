/*
 * On a successful reply, takes the "result" string from the JSON body and starts a new thread
 * running MyOrderPayRunnable with it. Failed replies are ignored.
 */
package com.valnovo.fujinfamily.adapter;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MyOrderPayResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final MyOrderAdapter adapter;

    MyOrderPayResultCallback(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean success, String jo, HttpJsonAsyncOptions options) {
        if(success){
            final String payInfo = JSON.parseObject(jo).getString("result");
            Runnable payRunnable = new MyOrderPayRunnable(adapter, payInfo);
            // 启动
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
