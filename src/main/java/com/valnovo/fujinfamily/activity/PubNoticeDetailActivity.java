/*
 * Reads a notice's id, title, source, date, url and open type from the launching intent and passes
 * them to a new PubNoticeDetailFragment as its arguments. The bundle reuses the intent's keys, so
 * the fragment reads the values under the same names the caller wrote.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PubNoticeDetailFragment;

public class PubNoticeDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();//获取通知信息。
        // A missing id becomes 0, and a missing string extra comes back as null; both are
        // forwarded unchanged.
        long id = intent.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0);
        String title = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title");
        String source = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source");
        String date = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date");
        String url = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url");
        // Open type defaults to 0 when the caller did not supply it.
        int openType = getIntent().getIntExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", 0);
        // Each key must match the one the fragment reads. A differing key yields the fragment's
        // default rather than an error.
        Bundle args = new Bundle();
        args.putLong("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", url);
        args.putInt("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", openType);
        Fragment fragment = new PubNoticeDetailFragment();
        // Arguments are attached before the fragment is returned, so they are in place when the
        // base class adds it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves no instance state.
    }
}
