/*
 * Shows one club's detail page. initData parses the club passed as JSON under
 * "CommunityDetailFragment.communityStr", and initViews posts its id to fetch the full details,
 * whose reply fills the poster, logo, texts and join button. setupListeners binds the views, sizes
 * the header to two thirds of the screen below the status bar, and wires the join and back
 * buttons. The join button opens CommunityJoinActivity with the fetched details; when that returns
 * RESULT_OK for request 107, the details are fetched again so the button state refreshes. argUnion
 * holds the passed-in summary and unionDetail the latest server reply.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UnionInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.CommunityJoinActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CommunityDetailFragment extends BaseToolbarFragment {
    @BindView(R.id.haibao_image)
    ImageView mHaiBao;
    @BindView(R.id.detail_imageview)
    ImageView mLogo;
    @BindView(R.id.community_name)
    TextView mCommunityName;
    @BindView(R.id.shezhang_name)
    TextView mCommunityer;
    @BindView(R.id.shezhang_phone)
    TextView mCommunityerPhone;
    @BindView(R.id.detail_jianjie)
    TextView mCommunityJianJie;
    @BindView(R.id.detail_jiaru)
    TextView mCommunityJiaRu;
    @BindView(R.id.fuihui_image)
    ImageView mFanHui;
    @BindView(R.id.header)
    FrameLayout mHeader;
    @BindView(R.id.frame)
    FrameLayout mFrame;

    private Unbinder unbinder;
    /**
     * Summary parsed from the arguments; only its unionInfoId is used here.
     */
    private UnionInfo argUnion;
    /**
     * Full details from the last successful reply; null until one arrives, and sent as JSON to
     * CommunityJoinActivity.
     */
    private UnionInfo unionDetail;
    /**
     * Host activity captured in setupListeners; used for the token, Glide, the join intent and
     * finishing the screen.
     */
    Context hostContext2;
    @Override
    protected void initData() {
        getActivity().setTitle("社團聯盟");
        // This key must match the extra CommunityFragment puts when a grid item is clicked.
        String communityStr = getArguments().getString("CommunityDetailFragment.communityStr");
        argUnion = JSON.parseObject(communityStr, UnionInfo.class);
    }

    @Override
    protected void initViews() {
        loadUnionInfo();
    }

    @Override
    protected void setupListeners() {
        // Views are bound here, so every @BindView field is null until setupListeners has run.
        unbinder = ButterKnife.bind(this, getRootView());
        hostContext2 = getActivity();

        int screenHeight = AppUtil.getScreenSize(getActivity())[1];
        // Fallback in pixels, used when the reflective lookup below fails.
        int statusBarHeight = 75;
        Context context = getActivity();
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels for this device.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Log.d("", "get status bar height fail");
            e.printStackTrace();
        }
        // For example, a 1920-pixel screen with a 75-pixel status bar gives (1920 - 75) * 2 / 3 =
        // 1230 pixels; integer division drops any remainder.
        int headerHeight = (screenHeight - statusBarHeight) * 2 / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        mHeader.setLayoutParams(layoutParams);
        mCommunityJiaRu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent = new Intent(hostContext2, CommunityJoinActivity.class);
                intent.putExtra("CommunityJoinFragment.communityStr", JSON.toJSONString(unionDetail));
                // Request code 107 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 107);
            }
        });
        mFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                ((Activity)hostContext2).finish();
            }
        });
    }

    @Override
    protected View createView( LayoutInflater inflater, ViewGroup container ) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    /**
     * Posts unionInfoId. A failed request, a reply without "unionInfo", or a reply arriving after
     * the screen was left, leaves every view unchanged.
     */
    public void loadUnionInfo(){
        // Relies on argUnion from initData and hostContext2 from setupListeners already being set.
        RequestType type = RequestType.POST;
        String URL = Urls.queryUnionInfoById.getValue();
        HashMap<String, Object> paras = new HashMap<>();
        paras.put("unionInfoId", argUnion.getUnionInfoId());
        String token = CommonHttpUtil.getToken(hostContext2);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                true, type, URL, paras, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback( boolean success, String json, HttpJsonAsyncOptions options ) {
                        if (success && isAdded()) {
                            JSONObject data = JSON.parseObject(json);
                            JSON unionInfo = data.getJSONObject("unionInfo");
                            if (unionInfo != null ) {
                                // Re-parses the unionInfo object with Gson so that date fields in
                                // the form yyyy-MM-dd'T'HH:mm:ss are read.
                                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                                unionDetail = gson.fromJson(unionInfo.toJSONString(),
                                        new TypeToken<UnionInfo>() {}.getType());

                                if (unionDetail != null) {
                                    // Poster and logo URLs are the download base from Urls.server
                                    // with the file path from the reply appended; failed loads
                                    // fall back to the theme color or to the empty image.
                                    String unionInfoHaiBaoImgUrl = CommonUtil.newBuilder(Urls.server("http://downloads.example/app/resources/download/"))
                                            .append(unionDetail.getBgUrl()).toString();
                                    CommonUtil.loadImage(unionInfoHaiBaoImgUrl,Glide.with(hostContext2),R.color.normal_theme).error(R.color.normal_theme).into(mHaiBao);

                                    Glide.with(hostContext2)
                                            .load(Uri.parse(CommonUtil.newBuilder(Urls.server("http://downloads.example/app/resources/download/"))
                                                    .append(unionDetail.getLogoUrl()).toString()))
                                            .placeholder(R.drawable.emptyimage_s).error(R.drawable.emptyimage_s).into(mLogo);

                                    mCommunityName.setText(unionDetail.getUnionName());
                                    mCommunityer.setText(CommonUtil.newBuilder(" 社長：")
                                            .append(unionDetail.getUnionManagerEmpNo())
                                            .append(" - ")
                                            .append(unionDetail.getUnionManagerEmpName()).toString());
                                    mCommunityerPhone.setText(CommonUtil.newBuilder(" 聯繫電話：")
                                            .append(unionDetail.getTelephone()).toString());
                                    // Leading spaces indent the first line of the description.
                                    mCommunityJianJie.setText(CommonUtil.newBuilder("       ")
                                            .append(unionDetail.getUnionDesc()).toString());

                                    // Sets the button state from the membership flag and status.
                                    // Flag "N" with status null, "", "0" or "X" offers an enabled
                                    // "加入社團". A form number with status "2" shows an enabled
                                    // "已加入". Flag "Y" with any status other than "2" shows a
                                    // disabled "已加入". Everything else shows "審核中". For example,
                                    // flag "N" with status "1" fails the first three tests and
                                    // lands on "審核中".
                                    if ("N".equals(unionDetail.getIsUnionMember()) && (
                                            "".equals(unionDetail.getStatus()) || unionDetail.getStatus() == null
                                                    || "0".equals(unionDetail.getStatus()) || "X".equals(unionDetail.getStatus()))) {
                                        mCommunityJiaRu.setText("加入社團");
                                        mCommunityJiaRu.setEnabled(true);
                                    }else if (unionDetail.getFormNo() != null && "2".equals(unionDetail.getStatus())) {
                                        mCommunityJiaRu.setText("已加入");
                                        mCommunityJiaRu.setEnabled(true);
                                    } else if("Y".equals(unionDetail.getIsUnionMember()) && !"2".equals(unionDetail.getStatus())){
                                        mCommunityJiaRu.setText("已加入");
                                        mCommunityJiaRu.setEnabled(false);
                                    } else {
                                        mCommunityJiaRu.setText("審核中");
                                        mCommunityJiaRu.setEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                });

        // The request runs asynchronously; the views change only when the callback above runs.
        HttpJsonAsyncTask.launch(hostContext2, options);
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed return leaves the page as it is.
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        if(requestCode == 107){
            // Fetching again after a successful join flow updates unionDetail and the join button.
            loadUnionInfo();
        }
    }
}
