/*
 * Binds and releases the five views of HeaderRecommendAdapter.ViewHolder: the image, the title and
 * the three shop-info text views are looked up by id in the row and cast to their field types, and
 * unbind nulls them.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HeaderRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HeaderRecommendAdapter.ViewHolder target;

    @UiThread
    public HeaderRecommendAdapter$ViewHolder_ViewBinding(HeaderRecommendAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids throws here rather than
        // leaving a null field.
        target.givImage = Utils.findRequiredViewAsType(source, R.id.giv_image, "field 'givImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'mShopName'", TextView.class);
        target.mShopInfoTxt = Utils.findRequiredViewAsType(source, R.id.shop_info_txt, "field 'mShopInfoTxt'", TextView.class);
        target.mShopInfoBtn = Utils.findRequiredViewAsType(source, R.id.shop_info_btn, "field 'mShopInfoBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderRecommendAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.givImage = null;
        target.tvTitle = null;
        target.mShopName = null;
        target.mShopInfoTxt = null;
        target.mShopInfoBtn = null;
    }
}
