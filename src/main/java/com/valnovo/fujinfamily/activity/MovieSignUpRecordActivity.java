/*
 * Provides the movie sign-up record page by returning a new MovieSignUpRecordFragment for the
 * SingleFragmentActivity host to show.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MovieSignUpRecordFragment;

/**
 *         电影申请记录页面
 */

public class MovieSignUpRecordActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new MovieSignUpRecordFragment();
    }
}
