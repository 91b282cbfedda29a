/*
 * Shows one dish's details from a JSON string passed in the fragment arguments and lets the user
 * toggle their praise on it. initData parses the JSON into dishInfo. setupListeners binds and
 * looks up the views and sizes the zoom header. initViews fills those views from dishInfo, so it
 * needs both of the other steps to have run first. Each praise click updates the icon and count at
 * once, posts an add or delete request, and bumps a click counter. The back button reads that
 * counter's parity to decide whether to report RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.pullroomview.PullToZoomScrollViewEx;

import java.util.HashMap;

public class AffairsAndResDetailFragment extends BaseToolbarFragment {
    private Unbinder unbinder;
    @BindView(R.id.fuihui_image)
    ImageView mFanHuiImage;
    @BindView(R.id.scrollb_view)
    PullToZoomScrollViewEx mScrollView;
    private ImageView headerImageView;
    private TextView dishNameView;
    private ImageView zanView;
    private TextView zanCountView, materialView, priceView, areaView, timeView;
    /**
     * Parsed dish; its zan flag is the local praise state that the click listener reads and flips,
     * independently of the server reply.
     */
    DishInfo dishInfo;
    private String dishInfoStr;
    /**
     * Incremented on every praise click in either direction, so an even value means the state is
     * back where it started.
     */
    private int praiseClickCount = 0;

    @Override
    protected void initData() {
        getActivity().setTitle("菜品詳情");
        dishInfoStr = getArguments().getString("AffairsAndResDetailFragment.dishInfoStr");
        dishInfo = JSON.parseObject(dishInfoStr, DishInfo.class);
    }

    @Override
    protected void initViews() {
        String dishName = dishInfo.getDishName();
        Long weight = dishInfo.getWeight();
        // The click handler later parses this displayed text back with Integer.parseInt, so it has
        // to stay plain integer digits.
        String zanCount = String.valueOf(AppUtil.format(dishInfo.getPriseCount(), 2));
        String timeStr = dishInfo.getDishType();
        // Only characters at even indexes are described, one per iteration. For "1,3" (length 3)
        // the loop runs (3+1)/2 = 2 times, reading chars[0] and chars[2]. Each description is
        // appended after a space, so a non-empty result starts with a space.
        int timeLen = timeStr == null ? 0 : timeStr.length();
        String time = "";
        if (timeLen > 0) {
            char[] chars = timeStr.toCharArray();
            for (int i = 0; i < (chars.length + 1) / 2; i++) {
                time = time + " " + AppUtil.describeMeal(String.valueOf(chars[i * 2]));
                }
        }
        // Weight is shown in parentheses after the name only when present; otherwise the name is
        // shown alone.
        if (weight != null) {
            dishNameView.setText(dishName + " (" + String.valueOf(AppUtil.format(weight, 2))
                + "克 )");
        } else {
            dishNameView.setText(dishName);
        }
        // No image request is made without a path. The relative path is appended to the image base
        // value, with a sync icon while loading and an empty-image drawable on failure.
        if (dishInfo.getImgUrl() != null){
        Glide.with(getActivity())
            .load(Urls.loadImage.getImageValue().concat(dishInfo.getImgUrl()))
            .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(headerImageView);}
        // Empty or null fields fall back to the same placeholder text.
        timeView.setText(time.isEmpty() ? "暫無" : time);
        zanCountView.setText(zanCount);
        materialView.setText(dishInfo.getMaterial() != null ? dishInfo.getMaterial() : "暫無");
        priceView.setText(dishInfo.getPrice() != null ? dishInfo.getPrice() : "暫無");
        areaView.setText(dishInfo.getRestaName() != null ? dishInfo.getRestaName() : "暫無");
        // The initial praise state comes only from whether the server supplied this user's praise
        // id.
        if (dishInfo.getUserPraiseId() != null) {
            dishInfo.setZan(true);
            zanView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.link_zan_filled));
        }else {
            dishInfo.setZan(false);
            zanView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.link_zan));
        }
        zanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Not praised yet, so this adds a praise keyed by dishId.
                if (!dishInfo.isZan()) {
                    HashMap<String, Object> addPara = new HashMap<>();
                    addPara.put("dishId", dishInfo.getDishInfoId());
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                            true, RequestType.POST, Urls.addPraise.getValue(),
                            addPara, CommonHttpUtil.getToken(getActivity()),
                            new PraiseIdCallback(AffairsAndResDetailFragment.this));
                    HttpJsonAsyncTask.launch(getActivity(), options);
                    // The icon and count change before the request completes and are not rolled
                    // back here.
                    zanView.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.link_zan_filled));
                    zanCountView.setText(String
                            .valueOf(Integer.parseInt(zanCountView.getText().toString()) + 1));
                    dishInfo.setZan(true);
                }else {
                    // Already praised, so this removes it, sending both the praise id and the dish
                    // id.
                    HashMap<String, Object> para = new HashMap<>();
                    para.put("praiseId", dishInfo.getUserPraiseId());
                    para.put("dishId", dishInfo.getDishInfoId());
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                            true, RequestType.POST, Urls.delPraise.getValue(),
                            para, CommonHttpUtil.getToken(getActivity()),
                            new DelPraiseCallback(AffairsAndResDetailFragment.this));
                    HttpJsonAsyncTask.launch(getActivity(), options);
                    zanView.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.link_zan));
                    zanCountView.setText(String
                            .valueOf(Integer.parseInt(zanCountView.getText().toString()) - 1));
                    dishInfo.setZan(false);
                }
                // Counts this click whichever branch ran. For example, praise then unpraise gives
                // 2, which is even, so no result is set on back.
                ++AffairsAndResDetailFragment.this.praiseClickCount;
            }
        });
    }

    @Override
    protected void setupListeners() {
        // Binding happens here, not in createView. The returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, getRootView());
        //初始化ScrollView的头部View，也可直接在ZoomScrollView的布局文件中添加尽量保证ScrollView中View完全占满原来所占区域
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header height is two thirds of the screen width; a width of 1080 px gives 1080 / 15
        // * 10 = 720 px.
        float localObject = (float) mScreenWidth / 15.0f * 10;
        LinearLayout.LayoutParams localObject1 = new LinearLayout.LayoutParams(mScreenWidth, (int) localObject);
        mScrollView.setHeaderLayoutParams(localObject1);
        // The header image lives inside the zoom view. The other fields are looked up from the
        // scroll view's root view.
        headerImageView = (ImageView) mScrollView.getZoomView().findViewById(R.id.dish_headerview);
        dishNameView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_name);
        zanView = (ImageView) mScrollView.getRootView().findViewById(R.id.dish_zan);
        zanCountView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_zan_count);
        materialView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_material);
        priceView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_price);
        areaView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_area);
        timeView = (TextView) mScrollView.getRootView().findViewById(R.id.dish_time);
        mFanHuiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An odd number of praise clicks means the praise state changed
                if (getPraiseClickCount() % 2 != 0) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                // The activity closes whether or not a result was set.
                getActivity().finish();
            }
        });
    }

    public int getPraiseClickCount() {
        return praiseClickCount;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container.
        return inflater.inflate(R.layout.dishdetail_zoomscrollview,container,false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if setupListeners never ran, so unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
