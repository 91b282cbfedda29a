/*
 * Opens the all-comments screen. It sets the title and passes the ware id extra to
 * FragmentShopCommentFragment under the same key, using -1 when the intent has no id.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class FragmentShopCommentActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("全部评论");
        Long shopWareId = getIntent().getLongExtra("FragmentShopCommentFragment.shopWareId", -1L);
        Bundle args = new Bundle();
        args.putLong("FragmentShopCommentFragment.shopWareId", shopWareId);
        Fragment fragment = new FragmentShopCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
