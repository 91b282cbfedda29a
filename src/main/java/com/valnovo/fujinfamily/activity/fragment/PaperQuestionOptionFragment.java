/*
 * Loads one survey option's HTML by a GET request and shows it in a `WebView`. The page path comes
 * from an intent extra and is resolved against the base URL plus "qss/". The response's "body" has
 * its `src` attributes made absolute, and each "ref" placeholder listed in "imgs" is replaced by
 * an image tag. Off Wi-Fi with image refs enabled, a placeholder image goes through
 * `window.js.onImgClick`; otherwise the full-width image opens a preview through
 * `window.jv.imgsPreview`.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;

public class PaperQuestionOptionFragment extends BaseFragment {

    private WebView webView;
    private String optionUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("內容詳情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_question_option, container, false);
        Bundle b = getActivity().getIntent().getExtras();
        webView = view.findViewById(R.id.webViewOption);
        final String baseUrl = Urls.baseLoad.getValue() + "qss/";
        // The extra holds a path relative to `baseUrl`, for example "a/b.html" becomes `baseUrl` +
        // "a/b.html".
        optionUrl = baseUrl.concat(b.getString("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url"));

        if (optionUrl != null && optionUrl.trim().length() > 0) {
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "詳情加載中...", true,
                    RequestType.GET,
                    optionUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        JSONObject json = JSON.parseObject(result);
                        String html = json.getString("body");

                        html = html == null ? "" : html.trim();
                        // This runs before the placeholders are replaced. The inserted tags
                        // already carry absolute `src` values, so they are not prefixed a second
                        // time.
                        html = html.replaceAll("src=\"", "src=\"" + baseUrl);

                        JSONArray imgs = json.getJSONArray("imgs");
                        if (imgs != null && !imgs.isEmpty()) {
                            // `imgSrcs` joins the raw relative sources with "&", e.g.
                            // "p/1.jpg&p/2.jpg", and the preview receives it together with the
                            // clicked image's index.
                            StringBuffer imgSrcs = new StringBuffer();
                            int i = 0;
                            for (JSONObject json1 : (Iterable<JSONObject>) (Iterable) imgs) {
                                String src = json1.getString("src");
                                if (i > 0)
                                    imgSrcs.append("&");
                                imgSrcs.append(src);
                                i++;
                            }

                            for (i = 0; i < imgs.size(); i++) {
                                JSONObject json1 = imgs.getJSONObject(i);
                                String ref = json1.getString("ref");
                                String src = baseUrl + json1.getString("src");
                                StringBuffer img;
                                // Off Wi-Fi with image refs enabled, a local placeholder is shown,
                                // and its click handler receives the element id and the real
                                // absolute source.
                                if (!SystemUtil.isWifiConnected(PaperQuestionOptionFragment.this.getActivity())
                                    && AppPrefs.isImageRefEnabled(PaperQuestionOptionFragment.this.getActivity())
                                ) {
                                    img = new StringBuffer("<a onClick=\"window.js.onImgClick('img_" + i + "','" + src + "')\">");
                                    img.append("<img id=\"img_" + i + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
                                } else {
                                    // Otherwise the real image is loaded at full width, and
                                    // clicking it passes the whole source list and index `i` to
                                    // the preview.
                                    img = new StringBuffer("<img style=\"width:100%;\" width=\"100%\" id=\"img_");
                                    img.append(i);
                                    img.append("\" src=\"");
                                    img.append(src);
                                    img.append("\"  onClick=\"window.jv.imgsPreview('");
                                    img.append(imgSrcs);
                                    img.append("',");
                                    img.append(i);
                                    img.append(")\" />");
                                }
                                // ref is matched as literal text, and every occurrence is replaced.
                                html = html.replace(ref, img.toString());
                            }
                        }
                        // `baseUrl` is used as the base so any remaining relative links in the
                        // page resolve against it.
                        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
                    } else {
                        // A failed request shows a red error paragraph instead of the content.
                        webView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">獲取內容出錯</p>", "text/html", "UTF-8", null);
                    }
                }
            });
            HttpJsonAsyncTask.launch(getActivity(), options);
        }
        return view;
    }
}
