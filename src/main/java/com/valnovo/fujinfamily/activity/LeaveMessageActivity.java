package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LeaveMessageFragment;

/**
 * 留言查看: hosts a LeaveMessageFragment for the document id received in the launching intent.
 * Stands in for the missing host activity of LeaveMessageFragment.
 */
public class LeaveMessageActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String htmlId = getIntent().getStringExtra("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid");
        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.acitivity.LeaveMessageFragment.htmlid", htmlId);
        Fragment fragment = new LeaveMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
