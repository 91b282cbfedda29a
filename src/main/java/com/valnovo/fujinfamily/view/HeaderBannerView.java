/*
 * Builds a list header showing a 16:9 banner carousel of adverts, with a dot indicator and a timed
 * auto-advance. getView inflates the layout, binds its views, adds it to the ListView and then
 * builds one image page per advert. enqueueBannerLoopMessage starts the loop, which loopHandler
 * keeps alive by re-posting every five seconds, and removeBannerLoopMessage stops it. Tapping a
 * page either hands the advert's source fields to MainActivity.instance or fetches the item named
 * by a "kind|id" path and opens its detail screen.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.adapter.HeaderBannerAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.bean.Advert;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.GildeImageView.GlideImageView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HeaderBannerView extends AbsHeaderView<List<Advert>> {

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructs this view. Only message 0 is acted on: it moves one page forward and re-enqueues
     * itself, so the loop runs until removeBannerLoopMessage drops the pending message.
     */
    private Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // The position only grows and is never wrapped here; onPageSelected maps it back
                // to a dot with position % imageCount.
                vpBanner.setCurrentItem(vpBanner.getCurrentItem() + 1);
                enqueueBannerLoopMessage();
            }
        }
    };

    /**
     * One page view per advert, in the order of the adverts list; its size decides whether swiping
     * and the loop are enabled.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    @BindView(R.id.vp_banner)
    SetScrollableViewPager vpBanner;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;

    private int bannerHeight;
    /**
     * Number of adverts from the latest dealWithTheView, used as the dot count and as the modulus
     * for page positions.
     */
    private int imageCount;

    public HeaderBannerView(Activity activity) {
        super(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height for a 16:9 banner across the full screen width, in integer pixels; for example, a
        // 1080 px wide screen gives 1080 * 9 / 16 = 607.
        bannerHeight = dm.widthPixels * 9 / 16;
    }

    /**
     * Rebuilds the dots from imageCount, so imageCount must be set first; with fewer than two
     * images the container is left empty. Each dot is 5dp square with a 7dp gap before every dot
     * except the first.
     */
    private void addIndicatorImageViews() {
        llIndexContainer.removeAllViews();
        if (imageCount < 2) {
            return;
        }
        for (int i = 0; i < imageCount; i++) {
            ImageView point = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dip2px(activity, 5.0F), AppUtil.dip2px(activity, 5.0F));
            params.leftMargin = AppUtil.dip2px(activity, i == 0 ? 0.0F : 7.0F);
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);
            // Only the first dot starts enabled, matching page 0 before any page-selected callback
            // arrives.
            point.setEnabled(i == 0);
            llIndexContainer.addView(point);
        }
    }

    /**
     * Swaps the ViewPager's private mScroller for a FixedSpeedScroller, so page changes take
     * defaultDuration milliseconds. If the field is absent or cannot be set, the exception is
     * swallowed and the default scroller stays.
     */
    private void controlViewPagerSpeed(ViewPager viewPager, int defaultDuration) {
        Field field;
        try {
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(activity, new AccelerateDecelerateInterpolator());
            scroller.setDuration(defaultDuration);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Appends a full-size, center-cropped GlideImageView for each advert, loaded from the base
     * download URL joined with imgUrl. A null imgUrl requests the bare base URL, and a failed load
     * shows the empty-image drawable.
     */
    private void createImageViews(List<Advert> adverts) {
        for (int i = 0; i < adverts.size(); i++) {
            final Advert advert = adverts.get(i);
            ImageView imageView = new GlideImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            final String imagePath = Urls.base.getBaseDownloadUrl().concat(advert.getImgUrl() != null ? advert.getImgUrl() : "");
            ((RequestBuilder) Glide.with(activity).load(imagePath).error(R.drawable.emptyimage_m)).into(imageView);
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
            imageView.setScaleType(scaleType);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String kind = advert.getSourceType();
                    String id = advert.getSourceId();
                    String linkPath = advert.getLinkPath();
                    // A non-null sourceType takes priority, and the whole target is resolved by
                    // MainActivity.instance.openAdvertTarget.
                    if(kind != null){
                        MainActivity.instance.openAdvertTarget(kind, id, linkPath);
                    } else {
                        String s = advert.getAdvertAndroidPath();
                        if(s != null && s.trim().length() > 0){
                            // The Android path is split on a literal pipe and must give exactly
                            // two parts. For example, "shop|42" becomes ["shop","42"] and calls
                            // queryAdvertDeaitl(2, "42"). "shop|" gives only ["shop"] because
                            // split drops trailing empty strings, so it is ignored, as are kinds
                            // other than pub, shop and wares.
                            String[] ss = s.split("\\|");
                            if(ss != null && ss.length == 2){
                                if("pub".equals(ss[0])){
                                    queryAdvertDeaitl(1, ss[1]);
                                } else if("shop".equals(ss[0])){
                                    queryAdvertDeaitl(2, ss[1]);
                                } else if("wares".equals(ss[0])){
                                    queryAdvertDeaitl(3, ss[1]);
                                }
                            }
                        }
                    }
                }
            });
            imageViews.add(imageView);
        }
    }

    /**
     * Clears imageViews before rebuilding, so repeated calls replace the pages instead of
     * appending to them. imageCount is set before addIndicatorImageViews and the page listener,
     * because both read it.
     */
    private void dealWithTheView(List<Advert> adverts, int heightMode) {
        imageViews.clear();
        imageCount = adverts.size();
        // The cast requires rlBanner to carry AbsListView.LayoutParams; any other parent type
        // would throw ClassCastException here.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = bannerHeight;
        rlBanner.setLayoutParams(layoutParams);
        createImageViews(adverts);
        HeaderBannerAdapter headerBannerAdapter = new HeaderBannerAdapter(imageViews);
        vpBanner.setAdapter(headerBannerAdapter);
        addIndicatorImageViews();
        setViewPagerChangeListener();
        controlViewPagerSpeed(vpBanner, 500);
    }

    /**
     * Maps the type to an endpoint (1 notice, 2 shop, 3 group-buy ware) and sends a GET request
     * with a single "id" parameter. Any other type leaves url null. When success is false, the
     * callback does nothing.
     */
    private void queryAdvertDeaitl(final int advertType, String id){
        RequestType requestType = RequestType.GET;
        String url = null;
        if(advertType == 1){//公告
            url = Urls.queryPubById.getValue();
        } else if(advertType == 2){//商店
            url = Urls.queryShopById.getValue();
        } else if(advertType == 3){//团购
            url = Urls.queryWaresById.getValue();;
        }
        HashMap params = new HashMap();
        params.put("id", id);
        new HttpJsonAsyncOptions(false, null, false, requestType, url, params,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if(success){
                    // Each branch reads one nested object from the response. If that object is
                    // missing or empty, a toast is shown and no screen opens.
                    JSONObject msgInfo = JSON.parseObject(result);
                    if(advertType == 1){//公告
                        JSONObject _object = msgInfo.getJSONObject("announcement");
                        if (_object != null && !_object.isEmpty()) {
                            Intent intent = new Intent(MainActivity.instance, PubNoticeDetailActivity.class);
                            String s = _object.getString("createDate");
                            String createDate = null;
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                            try {
                                Date date;
                                // An all-digit createDate is read as epoch milliseconds; anything
                                // else is parsed with the ISO-like pattern above, and the result
                                // is re-formatted as year, month and day. Any failure, including a
                                // null createDate throwing inside matches, is reported, and the
                                // date extra stays null while the notice still opens.
                                if(s.matches("^\\d+$")){
                                    date = new Date(Long.valueOf(s));
                                } else {
                                    date = sdf1.parse(s);
                                }
                                createDate = date != null ? format.format(date) : null;
                            } catch (Exception e) {
                                SystemUtil.reportException(MainActivity.instance, e);
                            }
                            intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", _object.getLong("htmlDocId"));
                            intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", _object.getString("htmlTitle"));
                            intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", _object.getString("source"));
                            intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", createDate);
                            intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", _object.getString("htmlContentUrl"));
                            MainActivity.instance.startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if(advertType == 2){//商店
                        JSONObject shop = msgInfo.getJSONObject("shop");
                        if (shop != null && !shop.isEmpty()) {
                            Intent intent;
                            intent = new Intent(MainActivity.instance, ShopDetailActivity.class);
                            // The whole shop object is passed on as a JSON string for the detail
                            // screen to read.
                            intent.putExtra("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json", shop.toJSONString());
                            MainActivity.instance.startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if(advertType == 3){//团购
                        JSONObject ware = msgInfo.getJSONObject("ware");
                        if (ware != null && !ware.isEmpty()) {
                            Intent intent;
                            intent = new Intent(MainActivity.instance, TuanDetailActivity.class);
                            intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", JSON.toJSONString(ware));
                            MainActivity.instance.startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.instance, "訪問地址不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * The listener only keeps the dots in step with the pages. The empty-list guard prevents a
     * modulo by zero. For example, with 3 images and position 7, 7 % 3 = 1, so only the second dot
     * is enabled.
     */
    private void setViewPagerChangeListener() {
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imageViews == null || imageViews.size() == 0) { return; }
                position = position % imageCount;
                for (int i = 0; i < imageCount; i++) {
                    // With a single image no dots exist, so getChildAt returns null and the update
                    // is skipped.
                    if (llIndexContainer.getChildAt(i) != null) {
                        llIndexContainer.getChildAt(i).setEnabled(i == position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * With no images or one image, swiping is disabled and no message is posted. The vpBanner null
     * check covers calls made before getView has bound the views. Otherwise swiping is enabled and
     * message 0 is posted after 5000 ms. Each call adds another pending message, so call
     * removeBannerLoopMessage before enqueuing again.
     */
    public void enqueueBannerLoopMessage() {
        if (imageViews == null || imageViews.size() <= 1) {
            if (vpBanner != null) {
                vpBanner.setScrollable(false);
            }
            return;
        }
        vpBanner.setScrollable(true);
        loopHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Removes every pending message 0, which stops the loop because nothing re-posts it.
     */
    public void removeBannerLoopMessage() {
        if (loopHandler.hasMessages(0)) {
            loopHandler.removeMessages(0);
        }
    }

    /**
     * Inflates the layout with listView as its parent but without attaching it, so the root
     * receives ListView layout params. Binding must come before dealWithTheView, which uses the
     * bound fields.
     */
    @Override
    protected void getView(List<Advert> adverts, ListView listView) {
        View view = inflater.inflate(R.layout.header_banner_layout, listView, false);
        ButterKnife.bind(this, view);
        // 必须在这里把该view添加到listView中
        listView.addHeaderView(view);
        dealWithTheView(adverts, 0);
    }
}
