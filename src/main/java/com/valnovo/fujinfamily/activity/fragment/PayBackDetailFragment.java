package com.valnovo.fujinfamily.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.PayBackImgAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.PayBackApply;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one refund application (type, status, description, apply time and its images) and lets
 * the user cancel it while the shop has not yet agreed.
 */
public class PayBackDetailFragment extends BaseToolbarFragment {

    @BindView(R.id.pay_back_type)
    TextView mBackType;
    @BindView(R.id.pay_back_status)
    TextView mStatus;
    @BindView(R.id.pay_back_desc)
    TextView mDesc;
    @BindView(R.id.pay_back_apply_time)
    TextView mApplyTime;
    @BindView(R.id.pay_back_img_layout)
    LinearLayout mImgLayout;
    @BindView(R.id.pay_back_img_list)
    RecyclerView mPayBackImg;
    @BindView(R.id.pay_back_cancel)
    TextView mCancelBtn;

    private Unbinder unbinder;
    private String payBackApplyId;
    private PayBackApply payBackApply;
    List<ImgInfo> imgInfos;
    PayBackImgAdapter imgAdapter;

    @Override
    protected void initData() {
        payBackApplyId = getArguments().getString("payBackApplyId");
        imgInfos = new ArrayList<>();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pay_back_detail, container, false);
    }

    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        mPayBackImg.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        imgAdapter = new PayBackImgAdapter(imgInfos);
        mPayBackImg.setAdapter(imgAdapter);
        mImgLayout.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mCancelBtn.setText("取消退款");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPayBack();
            }
        });
    }

    @Override
    protected void initViews() {
        loadPayBackApply();
    }

    private void loadPayBackApply() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.queryRefundOrderInfoById.getValue());
        builder.showErrorAlert();
        builder.showMaskWithMessage("退款信息查询中...");
        builder.addParam("payBackApplyId", payBackApplyId);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String s, HttpJsonAsyncOptions options) {
                if (success && mStatus != null) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONObject applyObject = jsonObject.getJSONObject("payBackApply");
                    if (applyObject != null) {
                        payBackApply = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss")
                                .fromJson(applyObject.toJSONString(), PayBackApply.class);
                        bindPayBackApply();
                    }
                }
            }
        });
        builder.send();
    }

    private void bindPayBackApply() {
        String backType = "";
        if ("A".equals(payBackApply.getBackType())) {
            backType = "仅退款";
        } else if ("B".equals(payBackApply.getBackType())) {
            backType = "退款退货";
        }
        mBackType.setText("退款类型：" + backType);
        String status = payBackApply.getStatus() != null ? payBackApply.getStatus() : "";
        String statusText;
        switch (status) {
            case "0":
            case "1":
                statusText = "待商家同意";
                break;
            case "2":
                statusText = "商家已同意 商家确认收货后立即退款";
                break;
            case "3":
                statusText = "退款成功";
                break;
            case "4":
                statusText = "退款已取消";
                break;
            case "X":
                statusText = "商家已拒绝";
                break;
            default:
                statusText = "暂无数据";
                break;
        }
        mStatus.setText("退款状态：" + statusText);
        mDesc.setText("退款说明：" + (payBackApply.getBackDesc() != null ? payBackApply.getBackDesc() : ""));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mApplyTime.setText("申请时间：" + (payBackApply.getApplyTime() != null ? format.format(payBackApply.getApplyTime()) : ""));
        // Only an application still waiting for the shop can be cancelled.
        mCancelBtn.setVisibility("0".equals(status) || "1".equals(status) ? View.VISIBLE : View.GONE);

        String imgGroupNo = payBackApply.getImgGroupNo();
        if (imgGroupNo != null && !"".equals(imgGroupNo)) {
            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.post();
            builder.setUrl(Urls.queryShopImgs.getValue());
            builder.addParam("affixGroupNo", imgGroupNo);
            builder.addToken(CommonHttpUtil.getToken(getActivity()));
            builder.setCallback(new PayBackImgCallback(this));
            builder.send();
        }
    }

    private void cancelPayBack() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.cancelPayBackApply.getValue());
        builder.showErrorAlert();
        builder.showMaskWithMessage("退款取消中...");
        builder.addParam("payBackApplyId", payBackApplyId);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new PayBackRefundCallback(this));
        builder.send();
        mCancelBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
