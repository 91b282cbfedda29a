/*
 * Hosts the promoter order list, passing the search text from the launching intent into the
 * fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterOrderListFragment;

public class PromoterOrderListActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // A missing search text extra is read as null and forwarded as null.
        String searchTxt = getIntent().getStringExtra("PromoterSearchTxt");
        Fragment fragment = new PromoterOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PromoterSearchTxt", searchTxt);
        fragment.setArguments(bundle);
        return fragment;
    }
}
