/*
 * Provides the questionnaire page by returning a new PaperQuestionFragment to the
 * SingleFragmentActivity host.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PaperQuestionFragment;

/**
 * 问卷调查
 */
public class PaperQuestionActivity extends  SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PaperQuestionFragment();
    }
}
