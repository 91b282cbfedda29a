/*
 * Turns a payment result into UI on the fragment's main handler. It records a status code on the
 * fragment, then builds or reuses one alert dialog whose buttons can open an order screen and
 * report the outcome to the web page through receiveMessageFromApp. The fragment's alertDialog
 * field is shared state: it is built once, and later results only change its text. The page type
 * decides which dialog appears, if any.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonUtil;

class PayResultListener implements CommonUtil.ResultCallback {
    final WebPageFragment fragment;

    PayResultListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        // Posted to mainHandler, so the dialog and WebView calls run on that handler's thread
        // whichever thread delivers the result.
        this.fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String message = "";
                // "9000" marks a successful payment, "4000" a failed one
                if (result != null) {
                    PayResultListener.this.fragment.payResultStatus = "9000";
                    message = "订单支付成功！";
                } else {
                    PayResultListener.this.fragment.payResultStatus = "4000";
                    message = "订单支付失败！";
                }

                // Only the first result builds a dialog; later results reach the else branch below
                // and only replace its message.
                if (PayResultListener.this.fragment.alertDialog == null) {
                    // Outside the order list, both outcomes get a two-button dialog. On the
                    // order-list page, a success is reported straight to the page with no dialog,
                    // and a failure gets a one-button dialog.
                    if (!"orderList".equals(PayResultListener.this.fragment.pageType)) {
                        PayResultListener.this.fragment.alertDialog = new AlertDialog.Builder(PayResultListener.this.fragment.getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(message).setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PayResultListener.this.fragment.getActivity(), WebPageActivity.class);
                                // Steps the WebView back one page, when it can, before opening the
                                // order screen.
                                if (PayResultListener.this.fragment.mWebView.canGoBack()) {
                                    PayResultListener.this.fragment.mWebView.goBack();
                                }

                                // The page type picks the order screen. Bonus and group open a
                                // WebPageActivity at an order URL marked as an order list, and
                                // shopping opens MyOrderActivity, each with request code 102. Any
                                // other type opens nothing, but the page is still notified.
                                if ("bonus".equals(PayResultListener.this.fragment.pageType)) {
                                    intent.putExtra("url", Urls.base + "zlw/bonus/myOrderRecord.jsp");
                                    intent.putExtra("pageType", "orderList");
                                    PayResultListener.this.fragment.startActivityForResult(intent, 102);
                                } else if ("group".equals(PayResultListener.this.fragment.pageType)) {
                                    intent.putExtra("url", Urls.base + "grouponAu/myGroupPurchaseWelcome.action");
                                    intent.putExtra("pageType", "orderList");
                                    PayResultListener.this.fragment.startActivityForResult(intent, 102);
                                } else if ("shopping".equals(PayResultListener.this.fragment.pageType)) {
                                    intent = new Intent(PayResultListener.this.fragment.getActivity(), MyOrderActivity.class);
                                    intent.putExtra("MyOrderFragment.orderType", 0);
                                    PayResultListener.this.fragment.startActivityForResult(intent, 102);
                                }

                                // Reads payResultStatus at click time, so the page gets the latest
                                // result's status, not the one that built the dialog.
                                if ("9000".equals(PayResultListener.this.fragment.payResultStatus)) {
                                    PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                } else {
                                    PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                }

                                dialog.dismiss();

                            }
                        }).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                if (PayResultListener.this.fragment.mWebView.canGoBack()) {
                                    PayResultListener.this.fragment.mWebView.goBack();
                                }

                                if ("9000".equals(PayResultListener.this.fragment.payResultStatus)) {
                                    PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                } else {
                                    PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                }

                            }
                        }).create();
                    } else if ("9000".equals(PayResultListener.this.fragment.payResultStatus)) {
                        // This order-list success leaves alertDialog null, so nothing is shown
                        // below and the next result runs this check again.
                        PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                    } else {
                        // Built only for a failure, so its single button reports 'false' without
                        // checking the status.
                        PayResultListener.this.fragment.alertDialog = new AlertDialog.Builder(PayResultListener.this.fragment.getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(message).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                PayResultListener.this.fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");

                            }
                        }).create();
                    }
                } else {
                    // The buttons and handlers chosen when the dialog was first built stay in
                    // place; only the text changes.
                    PayResultListener.this.fragment.alertDialog.setMessage(message);
                }

                // Null only after the order-list success path.
                if (PayResultListener.this.fragment.alertDialog != null) {
                    PayResultListener.this.fragment.alertDialog.show();
                }

            }
        });
    }
}
