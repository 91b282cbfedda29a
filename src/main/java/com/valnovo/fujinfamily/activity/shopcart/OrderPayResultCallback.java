package com.valnovo.fujinfamily.activity.shopcart;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

import java.util.List;

class OrderPayResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment orderFragment;
    final List orders;

    OrderPayResultCallback(ShopCartOrderFragment fragment, List list) {
        this.orderFragment = fragment;
        this.orders = list;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            String payInfo = json.getString("result");
            Runnable payRunnable = new AliPayRunnable(orderFragment, payInfo);

            Thread payThread = new Thread(payRunnable);
            payThread.start();

            // This check runs right after the thread starts, not after payment completes. The
            // activity may finish while payment is still in progress.
            if ("WebPageFragment".equals(orderFragment.shopOrderInfos.get(0).getWaresInfos().get(0).getWares().getTags())) {
                Intent intent = orderFragment.getActivity().getIntent();
                intent.putExtra("webpagefragment.ordershopno", ((OrderShopInfo) orders.get(0)).getShopOrderNo());
                orderFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                orderFragment.getActivity().finish();
            }
        }
    }
}
