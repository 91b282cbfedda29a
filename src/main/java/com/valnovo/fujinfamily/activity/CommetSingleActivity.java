package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CommetSingleFragment;

/**
 * Hosts CommetSingleFragment; the ware to comment on comes as JSON under "jsonStr".
 */
public class CommetSingleActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("用户评论");
        CommetSingleFragment fragment = new CommetSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jsonStr", getIntent().getStringExtra("jsonStr"));
        fragment.setArguments(bundle);
        return fragment;
    }
}
