package com.valnovo.fujinfamily.activity.groupon.wares;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

/**
 * Hosts AddToCartFragment; the "shopware" parcelable and the "type" extra ("insert" or "update")
 * are passed on unchanged as its arguments.
 */
public class AddToCartActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("选择商品属性");
        AddToCartFragment fragment = new AddToCartFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
