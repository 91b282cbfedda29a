/*
 * Wires the club join fragment to its layout: the constructor finds the ten bound views by id and
 * stores them in the fragment's fields, and sends debounced clicks on the submit view to the
 * fragment's onClick. unbind clears those fields and the click listener, and may be called only
 * once.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * CommunityJoinFragment_ViewBinding 加入社团(详情)
 *
 */
public class CommunityJoinFragment_ViewBinding implements Unbinder {
    private CommunityJoinFragment target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View submitView;

    @UiThread
    public CommunityJoinFragment_ViewBinding(final CommunityJoinFragment target, View source) {
        this.target = target;

        // Each required lookup fails when the id is missing or the view has another type, so the
        // layout must contain every one.
        target.mEmpNo = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mEmpNo'", TextView.class);
        target.mPlace = Utils.findRequiredViewAsType(source, R.id.apply_dept, "field 'mPlace'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.apply_telephone, "field 'mPhone'", TextView.class);
        target.mCall = Utils.findRequiredViewAsType(source, R.id.apply_phone, "field 'mCall'", TextView.class);
        target.mJingLi = Utils.findRequiredViewAsType(source, R.id.relative_jingli, "field 'mJingLi'", EditText.class);
        target.mRongYu = Utils.findRequiredViewAsType(source, R.id.relative_rongyu, "field 'mRongYu'", EditText.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
        target.mJinDu = Utils.findRequiredViewAsType(source, R.id.detail_jindu, "field 'mJinDu'", TextView.class);
        // The submit view is both a bound field and the click source, so it is found once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.now_sommit, "field 'mTiJiao' and method 'onClick'");
        target.mTiJiao = Utils.castView(view, R.id.now_sommit, "field 'mTiJiao'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through to the fragment's onClick.
                target.onClick(p0);
            }
        });
        target.mDanHao = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mDanHao'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityJoinFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmpNo = null;
        target.mPlace = null;
        target.mPhone = null;
        target.mCall = null;
        target.mJingLi = null;
        target.mRongYu = null;
        target.mStatus = null;
        target.mJinDu = null;
        target.mTiJiao = null;
        target.mDanHao = null;

        // Detaching the listener stops the view from calling into a fragment whose view is gone.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
