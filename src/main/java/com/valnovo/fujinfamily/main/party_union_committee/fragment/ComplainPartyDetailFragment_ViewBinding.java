package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valnovo.fujinfamily.view.SwitchButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * Binds ComplainPartyDetailFragment's views and click handlers.
 */
public class ComplainPartyDetailFragment_ViewBinding implements Unbinder {
    private ComplainPartyDetailFragment target;

    private View view_detail_bu_type;
    private View view_complain_contentselect;
    private View view_detail_complaintype;
    private View view_submit_btn;
    private View view_detail_targettype;
    private View view_detail_targetselect;

    @UiThread
    public ComplainPartyDetailFragment_ViewBinding(final ComplainPartyDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail_complaintype, "field 'mComplainType' and method 'onSelectedClick'");
        target.mComplainType = Utils.castView(view, R.id.detail_complaintype, "field 'mComplainType'", TextView.class);
        view_detail_complaintype = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectedClick();
            }
        });
        target.mNiMing = Utils.findRequiredViewAsType(source, R.id.isniming, "field 'mNiMing'", SwitchButton.class);
        target.mComplainContent = Utils.findRequiredViewAsType(source, R.id.complain_content, "field 'mComplainContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.complain_contentselect, "field 'mComplainContentSelect' and method 'onContentSelectedClick'");
        target.mComplainContentSelect = Utils.castView(view, R.id.complain_contentselect, "field 'mComplainContentSelect'", TextView.class);
        view_complain_contentselect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentSelectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_targettype, "field 'mTargetType' and method 'onTargetScopeSelectedClick'");
        target.mTargetType = Utils.castView(view, R.id.detail_targettype, "field 'mTargetType'", TextView.class);
        view_detail_targettype = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTargetScopeSelectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_bu_type, "field 'mBuType' and method 'onButypeLClick'");
        target.mBuType = Utils.castView(view, R.id.detail_bu_type, "field 'mBuType'", TextView.class);
        view_detail_bu_type = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButypeLClick();
            }
        });
        target.mTarget = Utils.findRequiredViewAsType(source, R.id.detail_target, "field 'mTarget'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail_targetselect, "field 'mTargetSelect' and method 'onTargetSelectedClick'");
        target.mTargetSelect = Utils.castView(view, R.id.detail_targetselect, "field 'mTargetSelect'", TextView.class);
        view_detail_targetselect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTargetSelectedClick();
            }
        });
        target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mTiJiao' and method 'onSubmitClick'");
        target.mTiJiao = Utils.castView(view, R.id.submit_btn, "field 'mTiJiao'", Button.class);
        view_submit_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.tijiao_linear, "field 'mBaoTi'", LinearLayout.class);
        target.mFormNoLinear = Utils.findRequiredViewAsType(source, R.id.form_no_layout, "field 'mFormNoLinear'", LinearLayout.class);
        target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectreason_linear, "field 'mRejectReasonLinear'", LinearLayout.class);
        target.mComplainResult = Utils.findRequiredViewAsType(source, R.id.complain_result, "field 'mComplainResult'", TextView.class);
        target.mBranchDealResult = Utils.findRequiredViewAsType(source, R.id.branchcomplain_result, "field 'mBranchDealResult'", TextView.class);
        target.mBranchDealLinear = Utils.findRequiredViewAsType(source, R.id.branchdeal_linear, "field 'mBranchDealLinear'", LinearLayout.class);
        target.mPingJiaRadioGroup = Utils.findRequiredViewAsType(source, R.id.pingjia_group, "field 'mPingJiaRadioGroup'", RadioGroup.class);
        target.mManYiTxt = Utils.findRequiredViewAsType(source, R.id.manyitxt, "field 'mManYiTxt'", RadioButton.class);
        target.mNoManYiTxt = Utils.findRequiredViewAsType(source, R.id.nomanyitxt, "field 'mNoManYiTxt'", RadioButton.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'", EditText.class);
        target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'mSureBtn'", Button.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_zhuangtai, "field 'mStatus'", TextView.class);
        target.mPingJiaLinear = Utils.findRequiredViewAsType(source, R.id.pingjia_linear, "field 'mPingJiaLinear'", LinearLayout.class);
        target.mLinkProcess = Utils.findRequiredViewAsType(source, R.id.link_process, "field 'mLinkProcess'", TextView.class);
        target.mGongRejectLayout = Utils.findRequiredViewAsType(source, R.id.gonghuireject_linear, "field 'mGongRejectLayout'", LinearLayout.class);
        target.mGongRejectTxt = Utils.findRequiredViewAsType(source, R.id.gonghuireject_reason, "field 'mGongRejectTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainPartyDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDanHao = null;
        target.mComplainType = null;
        target.mNiMing = null;
        target.mComplainContent = null;
        target.mComplainContentSelect = null;
        target.mTargetType = null;
        target.mBuType = null;
        target.mTarget = null;
        target.mTargetSelect = null;
        target.mUploadImage = null;
        target.mTiJiao = null;
        target.mBaoTi = null;
        target.mFormNoLinear = null;
        target.mRejectReasonLinear = null;
        target.mComplainResult = null;
        target.mBranchDealResult = null;
        target.mBranchDealLinear = null;
        target.mPingJiaRadioGroup = null;
        target.mManYiTxt = null;
        target.mNoManYiTxt = null;
        target.mResultView = null;
        target.mSureBtn = null;
        target.mStatus = null;
        target.mPingJiaLinear = null;
        target.mLinkProcess = null;
        target.mGongRejectLayout = null;
        target.mGongRejectTxt = null;

        view_detail_bu_type.setOnClickListener(null);
        view_detail_bu_type = null;
        view_complain_contentselect.setOnClickListener(null);
        view_complain_contentselect = null;
        view_detail_complaintype.setOnClickListener(null);
        view_detail_complaintype = null;
        view_submit_btn.setOnClickListener(null);
        view_submit_btn = null;
        view_detail_targettype.setOnClickListener(null);
        view_detail_targettype = null;
        view_detail_targetselect.setOnClickListener(null);
        view_detail_targetselect = null;
    }
}
