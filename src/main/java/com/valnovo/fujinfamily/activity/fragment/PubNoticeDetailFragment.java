/*
 * Shows one public notice as HTML in a zoomable WebView that sits in the header of a message list,
 * with a reply box, likes, a favorite toggle and a share action. onCreate reads the fragment
 * arguments, queues a query for the first messages and starts the attachment downloader;
 * onCreateView wires the views, fetches the notice JSON and builds the page from an injected
 * script, a title, a source and date footer and a body whose image placeholders are rewritten,
 * then checks login and queries the message count. Link clicks in the page never navigate inside
 * the WebView: site attachments are downloaded and opened, outside links need confirmation, and
 * other site links are refused. Shared state ties the parts together: isLoggedIn gates replying
 * and the favorite toggle, isFavorite and the stored menu drive the favorite icon, and the
 * downloader lives from onCreate to onDestroy while its pending work is cancelled in
 * onDestroyView.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.LeaveMessageActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.base.ViewPagerActivity;
import com.valnovo.fujinfamily.bean.HtmlDocMessage;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.TouchWebView;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PubNoticeDetailFragment extends BaseFragment {

    /**
     * Hosts the notice WebView as a non-selectable header, above any message rows supplied by the
     * adapter.
     */
    ListView listView;
    Context context;
    private TouchWebView webView;
    TextView replyCount;
    DisplayMetrics displayMetrics;
    /**
     * Bound to the looper of the thread that builds the fragment; code running from the JavaScript
     * bridge or download callbacks posts its UI work through it.
     */
    private Handler handler = new Handler();
    /**
     * Empty until onCreateView; it then prefixes the content request URL, every image src in the
     * body and each preview URL, and is also the base URL for the loaded HTML.
     */
    String imageBaseUrl = "";
    LinearLayout newMessageView;
    private LinearLayout leaveMessageArea;
    private LinearLayout replyInputPanel;
    private LinearLayout replyPanel;
    private TextView sendButton;
    private TextView cancelButton;
    private EditText replyEdit;
    private EditText replyInput;
    /**
     * Stays null until the first attachment download posts its creation; the download callbacks
     * check for null before unmasking or updating it.
     */
    private CustomMask progressMask = null;

    /**
     * Read from the arguments with 0 as the default; it is the keyword for the message, reply and
     * count requests and the source id for favorites.
     */
    Long noticeId;
    String title;
    private String source;
    private String date;
    private String url;
    /**
     * An argument value of 1 selects a different activity title in onCreate; any other value,
     * including a missing one, gives the default title.
     */
    private int openType;

    MessageAdapter adapter;
    /**
     * Backing list for MessageAdapter; it is created empty in onCreate.
     */
    List<HtmlDocMessage> messages;
    private FileDownloader downloader;
    /**
     * Set only by the queryFavorite callback and by the favorite menu item, which flips it and
     * changes the icon at the same time.
     */
    private boolean isFavorite;
    /**
     * Written by the checkLogin callback in onCreateView; until that callback runs it is false, so
     * reply and favorite are refused.
     */
    private boolean isLoggedIn;
    /**
     * Kept from onCreateOptionsMenu so the favorite query callback can fill the icon of the first
     * menu item.
     */
    private Menu menu;

    public static final int DEFAULT_STATE = 0;

    /**
     * Resets isFavorite to false, then sends a GET with the type and source id and the stored
     * token; the callback sets isFavorite and fills the menu icon. The returned value is
     * isFavorite as it stands when execute returns, while the callback sets the field as the
     * response is handled.
     */
    public boolean queryFavorite(String pnroid, String type, Long sourceId) {
        this.isFavorite = false;
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(
                RequestType.GET,
                Urls.queryFavoriteExsit.getValue(),
                new HashMap<String, Object>() {
                    {
                        put("empNo", null);
                        put("type", type);
                        put("sourceId", sourceId);
                    }
                },
                null,
                CommonHttpUtil.getToken(context),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonOptions) {
                        if (isSuccess) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // fastjson getBooleanValue yields false when the key is absent, so a
                            // reply without it leaves the notice marked as not favorite.
                            PubNoticeDetailFragment.this.isFavorite = jsonObject.getBooleanValue("saveSate");
                            if (PubNoticeDetailFragment.this.isFavorite) {
                                // Only switches the icon to filled; switching back to hollow is
                                // done by the menu handler.
                                menu.getItem(0).setIcon(R.drawable.shoucangdao_filled);
                            }
                        }
                    }
                }
        );
        HttpJsonAsyncTask.execute(this.context, httpOptions);
        return isFavorite;
    }

    /**
     * Posts the trimmed text of replyInput under this notice's id with a progress message. On
     * success the response's msg object is parsed into an HtmlDocMessage, and only when that is
     * non-null is the input cleared, the panels swapped back and the shown count raised by one.
     */
    public void postReply() {
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(
                true,
                "留言保存中...",
                true,
                RequestType.POST,
                Urls.saveReply.getValue(),
                new HashMap<String, Object>() {
                    {
                        put("keyword", String.valueOf(noticeId));
                        put("message", replyInput.getText().toString().trim());
                    }
                },
                CommonHttpUtil.getToken(context),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions httpJsonOptions) {
                        if (isSuccess) {
                            JSONObject json = JSON.parseObject(result);
                            // Gson is built for timestamps written as yyyy-MM-dd'T'HH:mm:ss, so
                            // msg date fields in any other shape fail to parse.
                            HtmlDocMessage msgResponse = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                    json.getJSONObject("msg").toJSONString(),
                                    new TypeToken<HtmlDocMessage>() {
                                    }.getType());
                            if (msgResponse != null) {
                                replyInput.setText("");
                                replyPanel.setVisibility(View.VISIBLE);
                                replyInputPanel.setVisibility(View.GONE);
                                // The count lives only in the label text; for example "3" becomes
                                // 4. Integer.parseInt throws NumberFormatException if the label is
                                // empty or not a plain integer.
                                int countNum = Integer.parseInt(replyCount.getText().toString().trim()) + 1;
                                replyCount.setText(countNum + "");
                                Toast.makeText(context, "留言成功！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
        HttpJsonAsyncTask.execute(this.context, httpOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getActivity();
        // Every argument key shares this prefix; getLong and getInt fall back to 0 when a key is
        // missing, while the string getters give null.
        noticeId = getArguments().getLong("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0);
        title = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title");
        source = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source");
        date = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date");
        url = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url");
        openType = getArguments().getInt("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", 0);
        setHasOptionsMenu(true);
        new HashMap<Long, HtmlDocMessage>();
        adapter = new MessageAdapter();

        // Queues the first-messages query for this notice with a progress message;
        // PubNoticeListCallback receives the result with a reference to this fragment.
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(
                true,
                "留言查詢...",
                true,
                RequestType.GET,
                Urls.queryMsgFirst3.getValue(),
                new HashMap<String, Object>() {
                    {
                        put("keyword", String.valueOf(noticeId));
                    }
                },
                new PubNoticeListCallback(this));
        HttpJsonAsyncTask.execute(this.context, httpOptions);

        messages = new ArrayList<HtmlDocMessage>();

        if (openType == 1) {
            getActivity().setTitle("返回");
        } else {
            getActivity().setTitle("公告");
        }

        // The downloader is built on a Handler for the current thread and started here; it is quit
        // in onDestroy, so it outlives any view recreation of this fragment.
        this.downloader = new FileDownloader(new Handler());
        this.downloader.start();
        this.downloader.getLooper();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        MenuInflater menuInflater = new MenuInflater(this.context);
        menuInflater.inflate(R.menu.fragment_share, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_pub_notice_detail, container, false);
        replyInputPanel = (LinearLayout) contentView.findViewById(R.id.liuyanban_linear);

        listView = (ListView) contentView.findViewById(R.id.listview);
        replyPanel = (LinearLayout) contentView.findViewById(R.id.liuyan_parent);
        replyCount = (TextView) contentView.findViewById(R.id.liuyannum);
        replyEdit = (EditText) contentView.findViewById(R.id.liuyanedit);
        leaveMessageArea = (LinearLayout) contentView.findViewById(R.id.liuyan_linear);
        sendButton = (TextView) contentView.findViewById(R.id.detail_fasong);
        cancelButton = (TextView) contentView.findViewById(R.id.quxiao);
        replyInput = (EditText) contentView.findViewById(R.id.liuyanedittext);

        // Inflated with listView as parent only for layout params (attach is false), then added as
        // a header with isSelectable false so taps on it do not select a row.
        View headerView = inflater.inflate(R.layout.leavemessage_header, listView, false);

        webView = (TouchWebView) headerView.findViewById(R.id.webViewContent);
        newMessageView = (LinearLayout) headerView.findViewById(R.id.new_message);
        listView.addHeaderView(headerView, null, false);

        // With two or more pointers, the web view and list listeners both set the list's
        // disallow-intercept flag, which also reaches its ancestors, so a pinch goes to the
        // WebView zoom; a single pointer clears it so the list can scroll. Returning false leaves
        // normal handling in place.
        webView.setOnTouchListener(new Webview_OnTouchListener());
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getPointerCount() > 1) {
                    listView.requestDisallowInterceptTouchEvent(true);
                } else {
                    listView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Opens LeaveMessageActivity for the full message board, passing the notice id as a string
        // extra.
        leaveMessageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LeaveMessageActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid", String.valueOf(noticeId));
                startActivity(intent);

            }
        });

        replyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Colour is only a hint that there is text; whether a reply is actually sent is
                // decided by the send button's click handler.
                if (s.length() > 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.black));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.grey_8));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        replyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forces the soft keyboard up whenever the input gains focus, which happens when
                // the placeholder edit is tapped.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                }
            }
        });
        replyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyEdit acts as a placeholder: tapping it hides the placeholder panel, focuses
                // the real input (which raises the keyboard) and shows the input panel.
                replyPanel.setVisibility(View.GONE);
                replyInput.requestFocus();
                replyInputPanel.setVisibility(View.VISIBLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards typed text and restores the placeholder panel without sending
                // anything.
                replyInput.setText("");
                replyPanel.setVisibility(View.VISIBLE);
                replyInputPanel.setVisibility(View.GONE);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the checkLogin callback; a logged-in user with empty text
                // gets no request and no message.
                if (isLoggedIn) {
                    String text = CommonUtil.textOf(replyInput);
                    if (text != null && !"".equals(text)) {
                        postReply();
                    }
                } else {
                    Toast.makeText(context, "登陸后才能留言哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels; // 分辨率宽度
        int height = displayMetrics.heightPixels;

        // String.concat throws on a null argument, so title and source must be present in the
        // arguments; only a null date is replaced with an empty string.
        final String titleHtml = "<h2>".concat(this.title).concat("</h2>");
        final String footerHtml = "<p style=\"padding-right:10px;text-align:right;\">".concat(source).concat("&nbsp;&nbsp;&nbsp;&nbsp;")
                .concat(null == date ? "" : date).concat("</p>");

        imageBaseUrl = Urls.wwwbaseLoad.getRealValue();
        final String jsScript;
        // Reads the whole js/js.js asset, sized by available(), in a single read; the text goes in
        // front of the page HTML. An IOException is logged and rethrown as RuntimeException, which
        // aborts view creation.
        try {
            InputStream inputStream = context.getAssets().open("js/js.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            jsScript = new String(buffer);
        } catch (IOException ioe) {
            final String msg = "獲得js出錯";
            Log.e(msg, ioe.getMessage());
            throw new RuntimeException(ioe);
        }
        // Only a non-blank url triggers the content request and the WebView setup; otherwise a red
        // notice is shown and JavaScript stays disabled.
        if (this.url != null && this.url.trim().length() > 0) {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "詳情加載中...", true, RequestType.GET,
                    imageBaseUrl.concat(this.url),
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String result,
                                             HttpJsonAsyncOptions httpJsonOptions) {
                            if (isSuccess) {
                                try {
                                    JSONObject jsObject = JSON.parseObject(result);
                                    String bodyContent = jsObject.getString("body");
                                    // A missing body becomes an empty string, so a page with only
                                    // title and footer still loads.
                                    if (null == bodyContent) bodyContent = "";
                                    bodyContent = bodyContent.trim();
                                    // Prefixes every src=" in the body with imageBaseUrl, for
                                    // example src="a/b.png" becomes src=" followed by imageBaseUrl
                                    // and a/b.png. The replacement string is applied with regex
                                    // rules.
                                    bodyContent = bodyContent.replaceAll("src=\"", "src=\"" + imageBaseUrl);
                                    JSONArray jsonArray = jsObject.getJSONArray("imgs");
                                    String ref, imgUrl, imgTag;
                                    // Joins the raw src of each image with "&", for example x.png
                                    // and y.png give x.png&y.png; the bridge later adds
                                    // imageBaseUrl to each part. Each element must be a JSON
                                    // object, or the cast throws and the catch shows the error
                                    // page.
                                    if (null != jsonArray && !jsonArray.isEmpty()) {
                                        StringBuffer imgSrcs = new StringBuffer();
                                        int iSrcs = 0;
                                        for (Iterator<Object> it = jsonArray.iterator(); it.hasNext(); ) {
                                            JSONObject obj = (JSONObject) it.next();
                                            String imgSrc = obj.getString("src");
                                            if (iSrcs > 0) {
                                                imgSrcs.append("&");
                                            }
                                            imgSrcs.append(imgSrc);
                                            iSrcs++;
                                        }
                                        // Each image's ref marker in the body is replaced by an
                                        // img tag with id img_ plus its index. Off Wi-Fi with the
                                        // preference enabled, a local placeholder inside a link to
                                        // window.js.onImgClick is used; otherwise a full-width
                                        // image whose click calls window.jv.imgsPreview with the
                                        // joined list and its index, so the second image passes
                                        // '1'.
                                        for (int iimg = 0; iimg < jsonArray.size(); iimg++) {
                                            JSONObject json = jsonArray.getJSONObject(iimg);
                                            ref = json.getString("ref");   //标签
                                            imgUrl = imageBaseUrl + json.getString("src");//图片地址
                                            //先判断网络环境
                                            if (!SystemUtil.isWifiConnected(context) && AppPrefs.isImageRefEnabled(context)) {
                                                imgTag = ("<a onClick=\"window.js.onImgClick(\'img_" + iimg + "\',\'" + imgUrl + "\')\">");
                                                imgTag += ("<img id=\"img_" + iimg + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
                                            } else {
                                                imgTag = ("<img style=\"width:100%;\" width=\"100%\" id=\"img_" + iimg + "\" src=\""
                                                        + imgUrl + "\"  onClick=\"window.jv.imgsPreview(\'" + imgSrcs + "',\'" + iimg + "\')\" />");
                                            }
                                            // String.replace swaps every literal occurrence of
                                            // ref, not only the first.
                                            bodyContent = bodyContent.replace(ref, imgTag);
                                        }
                                    }
                                    // Page order is script, then title, then footer, then body;
                                    // the base URL lets relative links in the body resolve against
                                    // imageBaseUrl.
                                    webView.loadDataWithBaseURL(imageBaseUrl, jsScript + titleHtml + footerHtml + bodyContent, "text/html", "UTF-8", null);
                                } catch (Exception e) {
                                    Log.e("PubNoticeDetailFragment", "詳情解析出錯", e);
                                    webView.loadDataWithBaseURL(imageBaseUrl, "<p style=\"color:red;\">"
                                            + "獲取內容出錯</p>", "text/html", "UTF-8", null);
                                }
                            } else {
                                webView.loadDataWithBaseURL(imageBaseUrl, "<p style=\"color:red;\">"
                                        + "獲取內容出錯</p>", "text/html", "UTF-8", null);
                            }
                        }

                    });

            HttpJsonAsyncTask.execute(this.context, options);
            // Enabled before the response callback loads the page, so the injected script and the
            // onClick handlers can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url,
                                         String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });
            // Returns true on every path, so the WebView itself never navigates. Both the clicked
            // URL and the base are changed from https: to http: before comparing, so either scheme
            // matches.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String matchUrl = url;
                    if (url != null) {
                        url = url.trim();
                        matchUrl = url.replace("https:", "http:");
                    }
                    final String baseLoads = Urls.baseLoad.getValue().replace("https:", "http:");
                    final Context ctx = context;
                    // URLs under the pubnotice/html path of baseLoad count as site attachments and
                    // are downloaded into external storage before opening.
                    if (matchUrl.startsWith(baseLoads + "pubnotice/html")) { //是站内附件的话，则直接下载。
                        String state = Environment.getExternalStorageState();
                        if (!state.equals(Environment.MEDIA_MOUNTED)) {
                            Toast.makeText(ctx, "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Target folder is the common base dir plus fjfAtt; mkdir creates only
                        // that last folder, so the base dir must already exist.
                        StringBuilder sb = new StringBuilder();
                        CommonUtil.appendBaseDir(sb);
                        String path = CommonUtil.appendAll(sb, File.separator, "fjfAtt", File.separator);
                        File pathFile = new File(path);
                        if (!pathFile.exists())
                            pathFile.mkdir();
                        // File name is everything after the last slash, for example
                        // .../pubnotice/html/a/report.xls gives report.xls.
                        String fileName = url.substring(url.lastIndexOf("/")+1, url.length());
                        final File target = new File(CommonUtil.concat(path, fileName));

                        // A missing file or one of 10 bytes or less is fetched again; anything
                        // larger is treated as already downloaded and opened directly.
                        if (!target.exists() || target.length() <= 10L) {
                            // The progress mask is created through the handler and needs the
                            // context to be an Activity.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressMask = CustomMask.mask((Activity) context, "附件下載中...");
                                }
                            });

                            downloader.download(
                                    target.getAbsolutePath(),
                                    url,
                                    new FileDownloader.DownloadCallback() {

                                        @Override
                                        public void onComplete(boolean downResult, final String reason,
                                                               File downFile) {
                                            // Unmasks, then opens the downloaded file with
                                            // ACTION_VIEW through MainActivity.instance on success
                                            // or shows the failure reason. An exception here, such
                                            // as no app to view the file, only shows a toast.
                                            try {
                                                if (progressMask != null)
                                                    progressMask.unmask();
                                                if (downResult) {
                                                    Toast.makeText(MainActivity.instance, "文件下載成功", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.fromFile(target));
                                                    MainActivity.instance.startActivity(intent);
                                                    return;
                                                } else {
                                                    Toast.makeText(MainActivity.instance, "文件下載失敗！原因：" + reason, Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(MainActivity.instance, "打开文件失败，请检查你的手机是否安装Excel文档查看工具！", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                        }

                                        @Override
                                        public void onProgress(long tagetDown,
                                                               long currentDown, float percent) {
                                            // The downloader reports a float percent; it is
                                            // rounded to an int for the mask, for example 42.6
                                            // shows 43.
                                            int percent2 = Math.round(percent);
                                            if (progressMask != null) {
                                                progressMask.updateProcess(percent2);
                                            }
                                        }

                                    });
                        } else {
                            // An existing file is opened only if its name has an extension: idx is
                            // the position after the last dot, so report.pdf gives 7 and the
                            // suffix pdf, while a name without a dot gives idx 0 and nothing
                            // opens.
                            int idx = -1;
                            if (fileName != null && fileName.length() > 0) {
                                idx = fileName.lastIndexOf(".") + 1;
                            }
                            String newSuffix = (idx > 0 ? fileName.substring(idx) : null);
                            if (null != newSuffix) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.fromFile(target));
                                startActivity(intent);
                            }
                        }
                        return true;
                    } else if (!matchUrl.startsWith(Urls.base.getBaseValue())) {
                        final String targetUrl = url;
                        new AlertDialog.Builder(ctx)
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setTitle("溫馨提示")
                                .setMessage("這是一個網址 " + url + "，是否繼續打開？")
                                .setNeutralButton("確定",
                                        new AlertDialog.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Intent intent = CommonUtil.newIntent("android.intent.action.VIEW");
                                                intent.setData(Uri.parse(targetUrl));
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton("取消", null).create().show();
                    } else {
                        Toast.makeText(context, "非法的鏈接", Toast.LENGTH_SHORT).show();
                    }
                    return true;

                }
            });

            webView.addJavascriptInterface(new Object() {
            }, "js");

            // Binds ImageJsBridge under the name jv, which the full-width image tags call for the
            // gallery preview.
            webView.addJavascriptInterface(new ImageJsBridge(), "jv");
        } else {
            webView.loadDataWithBaseURL(null, "<h2 style=\"color:red;\">無法獲得內容，地址為空</h2>", "text/html", "UTF-8", null);
        }
        // A status of 1 means logged in; only then is the favorite state queried, with type A and
        // this notice id.
        CommonHttpUtil.checkLogin(context,
                new StatusCallback() {
                    @Override
                    public void onResult(final int data) {
                        boolean isLoginSuccess = (data == 1) ? true : false;
                        if (isLoginSuccess) {
                            isLoggedIn = true;
                            queryFavorite(null, "A", noticeId);
                        } else {
                            isLoggedIn = false;
                        }
                    }
                }
        );

        // Fetches the message count by POST with no progress message; TotalCountCallback gets the
        // result with a reference to this fragment.
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(
                false,
                null,
                false,
                RequestType.POST,
                Urls.queryMessageCount.getValue(),
                new HashMap<String, Object>() {
                    {
                        put("keyword", noticeId);
                    }
                },
                new TotalCountCallback(this));
        HttpJsonAsyncTask.execute(this.context, httpOptions);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
            this.downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.downloader.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This item toggles the favorite: the icon and isFavorite change at once, and the
            // request goes through PubNoticeDetailActivity, so the host must be that activity or
            // the cast throws ClassCastException.
            case R.id.menu_item_share:
                if (!this.isLoggedIn) {
                    item.setIcon(R.drawable.shoucangdao);
                    Toast.makeText(context, "登陸后才能收藏哦！", Toast.LENGTH_SHORT).show();
                } else {
                    if (this.isFavorite) {
                        item.setIcon(R.drawable.shoucangdao);
                        ((PubNoticeDetailActivity) this.context).cancelFavorite(true, "A", noticeId);
                        this.isFavorite = false;
                    } else {
                        this.isFavorite = true;
                        ((PubNoticeDetailActivity) this.context).addFavorite("A", "T0B177", this.noticeId);
                        item.setIcon(R.drawable.shoucangdao_filled);
                    }
                }
                break;
            case R.id.menu_item_share_dao:
                // Sharing needs external storage, because the share image must be a file path.
                String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(context, "找不到擴展存儲，請先插上存儲卡", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Deletes any ic_launcher.png in storage, then writes the launcher drawable to
                // fujinfamily/FuJinFamilyDrawable.png once; a copy error deletes the partial file,
                // and the streams are closed in separate try blocks so one failure does not skip
                // the other close.
                String appShareIconPath = CommonUtil.buildStoragePath(new StringBuilder(), "/ic_launcher.png");
                File appShareIconFile = new File(appShareIconPath);
                if (appShareIconFile.exists()) {
                    appShareIconFile.delete();
                }
                String appShareIconPath1 = CommonUtil.buildStoragePath(new StringBuilder(), "/fujinfamily/FuJinFamilyDrawable.png");
                File file = new File(appShareIconPath1);
                if (!file.exists()) {
                    InputStream is = getResources().openRawResource(
                            R.drawable.ic_launcher);
                    FileOutputStream fos = null;
                    byte[] buffer = new byte[1024];
                    try {
                        fos = new FileOutputStream(file);
                        int count;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        Log.e("PubNoticeDetailFragment", "logo Copy錯誤", e);
                        file.delete();
                    }
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        Log.e("PubNoticeDetailFragment", "關閉文件流失敗", e);
                    }
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("PubNoticeDetailFragment", "關閉文件流失敗", e);
                    }

                }
                // ShareSDK is initialised on each share; the notice title is the share text, and
                // ShareContentCallback can change content per platform.
                ShareSDK.initSDK(this.context);
                OnekeyShare oks = new OnekeyShare();
                oks.setText(this.title);
                oks.setTitle("富晉之家app的公告信息");

                // 分享一张图片
                oks.setImagePath(file.getAbsolutePath());//确保SDcard下面存在此张图片

                oks.setShareContentCustomizeCallback(new ShareContentCallback(this));
                // 启动分享GUI
                oks.show(this.context);
                break;

        }
        // Both handled cases fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads straight from the fragment's messages list, so changes show after the adapter is
     * notified; the item id is simply the row position.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PubNoticeDetailFragment.this.messages.size();
        }

        @Override
        public Object getItem(int position) {
            return PubNoticeDetailFragment.this.messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through convertView, but every lookup runs on each call, and a message
         * only binds when the list is non-empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                LayoutInflater inflater = LayoutInflater.from(PubNoticeDetailFragment.this.context);
                convertView = inflater.inflate(R.layout.item_leave_message, parent, false);
            }

            RoundedImageView portrait = (RoundedImageView) convertView.findViewById(R.id.imgPerson);
            TextView nameText = (TextView) convertView.findViewById(R.id.txtLoginUser);
            ImageView zanImageView = (ImageView) convertView.findViewById(R.id.dianzan);
            TextView comment = (TextView) convertView.findViewById(R.id.txtpinglun);
            TextView commentTime = (TextView) convertView.findViewById(R.id.pinglun_date);
            TextView re_pinglun_date = (TextView) convertView.findViewById(R.id.reply_date);
            TextView authorname = (TextView) convertView.findViewById(R.id.dianzannum);
            TextView zuozhezhe = (TextView) convertView.findViewById(R.id.zuozhehuifu);

            if (PubNoticeDetailFragment.this.messages != null && PubNoticeDetailFragment.this.messages.size() > 0) {
                final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                final HtmlDocMessage message = PubNoticeDetailFragment.this.messages.get(position);

                if (message.isDianZan())
                    CommonUtil.loadImage(PubNoticeDetailFragment.this.context, R.drawable.link_zan_filled, zanImageView);
                else
                    CommonUtil.loadImage(PubNoticeDetailFragment.this.context, R.drawable.link_zan, zanImageView);
                zanImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A like is sent at most once per message: the local flag is set before
                        // the addPrise request, then the icon fills and the count shown in
                        // authorname goes up by one, for example 5 becomes 6.
                        if (!message.isDianZan()) {
                            message.setDianZan(true);
                            PubNoticeDetailFragment fragment = PubNoticeDetailFragment.this;
                            String htmlDocMessageId = message.getHtmlDocMessageId();
                            HashMap<String, Object> map = CommonUtil.mapOf("keyword", htmlDocMessageId);
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET,
                                    Urls.addPrise.getValue(), map, new PubNoticeEmptyCallback(fragment));
                            HttpJsonAsyncTask.execute(fragment.context, options);
                            CommonUtil.loadImage(PubNoticeDetailFragment.this.context, R.drawable.link_zan_filled, zanImageView);
                            int num = Integer.parseInt(authorname.getText().toString());
                            authorname.setText(String.valueOf((num + 1)));
                        }
                    }
                });

                // Null name, content, dates or reply text fall back to a placeholder string; dates
                // are shown as yyyy-MM-dd HH:mm with the CHINA locale.
                nameText.setText(message.getUserNoName() != null ? message.getUserNoName() : "暫無");
                comment.setText(message.getMessageContent() != null ? message.getMessageContent() : "暫無");

                commentTime.setText(message.getMessageTime() != null ? sf.format(message.getMessageTime()) : "暫無");
                re_pinglun_date.setText(message.getReplyTime() != null ? sf.format(message.getReplyTime()) : "暫無");
                authorname.setText(message.getPriseNum() + "");
                zuozhezhe.setText(message.getReplyContent() != null ? message.getReplyContent() : "暫無");
                // The portrait is loaded with Glide from baseLoad plus the stored path, with an
                // error drawable; an empty or null path loads nothing.
                if (message.getPortraitPath() != null && !"".equals(message.getPortraitPath())) {
                    Glide.with(PubNoticeDetailFragment.this.context)
                            .load(Uri.parse(Urls.baseLoad.getValue() + message.getPortraitPath()))
                            .error(R.drawable.yuan_filled).into(portrait);
                }
            }
            return convertView;
        }

    }

    public final class ImageJsBridge {

        /**
         * 相冊預覽
         * @param jsUrls 以"&"分隔的圖片地址
         * @param jsIdx 當前圖片序號
         */
        @JavascriptInterface
        public void imgsPreview(final String jsUrls, final String jsIdx) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Splits the joined list and prefixes each part with imageBaseUrl; for example
                    // a.png&b.png with index "1" opens ViewPagerActivity on the second of two full
                    // URLs. An empty index means 0, and any other non-numeric value makes parseInt
                    // throw inside the posted task.
                    String[] imgUrls = null == jsUrls ? null : jsUrls.split("&");
                    int idx = "".equals(jsIdx) ? 0 : Integer.parseInt(jsIdx);
                    if (null != imgUrls) {
                        List<String> imgLst = new ArrayList<String>();
                        for (String u : imgUrls) {
                            imgLst.add(imageBaseUrl + u);
                        }

                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putExtra("IMG_URLS", imgLst.toArray(new String[0]));
                        intent.putExtra("PAGE_IDX", idx);

                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                }
            });
        }
    }

    /**
     * Uses the same pointer-count rule as the list's own listener, so a pinch that starts on the
     * WebView is not taken over by the list.
     */
    private class Webview_OnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int count = event.getPointerCount();
            if (count > 1) {
                listView.requestDisallowInterceptTouchEvent(true);
            } else {
                listView.requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }

    }

}
