package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.AffairsAndResDetailFragment;

/**
 * Hosts the dish detail; the dish JSON is forwarded under the key the fragment reads.
 */
public class AffairsAndResDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new AffairsAndResDetailFragment();
        Bundle args = new Bundle();
        args.putString("AffairsAndResDetailFragment.dishInfoStr",
                getIntent().getStringExtra("AffairsAndResDetailFragment.dishInfoStr"));
        fragment.setArguments(args);
        return fragment;
    }
}
