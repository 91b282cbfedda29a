/*
 * Builds a list-view header that scrolls advert titles through an UPMarqueeView and, when a title
 * is tapped, sends the user to that advert's target. getView inflates the header layout and binds
 * upMarqueeView through ButterKnife before dealWithTheView fills it, so binding has to come first.
 * A title's click either hands the source type, id and link to
 * MainActivity.instance.openAdvertTarget or, when the source type is null, reads a "kind|id"
 * Android path and calls queryAdvertDeaitl. That method fetches the record and opens the matching
 * detail activity. Inflation, toasts and activity starts all go through the static
 * MainActivity.instance.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.bean.Advert;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HeaderFJBannerView extends AbsHeaderView<List<Advert>> {

    /**
     * Holds one inflated row per advert in advert order; the whole list is handed to the marquee
     * after each addition.
     */
    private List<View> bannerViews = new ArrayList<>();

    public HeaderFJBannerView(Activity activity) {
        super(activity);
        // Reads the window's display metrics; height is width times 9/16 in integer arithmetic,
        // e.g. a 1080-pixel-wide screen gives 9720 / 16 = 607.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.widthPixels * 9 / 16;
    }

    /**
     * Assigned by ButterKnife.bind in getView and null before that, so dealWithTheView can only
     * run after binding.
     */
    @BindView(R.id.up_marquee_view)
    UPMarqueeView upMarqueeView;

    /**
     * Inflates a header_fj_item row for each advert, shows the title in tv_1 and attaches a click
     * router. An empty list adds no rows and falls through to the stop-flipping check.
     */
    private void dealWithTheView(List<Advert> adverts) {
        for (int i = 0; i < adverts.size(); i++) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MainActivity.instance).inflate(R.layout.header_fj_item, null);

            TextView textView_1 = (TextView) linearLayout.findViewById(R.id.tv_1);

            // Declared final so each row's anonymous listener captures its own advert rather than
            // the loop index.
            final Advert advert = adverts.get(i);

            textView_1.setText(advert.getAdvertTitle());

            textView_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = advert.getSourceType();
                    String value = advert.getSourceId();
                    String url = advert.getLinkPath();
                    // A non-null source type wins; the Android path is consulted only when the
                    // type is null.
                    if (type != null) {
                        MainActivity.instance.openAdvertTarget(type, value, url);
                    } else {
                        String urlKey = advert.getAdvertAndroidPath();
                        if (urlKey != null && urlKey.trim().length() > 0) {
                            // split takes a regex, so the pipe must be escaped, because a bare "|"
                            // would split between every character. For example "shop|42" gives
                            // ["shop", "42"] and calls queryAdvertDeaitl(2, "42"); other prefixes
                            // or part counts other than two do nothing.
                            String[] urlKeys = urlKey.split("\\|");
                            if (urlKeys != null && urlKeys.length == 2) {
                                if ("pub".equals(urlKeys[0])) {
                                    queryAdvertDeaitl(1, urlKeys[1]);
                                } else if ("shop".equals(urlKeys[0])) {
                                    queryAdvertDeaitl(2, urlKeys[1]);
                                } else if ("wares".equals(urlKeys[0])) {
                                    queryAdvertDeaitl(3, urlKeys[1]);
                                }
                            }
                        }
                    }
                }
            });

            bannerViews.add(linearLayout);
            upMarqueeView.setViews(bannerViews);
        }
        // With zero or one advert, flipping is stopped so a lone title stays still.
        if (adverts.size() <= 1) {
            upMarqueeView.stopFlipping();//是否开启翻滚
        }
    }

    /**
     * Maps type 1, 2 and 3 to the pub, shop and wares lookup URLs and sends a GET with the single
     * "id" parameter; any other type leaves the URL null. On success the body is parsed and the
     * type picks the expected key, while a failed request does nothing.
     */
    private void queryAdvertDeaitl(final int advertType, String id) {
        RequestType requestType = RequestType.GET;
        String url;
        if (advertType == 1) {
            url = Urls.queryPubById.getValue();
        } else if (advertType == 2) {
            url = Urls.queryShopById.getValue();
        } else if (advertType == 3) {
            url = Urls.queryWaresById.getValue();
        } else {
            url = null;
        }
        HashMap<String, Object> parmas = CommonUtil.mapOf("id", id);
        new HttpJsonAsyncOptions(false, null, false, requestType, url, parmas, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean isSucess, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (isSucess) {
                    JSONObject jsonObject = JSON.parseObject(resultStr);
                    if (advertType == 1) {
                        JSONObject announcement = jsonObject.getJSONObject("announcement");
                        // A missing or empty object shows the not-found toast and opens nothing.
                        if (announcement == null || announcement.isEmpty()) {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent mIntent = new Intent(MainActivity.instance, PubNoticeDetailActivity.class);
                        String createDate = announcement.getString("createDate");
                        // sdf1 parses a zone-less timestamp with a literal 'T'; sdf2 formats the
                        // day for display.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                        String showDate = null;
                        try {
                            Date date = null;
                            // An all-digit createDate is taken as epoch milliseconds and anything
                            // else goes to sdf1. A null createDate throws inside the try, so it is
                            // reported and showDate stays null.
                            if (createDate.matches("^\\d+$")) {
                                date = new Date(Long.valueOf(createDate));
                            } else {
                                date = sdf1.parse(createDate);
                            }
                            if (date != null) {
                                showDate = sdf2.format(date);
                            }
                        } catch (Exception e) {
                            SystemUtil.reportException(MainActivity.instance, e);
                        }

                        // Extras are looked up by exact string, so these keys must stay character
                        // for character as written.
                        mIntent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", announcement.getLong("htmlDocId"));
                        mIntent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", announcement.getString("htmlTitle"));
                        mIntent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", announcement.getString("source"));
                        mIntent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", showDate);
                        mIntent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", announcement.getString("htmlContentUrl"));
                        MainActivity.instance.startActivity(mIntent);
                    } else if (advertType == 2) {
                        JSONObject shop = jsonObject.getJSONObject("shop");
                        if (shop == null || shop.isEmpty()) {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(MainActivity.instance, ShopDetailActivity.class);
                        // The shop object travels as a JSON string, not as a parsed object.
                        intent.putExtra("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json", shop.toJSONString());
                        MainActivity.instance.startActivity(intent);
                    } else if (advertType == 3) {
                        // The "ware" object goes to TuanDetailActivity as a JSON string.
                        JSONObject shop = jsonObject.getJSONObject("ware");
                        if (shop == null || shop.isEmpty()) {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent detailIntent = new Intent(MainActivity.instance, TuanDetailActivity.class);
                        detailIntent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", JSON.toJSONString(shop));
                        MainActivity.instance.startActivity(detailIntent);
                    }
                }
            }
        });
    }

    @Override
    protected void getView(List<Advert> adverts, ListView listView) {
        // Passes listView as the parent with attachToRoot false so the header gets list layout
        // params; it is added only after being filled.
        View view = inflater.inflate(R.layout.header_fj_banner_layout, listView, false);
        ButterKnife.bind(this, view);
        dealWithTheView(adverts);
        listView.addHeaderView(view);
    }
}
