/*
 * Hosts a DatingSearchListFragment and passes the search keyword and a JSON string from the
 * launching intent to it as arguments under the same keys.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingSearchListFragment;

public class DatingSearchListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String keyword = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DatingSearchListFragment.keyword");
        // Either extra may be absent; in that case null is stored under its key and forwarded.
        String jsonStr = getIntent().getStringExtra("jsonStr");
        Fragment fragment = new DatingSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DatingSearchListFragment.keyword", keyword);
        bundle.putString("jsonStr", jsonStr);
        fragment.setArguments(bundle);
        return fragment;
    }
}
