/*
 * Provides the movie sign-up page by returning a new MovieSignUpFragment for the
 * SingleFragmentActivity host to display.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MovieSignUpFragment;

/**
 *         电影申请页面
 */

public class MovieSignUpActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MovieSignUpFragment();
    }
}
