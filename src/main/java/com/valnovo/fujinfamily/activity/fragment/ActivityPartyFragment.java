/*
 * Shows the details of one activity. initData parses the JSON argument into activityInfo, and
 * setupListeners reads that field, so initData has to run first. setupListeners binds the views,
 * fetches the HTML body, rewrites its image placeholders and loads it into the WebView after a
 * script read from the assets, then fills the header fields and the sign-up button. Links tapped
 * in the page either download an attachment through the background FileDownloader and open it, are
 * refused, or open in another app after the user confirms. The sign-up button either posts a
 * cancellation or opens a detail screen with request code 9, and an OK result from that screen
 * closes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ActivityPartyDetailActivity;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.ActivityInfo;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.TokenUtil;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.ImageFlow;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ActivityPartyFragment extends BaseToolbarFragment {
    @BindView(R.id.activity_title)
    TextView mTitle;
    @BindView(R.id.detail_place)
    TextView mPlace;
    @BindView(R.id.detail_count)
    TextView mPeopleCount;
    @BindView(R.id.detail_signupdate)
    TextView mSignUpDate;
    @BindView(R.id.detail_activitydate)
    TextView mActivityDate;
    @BindView(R.id.detail_zixunplace)
    TextView mZiXunPlace;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.now_sign_up)
    TextView mSignUp;
    @BindView(R.id.topAdvView)
    ImageFlow mImageFlow;
    @BindView(R.id.imageview)
    ImageView mImage;
    @BindView(R.id.fuihui_image)
    ImageView mFanHui;
    /**
     * Parsed from the fragment argument in initData; onClick serializes it back to JSON when it
     * opens the detail screen.
     */
    public ActivityInfo activityInfo;
    /**
     * Background downloader created and started in setupListeners, cancelled in onDestroyView and
     * quit in onDestroy.
     */
    private FileDownloader downloader;

    private Unbinder unbinder;
    /**
     * Progress mask for an attachment download. It is assigned inside a Runnable posted to the
     * handler, so the download callbacks check it for null.
     */
    private CustomMask loadingMask = null;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        String title = "活動詳情";
        getActivity().setTitle(title);
        // If the key is absent, activityInfo keeps its current value, which is null on a freshly
        // created fragment.
        String activitystr = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ActivityPartyFragment.activitystr");
        if(activitystr != null){
            activityInfo = JSON.parseObject(activitystr, ActivityInfo.class);
        }
    }

    /**
     * Bound to the thread that constructs the fragment; used to post the mask creation out of the
     * WebViewClient callback.
     */
    private Handler handler = new Handler();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void setupListeners() {
        // Views are bound here rather than in initViews, so the view fields are non-null only
        // after this call; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getRootView());
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The downloader is started here, before any page link can request a download.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
        // A missing activityInfo gives an empty address, which leads to the branch that shows a
        // red message instead of fetching.
        String htmlContentUrl = activityInfo != null ? activityInfo.getHtmlContentUrl() : "";
        final String baseUrl = Urls.server("http://files.example/resources/download/");
        final String jsStr;
        try {
            // Reads the whole script asset, using available() as its size, to prepend it to the
            // page. A read failure aborts setup with a RuntimeException.
            InputStream is = getActivity().getAssets().open("js/js.js");
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            jsStr = new String(bytes);
        } catch (IOException e) {
            Log.e("獲得js出錯", e.getMessage());
            throw new RuntimeException(e);
        }
        if (htmlContentUrl != null && htmlContentUrl.trim().length() > 0) {
            // GET of baseUrl plus the relative content path; the callback builds the final HTML
            // and loads it.
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "詳情加載中...", true, RequestType.GET, baseUrl + htmlContentUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean httpStatusIsOk, String callbackInfo, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                    if (httpStatusIsOk) {
                        // The reply is a JSON object: body holds the HTML, and imgs lists entries
                        // that each have a src path and a ref placeholder string.
                        JSONObject hjson = JSON.parseObject(callbackInfo);
                        String htmlContent = hjson.getString("body");
                        htmlContent = htmlContent != null ? htmlContent.trim() : "";
                        // Makes every relative src attribute absolute, e.g. src="a/b.png" becomes
                        // src=" followed by baseUrl and a/b.png".
                        htmlContent = htmlContent.replaceAll("src=\"", "src=\"" + baseUrl);
                        JSONArray jsonArray = hjson.getJSONArray("imgs");
                        if (jsonArray != null && jsonArray.isEmpty() == false) {
                            // Joins all src values with '&', e.g. p1.png and p2.png give
                            // p1.png&p2.png; imgsPreview splits on '&' to rebuild the list. These
                            // are the raw src values, without baseUrl.
                            StringBuffer imgs = new StringBuffer();
                            int i = 0;
                            for (Object item : jsonArray) {
                                JSONObject o = (JSONObject) item;
                                String src = o.getString("src");
                                if (i > 0) {
                                    imgs.append("&");
                                }
                                imgs.append(src);
                                i++;
                            }
                            // Each image j replaces its ref placeholder with a tag. Every tag
                            // carries the same joined list plus its own index, so the preview
                            // opens at the picture that was tapped.
                            for (int j = 0; j < jsonArray.size(); j++) {
                                StringBuffer sb;
                                JSONObject o = jsonArray.getJSONObject(j);
                                String ref = o.getString("ref");
                                final String realPath = new StringBuilder(baseUrl).append(o.getString("src")).toString();
                                //利用js字符串 回调原生
                                if (!SystemUtil.isWifiConnected(getActivity()) && AppPrefs.isImageRefEnabled(getActivity())) {
                                    sb = new StringBuffer("<a onClick=\"window.js.onImgClick('img_" + j + "','" + realPath + "')\">");
                                    sb.append("<img id=\"img_" + j + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
                                } else {
                                    //利用webview设置onclick
                                    sb = new StringBuffer("<img style=\"width:100%;\" width=\"100%\" id=\"img_");
                                    sb.append(j);
                                    sb.append("\" src=\"");
                                    sb.append(realPath);
                                    sb.append("\"  onClick=\"window.jv.imgsPreview('");
                                    sb.append(imgs);
                                    sb.append("',");
                                    sb.append(j);
                                    sb.append(")\" />");
                                }
                                // String.replace swaps every occurrence of the ref text, not only
                                // the first.
                                htmlContent = htmlContent.replace(ref, sb.toString());
                            }
                        }
                        // Relative URLs still left in the page resolve against baseUrl, and the
                        // script comes before the body.
                        mWebView.loadDataWithBaseURL(baseUrl, jsStr + htmlContent, "text/html", "UTF-8", null);
                    } else {
                        mWebView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">獲取內容出錯</p>", "text/html", "UTF-8", null);
                    }
                }
            }));
            // JavaScript, both clients and the bridges are set up only in this branch; the
            // empty-address branch loads static HTML without them.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every path below returns true, so the WebView itself never navigates to a
                    // tapped link.
                    if (url != null) {
                        url = url.trim();
                    }
                    // 附件鏈接：下載到外部存儲後打開
                    if (url.startsWith(Urls.baseLoad.getValue() + "jcsc/fjf/union/html")) {
                        // Attachments need mounted external storage; without it a toast is shown
                        // and nothing is downloaded.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(getActivity(), "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append(Environment.getExternalStorageDirectory())
                                .append(File.separator)
                                .append("fjfAtt")
                                .append(File.separator);
                        // Files go into a fjfAtt folder at the storage root; mkdir creates only
                        // that one level.
                        File fileParent = new File(sb.toString());
                        if (!fileParent.exists())
                            fileParent.mkdir();
                        // The file name is the last path segment, e.g. a URL ending in
                        // /html/report.pdf gives report.pdf.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        final File file = new File(sb.append(fileName).toString());
                        // A cached file longer than 10 bytes is opened without downloading. It is
                        // handed to a VIEW intent only if its name has a suffix: report.pdf gives
                        // suffixIndex 7 and suffix pdf, while a name with no dot gives suffixIndex
                        // 0 and nothing opens.
                        if (file.exists() && file.length() > 10) {
                            int suffixIndex = (fileName != null && fileName.length() > 0 ? fileName.lastIndexOf(".") + 1 : -1);
                            String fileSuffix = (suffixIndex > 0 ? fileName.substring(suffixIndex) : null);
                            if (fileSuffix != null) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.fromFile(file));
                                startActivity(intent);
                            }
                        } else {
                            // The mask is created through the handler; the progress and completion
                            // callbacks then update it and remove it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingMask = CustomMask.mask(getActivity(), "附件下載中...");
                                }
                            });
                            downloader.download(file.getAbsolutePath(), url, new FileDownloader.DownloadCallback() {
                                @Override
                                public void onProgress(long totalReadSize, long total, float progress) {
                                    // Progress is rounded for the mask, e.g. 42.6 becomes 43.
                                    int k = Math.round(progress);
                                    if (loadingMask != null)
                                        loadingMask.updateProcess(k);
                                }

                                @Override
                                public void onComplete(boolean success, String msg, File downloadedFile) {
                                    // The mask is removed before either outcome. On success the
                                    // saved file is opened; on failure the downloader's message is
                                    // shown in a toast.
                                    if (loadingMask != null)
                                        loadingMask.unmask();
                                    if (success) {
                                        Toast.makeText(getActivity(), "文件下載成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        intent.setData(Uri.fromFile(file));
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getActivity(), "文件下載失敗！原因：" + msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } else {
                        // Other links under the app's base address are refused. Any other link
                        // opens in another app, but only after the user confirms.
                        if (url.startsWith(Urls.base.getBaseValue())) {
                            Toast.makeText(getActivity(), "非法的鏈接", Toast.LENGTH_SHORT).show();
                        } else {
                            final String linkUrl = url;
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle("溫馨提示")
                                    .setMessage("這是一個網址 " + url + "，是否繼續打開？")
                                    .setNeutralButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            Uri content_url = Uri.parse(linkUrl);
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create();
                            alertDialog.show();
                        }
                        return true;
                    }
                    return true;
                }
            });
            // Registers the 'js' name that the placeholder images call from the page.
            mWebView.addJavascriptInterface(new Object() {
            }, "js");
            // The 'jv' bridge splits the joined list back into paths and opens the zoom viewer at
            // the tapped index. JavascriptInterface methods are called on a WebView background
            // thread, not the main thread.
            mWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void imgsPreview(String imgs, int index) {
                    String[] folder = imgs.split("&");
                    Intent intent = new Intent(getActivity(), ImageZoomViewActivity.class);
                    intent.putExtra("ImageZoomViewFragment.IMG_URLS", folder);
                    intent.putExtra("ImageZoomViewFragment.PAGE_IDX", index);
                    startActivity(intent);
                }
            }, "jv");
        } else {
            // No content address: shows a static red message with a null base URL.
            mWebView.loadDataWithBaseURL(null, "<h2 style=\"color:red;\">無法獲得內容，地址為空</h2>", "text/html", "UTF-8", null);
        }
        String activityName = activityInfo.getActivityName();
        String place = activityInfo.getPlace();
        Date signStartTime = activityInfo.getSignStartTime();
        Date signEndTime = activityInfo.getSignEndTime();
        Date startTime = activityInfo.getStartTime();
        Date endTime = activityInfo.getEndTime();
        Long enterLimit = activityInfo.getEnterLimit();
        int enterCount = activityInfo.getEnterCount();
        String adviceEmpName = activityInfo.getAdviceEmpName();
        String adviceTelephone = activityInfo.getAdviceTelephone();
        // The marker image is shown only when isEnter is "Y", i.e. the user has already signed up.
        if ("Y".equals(activityInfo.getIsEnter())) {
            mImage.setVisibility(View.VISIBLE);
        } else {
            mImage.setVisibility(View.GONE);
        }
        // Sign-up is open when now is after the sign-up start and now minus one day is before the
        // sign-up end; a null date on either side closes it. For example, with the end at midnight
        // starting day D, at 15:00 on D the shifted time is 15:00 on D-1, still before the end, so
        // the button stays through all of day D and goes just after midnight on D+1.
        Calendar aftercalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date today = new Date();
        aftercalendar.setTime(today);
        aftercalendar.add(Calendar.DAY_OF_YEAR, -1);
        Boolean issigntime = false;
        Date dtaftertoday = aftercalendar.getTime();
        boolean beforeSignEnd = signEndTime != null && dtaftertoday.before(signEndTime);
        boolean afterSignStart = signStartTime != null && today.after(signStartTime);
        if (beforeSignEnd && afterSignStart) {
            issigntime = true;
        }
        // Same as testing issigntime directly. Outside the window the button is hidden; inside it,
        // the label depends on isEnter, and onClick branches on that same label text.
        if ("1".equals(issigntime ? "1" : "")) {
            if ("Y".equals(activityInfo.getIsEnter()))
                mSignUp.setText("取消報名");
            else
                mSignUp.setText("立即報名");
        } else {
            mSignUp.setVisibility(View.GONE);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        mTitle.setText(activityName != null ? activityName : "");
        mPlace.setText(place != null ? place : "");
        // A missing limit or one above 9999 is shown as unlimited; e.g. a limit of 50 with 12
        // entered shows 50人 【已報名12人】.
        if (enterLimit == null || enterLimit > 9999)
            mPeopleCount.setText(new StringBuilder("不限 ").append("【已報名").append(String.valueOf(enterCount)).append("人】").toString());
        else
            mPeopleCount.setText(enterLimit + "人 " + "【已報名" + String.valueOf(enterCount) + "人】");
        // Each range is start " - " end; a missing start leaves only " - end", and a missing end
        // leaves only the start.
        mSignUpDate.setText(new StringBuilder(signStartTime != null ? dateFormat.format(signStartTime) : "")
                .append(signEndTime != null ? new StringBuilder(" - ").append(dateFormat.format(signEndTime)).toString() : "").toString());
        mActivityDate.setText(new StringBuilder(startTime != null ? timeFormat.format(startTime) : "")
                .append(endTime != null ? new StringBuilder(" - ").append(timeFormat.format(endTime)).toString() : "").toString());
        mZiXunPlace.setText(new StringBuilder((adviceEmpName != null ? adviceEmpName : ""))
                .append(adviceTelephone != null ? "         " + adviceTelephone : "").toString());
        mImageFlow.isShowTitleBar(false);
        try {
            // Any failure while building the slides, including a null affix list, only shows a
            // toast through MainActivity.instance.
            List<ImageFlow.ImageFlowItem> list = convertToImageItems(activityInfo.getAffixList());
            mImageFlow.setImages(list);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.list_activity_detail_item, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only OK results are handled. Request 9 is the detail screen opened by onClick, and its
        // success finishes the host activity with RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 9) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();

        }
    }

    @OnClick(R.id.now_sign_up)
    void onClick(View view) {
        // Branches on the label set in setupListeners: 取消報名 means the user is already entered, so
        // a confirmation is asked for; any other label opens the sign-up detail screen.
        if (mSignUp.getText().toString().equals("取消報名")){
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           真的要取消報名？")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityPartyFragment fragment = ActivityPartyFragment.this;
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("activityInfoId", fragment.activityInfo.getActivityInfoId());
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                                    Urls.cancelEnter.getValue(), params, TokenUtil.getToken(fragment.getActivity()),
                                    new ActivityPartyCloseCallback(fragment));
                            HttpJsonAsyncTask.launch(fragment.getActivity(), options);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
            return;
        }else{
            Intent intent = new Intent(getActivity(), ActivityPartyDetailActivity.class);
            // Passes the info as JSON under the detail fragment's key; request code 9 is matched
            // in onActivityResult.
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.ActivityPartyDetailFragment.activitystr", JSON.toJSONString(activityInfo));
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the download thread that was started in setupListeners; onDestroyView has already
        // cancelled any download in progress.
        downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any running download when the views go away, then clears the ButterKnife
        // bindings.
        downloader.cancel();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Builds one slide per FileInfo from the baseLoad value + path + "/" + name; e.g. path a/b and
     * name c.jpg give baseLoad followed by a/b/c.jpg. A null entry gets the empty-image drawable
     * and a null title and path, and a null list throws to the caller.
     */
    public List<ImageFlow.ImageFlowItem> convertToImageItems(List<FileInfo> fileInfos){
        List<ImageFlow.ImageFlowItem> list = new ArrayList<>();
        for (FileInfo fi : fileInfos) {
            ImageFlow.ImageFlowItem imageFlowItem = new ImageFlow.ImageFlowItem();
            if (fi != null) {
                String imgfilepath = fi.getFilePath();
                Uri uri = Uri.parse(Urls.baseLoad.getValue() + new StringBuilder().append(imgfilepath).append("/").append(fi.getFileName()).toString());
                imageFlowItem.setUri(uri);
            } else {
                imageFlowItem.setResourceId(R.drawable.emptyimage_m);
            }
            imageFlowItem.setTitle(fi != null ? fi.getFileName() : null);
            imageFlowItem.setPath(fi != null ? fi.getFilePath() : null);
            list.add(imageFlowItem);
        }
        return list;
    }

}
