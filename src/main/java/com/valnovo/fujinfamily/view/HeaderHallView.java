/*
 * Fills a list-view header with a marquee of hall rows, two halls per row, and every hall links to
 * a web page. getView inflates the layout and binds upMarqueeView, then dealWithTheView walks the
 * halls in steps of two. A full pair fills the left and right halves. A trailing odd hall hides
 * the right half and shows a wide title with its coupon and item counts appended. Each click opens
 * WebPageActivity with a "param" URL built by CommonUtil.buildUrl plus the hall id.
 */
package com.valnovo.fujinfamily.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Hall;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.view.GildeImageView.GlideImageView;

import java.util.ArrayList;
import java.util.List;

public class HeaderHallView extends AbsHeaderView<List<Hall>> {

    public HeaderHallView(Activity activity) {
        super(activity);
    }

    /**
     * Holds one row per pair of halls; the growing list is handed to the marquee on every pass.
     */
    private List<View> hallViews = new ArrayList<>();

    /**
     * Bound in getView before dealWithTheView runs, and null until then.
     */
    @BindView(R.id.up_marquee_view)
    UPMarqueeView upMarqueeView;

    private void dealWithTheView(List<Hall> hallList) {
        // Steps by two, so 5 halls give i = 0, 2, 4 and three rows, and the row at i = 4 holds one
        // hall.
        for (int i = 0; i < hallList.size(); i += 2) {
            // Each row has three containers: left half, right half, and the single-hall title area
            // in linearLayout3.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MainActivity.instance) .inflate(R.layout.header_hall_item, null);
            LinearLayout llLe = (LinearLayout)linearLayout.findViewById(R.id.linearLayout1);
            GlideImageView le_imgView = linearLayout.findViewById(R.id.img_view);
            TextView le_title = linearLayout.findViewById(R.id.title1);
            LinearLayout llRi = (LinearLayout)linearLayout.findViewById(R.id.linearLayout2);
            GlideImageView ri_imgView = linearLayout.findViewById(R.id.img_view2);
            TextView ri_title = linearLayout.findViewById(R.id.title2);
            LinearLayout llOn = (LinearLayout)linearLayout.findViewById(R.id.linearLayout3);
            TextView on_title = linearLayout.findViewById(R.id.hall_title);

            //每项宽度设为屏幕宽度的一半
            Display display = activity.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();

            // All three containers get the same half-screen width, e.g. a 1080-pixel display gives
            // 540 each.
            ViewGroup.LayoutParams leftParams = llLe.getLayoutParams();
            leftParams.width = displayWidth / 2;
            llLe.setLayoutParams(leftParams);

            ViewGroup.LayoutParams rightParams = llRi.getLayoutParams();
            rightParams.width = displayWidth / 2;
            llRi.setLayoutParams(rightParams);

            ViewGroup.LayoutParams oneParams = llOn.getLayoutParams();
            oneParams.width = displayWidth / 2;
            llOn.setLayoutParams(oneParams);

            // A pair exists when index i + 1 is in range. With 4 halls and i = 2, 4 > 3 gives a
            // pair; with 3 halls and i = 2, 3 > 3 is false and the single layout is used.
            if (hallList.size() > i + 1) {
                final Hall hall1 = hallList.get(i);
                // A null image path gives an empty string rather than the bare base URL;
                // emptyimage_m is shown if the load fails.
                String imgUrl1 = hall1.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + hall1.getImgUrl() : "";
                String hallName1 = hall1.getHallName() != null ? hall1.getHallName() : "";
                Glide.with(activity).load(imgUrl1).error(R.drawable.emptyimage_m).into(le_imgView);
                le_title.setText(hallName1);

                final Hall hall2 = hallList.get(i + 1);
                String imgUrl2 = hall2.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + hall2.getImgUrl() : "";
                String hallName2 = hall2.getHallName() != null ? hall2.getHallName() : "";
                Glide.with(activity).load(imgUrl2).error(R.drawable.emptyimage_m).into(ri_imgView);
                ri_title.setText(hallName2);

                // Each listener captures its own final hall, so left and right open different hall
                // pages.
                llLe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebPageActivity.class);
                        StringBuilder urlBuilder = new StringBuilder();
                        // The builder returned by buildUrl, which also receives the intent and the
                        // key "url", gets "isMessage=Y&hallId=" and the hall id appended; the
                        // final string becomes the "param" extra.
                        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, urlBuilder, "grouponNau/queryHallByIdForward.action", intent, "url")
                                .append("isMessage=Y&hallId=").append(hall1.getHallId()).toString());
                        activity.startActivity(intent);
                    }
                });

                llRi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebPageActivity.class);
                        StringBuilder urlBuilder = new StringBuilder();
                        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, urlBuilder, "grouponNau/queryHallByIdForward.action", intent, "url")
                                .append("isMessage=Y&hallId=").append(hall2.getHallId()).toString());
                        activity.startActivity(intent);
                    }
                });

            } else {
                // The single hall still uses the left image slot; the right half is removed and
                // the wide title area is shown.
                llRi.setVisibility(View.GONE);
                llOn.setVisibility(View.VISIBLE);

                final Hall hall = hallList.get(i);
                String imageUrl = hall.getImgUrl() != null ? Urls.base.getBaseDownloadUrl() + hall.getImgUrl() : "";
                // Null counts default to zero so the comparisons below never unbox null.
                Float couponTotal = hall.getCouponTotal() != null ? hall.getCouponTotal() : 0f;
                Integer itemTotal = hall.getWaresNum() != null ? hall.getWaresNum() : 0;
                String hallTitle = hall.getHallName() != null ? hall.getHallName() : "";
                // With couponTotal 5.0 and itemTotal 3 the title becomes the name followed by
                // ",5.0优惠券,3个特惠商品等您来抢！"; the float prints as "5.0". With both counts zero the
                // title stays the bare name.
                if(couponTotal > 0 && itemTotal > 0) {
                    hallTitle += "," + couponTotal + "优惠券," + itemTotal + "个特惠商品等您来抢！";
                } else if (couponTotal > 0) {
                    hallTitle += "," + couponTotal + "优惠券等您来抢！";
                } else if (itemTotal > 0) {
                    hallTitle += "," + itemTotal + "个特惠商品等您来抢！";
                }

                Glide.with(activity).load(imageUrl).error(R.drawable.emptyimage_m).into(le_imgView);
                on_title.setText(hallTitle);

                // The left image and the wide title both open the same hall page.
                llLe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebPageActivity.class);
                        StringBuilder urlBuilder = new StringBuilder();
                        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, urlBuilder, "grouponNau/queryHallByIdForward.action", intent, "url")
                                .append("isMessage=Y&hallId=").append(hall.getHallId()).toString());
                        activity.startActivity(intent);
                    }
                });

                llOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebPageActivity.class);
                        StringBuilder urlBuilder = new StringBuilder();
                        intent.putExtra("param", CommonUtil.buildUrl(Urls.base, urlBuilder, "grouponNau/queryHallByIdForward.action", intent, "url")
                                .append("isMessage=Y&hallId=").append(hall.getHallId()).toString());
                        activity.startActivity(intent);
                    }
                });
            }
            hallViews.add(linearLayout);
            upMarqueeView.setViews(hallViews);
        }
        // The test counts halls, not rows: zero or one hall stops flipping, while two halls form a
        // single row and leave flipping as the marquee set it.
        if (hallList.size() <= 1) {
            upMarqueeView.stopFlipping();//是否开启翻滚
        }
    }

    @Override
    protected void getView(List<Hall> hallList, ListView listView) {
        // Inflates against listView without attaching, binds, fills, then adds the header; filling
        // before binding would hit a null marquee.
        View view = inflater.inflate(R.layout.header_hall_layout, listView, false);
        ButterKnife.bind(this, view);
        dealWithTheView(hallList);
        listView.addHeaderView(view);
    }
}
