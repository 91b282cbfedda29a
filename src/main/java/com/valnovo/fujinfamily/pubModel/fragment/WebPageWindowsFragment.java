/*
 * Shows a web page full-screen inside a dialog fragment. It loads url with a token header and
 * "jumpView=Y" appended, and swaps in a bundled 404 page while the device has no network.
 * AppWebViewClient re-adds the token on same-host navigations and serves a few script and
 * stylesheet files from assets. It also polls every second to reload the page once the network
 * returns. payHandler turns a payment result map (message what 101) into a memo, then either
 * notifies the page through receiveMessageFromApp or shows a single reusable dialog. Callers must
 * set url, and source where needed, before the view is created.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.permission.PermissionManager;
import com.valnovo.fujinfamily.view.uploadimgview.UploadPicture;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebPageWindowsFragment extends DialogFragment {
    WebView webView;
    /**
     * Built on the first payment result and then kept. Later results only replace its message, so
     * its buttons keep the branch chosen when it was built.
     */
    private AlertDialog dialog;
    UploadPicture uploadPicture;
    /**
     * Must be set before onCreateView, which appends jumpView=Y to it in place. The retry runnable
     * reloads this modified value.
     */
    String url;
    // The page's kind ("bonus", "group", "shopping" or "orderList"), set with url by whoever opens the window.
    String source = "";
    /**
     * Carries the token header sent with the first load and with every retry reload.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * Bound to the looper of the thread that constructs the fragment; it drives the once-a-second
     * network retry.
     */
    final Handler handler = new Handler();
    /**
     * Created lazily in onPageFinished and reused, so repeated offline loads share one runnable
     * instead of creating new ones.
     */
    Runnable retryRunnable;

    /**
     * Status of the latest payment result. The dialog buttons read it when clicked, not when the
     * dialog is built, so they act on the newest status.
     */
    private String resultStatus = "";
    /**
     * Only messages with what 101 are handled. Any exception is swallowed, and it is shown as a
     * toast only when the base URL contains the fixed substring checked below.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        resultStatus = result.get("resultStatus");
                        String resultInfo = result.get("result");
                        String memo = result.get("memo");
                        // Supplies a memo from resultStatus when the result has none. For example,
                        // "6001" with an empty memo gets the user-cancelled text, and unknown
                        // codes get the generic error text. A null resultStatus makes the switch
                        // throw, and the outer catch absorbs that.
                        if (memo == null || "".equals(memo)) {//有的支付不返回Memo
                            switch (resultStatus) {
                                case "9000":
                                    memo = "支付成功";
                                    break;
                                case "8000":
                                    memo = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                                    break;
                                case "4000":
                                    memo = "订单支付失败";
                                    break;
                                case "5000":
                                    memo = "重复请求";
                                    break;
                                case "6001":
                                    memo = "用户中途取消";
                                    break;
                                case "6002":
                                    memo = "网络连接出错";
                                    break;
                                case "6004":
                                    memo = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                                    break;
                                default:
                                    memo = "其它支付错误";
                                    break;
                            }
                        }

                        // Only the first result builds a dialog, and source decides which kind: a
                        // report-only dialog for order-list pages or a view-orders dialog for the
                        // rest.
                        if (dialog == null) {
                            // On an order-list page, status 9000 only posts
                            // receiveMessageFromApp('','true') to the page. Any other status
                            // builds a dialog whose single button reports "false".
                            if ("orderList".equals(source)) {
                                if ("9000".equals(resultStatus)) {//支付成功
                                    // Posting runs the JavaScript call on a later turn of the
                                    // handler's loop instead of inside handleMessage.
                                    payHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                        }
                                    });
                                } else {
                                    dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示")
                                            .setMessage(memo).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                                        }
                                                    });
                                                }
                                            }).create();
                                }
                            } else {
                                // For other sources the dialog offers a view-orders button and a
                                // finish button. setCancelable(false) forces the user to pick one.
                                dialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                                        .setTitle("温馨提示").setMessage(memo).setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (webView.canGoBack()) {
                                                    webView.goBack();
                                                }
                                                // The order screen depends on source. "bonus" and
                                                // "group" open WebPageActivity on a URL built from
                                                // Urls.base with pageType orderList. "shopping"
                                                // opens MyOrderActivity with order type 0. Any other
                                                // source opens nothing. Each uses request code 102,
                                                // so results return through onActivityResult.
                                                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                                                if ("bonus".equals(source)) {
                                                    intent.putExtra("url", Urls.base.getValue() + "zlw/bonus/myOrderRecord.jsp");
                                                    intent.putExtra("pageType", "orderList");
                                                    startActivityForResult(intent, 102);
                                                } else if ("group".equals(source)) {
                                                    intent.putExtra("url", Urls.base.getValue() + "grouponAu/myGroupPurchaseWelcome.action");
                                                    intent.putExtra("pageType", "orderList");
                                                    startActivityForResult(intent, 102);
                                                } else if ("shopping".equals(source)) {
                                                    Intent myOrderIntent = new Intent(getActivity(), MyOrderActivity.class);
                                                    myOrderIntent.putExtra("MyOrderFragment.orderType", 0);
                                                    startActivityForResult(myOrderIntent, 102);
                                                }

                                                // After viewing orders, the page is told "true" only
                                                // for status 9000; other statuses send it nothing,
                                                // unlike the finish button.
                                                if ("9000".equals(resultStatus)) {//支付成功
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                                        }
                                                    });
                                                }
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Finishing always reports back to the page: "true"
                                                // for status 9000 and "false" for anything else.
                                                dialog.dismiss();
                                                if (webView.canGoBack()) {
                                                    webView.goBack();
                                                }
                                                if ("9000".equals(resultStatus)) {//支付成功
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                                        }
                                                    });
                                                } else {
                                                    payHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                                        }
                                                    });
                                                }
                                            }
                                        }).create();
                            }
                        } else {
                            // A reused dialog only gets the new memo. Its buttons and the branch
                            // that built them stay as they were on the first result.
                            dialog.setMessage(memo);
                        }
                        dialog.show();
                        break;
                }
            } catch (Exception e) {
                // The exception text is toasted only when the base URL contains this fixed
                // substring at a position after its first character. Otherwise the failure is
                // silent.
                if (Urls.base.getValue().indexOf("10.65.11.102") > 0)
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, including returns from the order screens opened with request code 102,
        // goes to uploadPicture, and then the token is fetched again. Other result codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            uploadPicture.onActivityResult(requestCode, resultCode, data);
            CommonHttpUtil.getToken(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen black no-title theme makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注意：一定要在Dialog显示之前执行。把系统自带的标题栏隐藏掉。
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.pub_h5web_window_view, container, false);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        uploadPicture = (UploadPicture) view.findViewById(R.id.insert_upload_imageview);
        webView = (WebView) view.findViewById(R.id.web_view);
        // The token is read once here for the initial load. Later navigations fetch a fresh one in
        // shouldOverrideUrlLoading.
        String token = CommonHttpUtil.getToken(getActivity());
        // A failure during setup shows a toast. The host activity is then finished if its class
        // name does not contain MainActivity; otherwise the WebView steps back a page.
        try {
            headers.put("token", token);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setDrawingCacheEnabled(true);
            webView.setWebChromeClient(new AppWebChromeClient());

            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            //允许加载本地文件html  file协议
            webView.getSettings().setAllowFileAccess(true);
            //清除网页访问留下的缓存
            //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
            webView.clearCache(true);
            //保存表单数据
            webView.getSettings().setSaveFormData(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            //缓存策略
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            //禁止用户缩放
            webView.getSettings().setSupportZoom(false);
            //支持Localstorage
            webView.getSettings().setDomStorageEnabled(true);
            // Exposes an AndroidJsInterface instance to page scripts under the name "android".
            webView.addJavascriptInterface(new AndroidJsInterface(), "android");
            // Adds jumpView=Y as either a new query or an extra parameter. For example, "a.jsp"
            // becomes "a.jsp?jumpView=Y" and "a.jsp?id=1" becomes "a.jsp?id=1&jumpView=Y".
            if(url.indexOf("?") < 0)
                url += "?jumpView=Y";
            else
                url += "&jumpView=Y";
            webView.loadUrl(url, headers);
            webView.setWebViewClient(new AppWebViewClient());
            //无网络进入离线加载页
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtil.isNetworkConnected(getContext())) {
                    webView.loadUrl("file:///android_asset/404.html");
                }
            }

            uploadPicture.setWebview(webView);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
            if (getActivity().getClass().toString().indexOf("MainActivity") < 0)
                getActivity().finish();
            else {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroys the WebView and cancels any pending network retry, so a retry cannot reload a
        // destroyed view.
        webView.destroy();
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the shared PermissionManager together with the host
        // activity.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final class AndroidJsInterface {

    }

    final class AppWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
                if (consoleMessage.message().indexOf("www.chrome") < 0) {
                    Toast.makeText(getActivity(), new StringBuilder(" line_").append(consoleMessage.lineNumber()).append(":").
                            append(consoleMessage.message()).toString(), Toast.LENGTH_SHORT).show();
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 支持js的alert弹窗
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the text of a JavaScript alert() in a native dialog and confirms the JsResult
            // at once. The page script resumes without waiting for the button, and returning true
            // suppresses the WebView's own alert.
            final AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("Alert").setMessage(message)
                    .setNeutralButton("確定", null);
            localBuilder.create().show();
            result.confirm();
            return true;
        }
    }

    public class AppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String token = CommonHttpUtil.getToken(getActivity());
            if (token != null && isAppHost(url)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("token", token);
                view.loadUrl(url, headers);
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        private boolean isAppHost(String url) {
            // Hosts are compared ignoring case. A URL with no host, such as a javascript: or file:
            // URL, never matches.
            String host = Uri.parse(url).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(Urls.base.getValue()).getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtil.isNetworkConnected(getContext())) {
                        if (!"file:///android_asset/404.html".equals(url)) {
                            webView.loadUrl("file:///android_asset/404.html");
                            webView.clearHistory();
                        }
                        if (retryRunnable == null)
                            retryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (AppUtil.isNetworkConnected(getContext())) {
                                        webView.clearHistory();
                                        webView.loadUrl(WebPageWindowsFragment.this.url, headers);
                                        handler.removeCallbacks(this);
                                    } else {
                                        handler.postDelayed(this, 1000);
                                    }
                                }
                            };
                        // Removing before posting keeps at most one retry pending, even when
                        // several pages finish while offline.
                        handler.removeCallbacks(retryRunnable);
                        handler.postDelayed(retryRunnable, 1000);
                    }
                }
                webView.requestFocus();
                webView.getSettings().setBlockNetworkImage(false);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (!TextUtils.isEmpty(url) && url.contains("jquery-1.8.3.min.js")) {
                    return loadJsAsset("js/jquery-1.8.3.min.js");
                }

                if (!TextUtils.isEmpty(url) && (url.contains("mui.min.js") || url.contains("mui.js"))) {
                    return loadJsAsset("js/mui.min.js");
                }

                if (!TextUtils.isEmpty(url) && (url.contains("mui.min.css") || url.contains("mui.css"))) {
                    return loadCssAsset("css/mui.min.css");
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (url.contains("jquery-1.8.3.min.js")) {
                    return loadJsAsset("js/jquery-1.8.3.min.js");
                }


                if (!TextUtils.isEmpty(url) && (url.contains("mui.min.js") || url.contains("mui.js"))) {
                    return loadJsAsset("js/mui.min.js");
                }

                if (!TextUtils.isEmpty(url) && (url.contains("mui.min.css") || url.contains("mui.css"))) {
                    return loadCssAsset("css/mui.min.css");
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Opens the asset as the response body. If the asset is missing, the error is printed and
         * null is returned, which makes the WebView fetch the original URL itself.
         */
        private WebResourceResponse loadJsAsset(String fileName) {
            try {
                AssetManager assetManager = getActivity().getAssets();
                InputStream in = assetManager.open(fileName);
                return new WebResourceResponse("application/x-javascript", "utf-8", in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Works like loadJsAsset but marks the response as text/css.
         */
        private WebResourceResponse loadCssAsset(String fileName) {
            try {
                AssetManager assetManager = getActivity().getAssets();
                InputStream in = assetManager.open(fileName);
                return new WebResourceResponse("text/css", "utf-8", in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
