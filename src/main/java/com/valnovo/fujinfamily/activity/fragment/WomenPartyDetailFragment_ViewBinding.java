package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * Binds WomenPartyDetailFragment's views and click handlers.
 */
public class WomenPartyDetailFragment_ViewBinding implements Unbinder {
    private WomenPartyDetailFragment target;

    private View view_detail_activityposition;
    private View view_enddate;
    private View view_detail_positionno;
    private View view_save_btn;
    private View view_detail_areatype;
    private View view_startdate;
    private View view_detail_qianshou;

    @UiThread
    public WomenPartyDetailFragment_ViewBinding(final WomenPartyDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
        target.mFundDept = Utils.findRequiredViewAsType(source, R.id.detail_fundno, "field 'mFundDept'", TextView.class);
        target.mCreater = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mCreater'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detail_areatype, "field 'mAreaType' and method 'onSelectedClick'");
        target.mAreaType = Utils.castView(view, R.id.detail_areatype, "field 'mAreaType'", TextView.class);
        view_detail_areatype = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_activityposition, "field 'mActivityArea' and method 'onActivitySelectedClick'");
        target.mActivityArea = Utils.castView(view, R.id.detail_activityposition, "field 'mActivityArea'", TextView.class);
        view_detail_activityposition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivitySelectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_positionno, "field 'mPositionNo' and method 'onPositionSelectedClick'");
        target.mPositionNo = Utils.castView(view, R.id.detail_positionno, "field 'mPositionNo'", TextView.class);
        view_detail_positionno = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositionSelectedClick();
            }
        });
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.detail_shoujihao, "field 'mPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.startdate, "field 'mStartDate' and method 'onStartSelectedClick'");
        target.mStartDate = Utils.castView(view, R.id.startdate, "field 'mStartDate'", TextView.class);
        view_startdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartSelectedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.enddate, "field 'mEndDate' and method 'onEndSelectedClick'");
        target.mEndDate = Utils.castView(view, R.id.enddate, "field 'mEndDate'", TextView.class);
        view_enddate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndSelectedClick();
            }
        });
        target.mJinDu = Utils.findRequiredViewAsType(source, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
        target.mBaoTi = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mBaoTi'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'mBaoCun' and method 'onSaveClick'");
        target.mBaoCun = Utils.castView(view, R.id.save_btn, "field 'mBaoCun'", Button.class);
        view_save_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.detail_qianshou, "field 'mTiJiao' and method 'onSubmitClick'");
        target.mTiJiao = Utils.castView(view, R.id.detail_qianshou, "field 'mTiJiao'", Button.class);
        view_detail_qianshou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WomenPartyDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDanHao = null;
        target.mFundDept = null;
        target.mCreater = null;
        target.mStatus = null;
        target.mAreaType = null;
        target.mActivityArea = null;
        target.mPositionNo = null;
        target.mPhone = null;
        target.mStartDate = null;
        target.mEndDate = null;
        target.mJinDu = null;
        target.mBaoTi = null;
        target.mBaoCun = null;
        target.mUploadImage = null;
        target.mTiJiao = null;

        view_detail_activityposition.setOnClickListener(null);
        view_detail_activityposition = null;
        view_enddate.setOnClickListener(null);
        view_enddate = null;
        view_detail_positionno.setOnClickListener(null);
        view_detail_positionno = null;
        view_save_btn.setOnClickListener(null);
        view_save_btn = null;
        view_detail_areatype.setOnClickListener(null);
        view_detail_areatype = null;
        view_startdate.setOnClickListener(null);
        view_startdate = null;
        view_detail_qianshou.setOnClickListener(null);
        view_detail_qianshou = null;
    }
}
