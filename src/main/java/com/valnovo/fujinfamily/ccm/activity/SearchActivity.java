/*
 * Opens a SearchFragment with the search key and search type this screen was started with.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.SearchFragment;

public class SearchActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {

        // Both values move from intent extras to fragment arguments under the same keys; a missing
        // type becomes 0 and a missing key becomes null.
        String searchKey = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_key");
        int searchType = getIntent().getIntExtra("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_type", 0);

        SearchFragment searchFragment = new SearchFragment();

        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_key", searchKey);
        args.putInt("com.valnovo.fujinfamily.ccm.activity.SearchFragment.search_type", searchType);
        searchFragment.setArguments(args);

        return searchFragment;
    }
}
