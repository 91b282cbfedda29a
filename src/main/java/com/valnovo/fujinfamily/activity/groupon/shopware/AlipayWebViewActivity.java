/*
 * Hosts AlipayWebViewFragment, copying the "html" intent extra into the fragment's arguments under
 * the same key. A missing extra is passed on as null.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class AlipayWebViewActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String html = getIntent().getStringExtra("html");
        Bundle args = new Bundle();
        args.putString("html", html);
        Fragment fragment = new AlipayWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
