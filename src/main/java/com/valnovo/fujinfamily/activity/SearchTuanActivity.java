/*
 * Hosts a SearchTuanFragment and forwards the caller's search_key extra as its argument, under the
 * same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.SearchTuanFragment;

public class SearchTuanActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A missing extra gives null, which is stored in the bundle as is.
        String searchKey = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key");
        Fragment searchTuanFragment = new SearchTuanFragment();
        Bundle bundle = new Bundle();
        // The key must match the one the fragment reads; otherwise the fragment sees no search
        // key.
        bundle.putString("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key", searchKey);
        searchTuanFragment.setArguments(bundle);
        return searchTuanFragment;
    }
}
