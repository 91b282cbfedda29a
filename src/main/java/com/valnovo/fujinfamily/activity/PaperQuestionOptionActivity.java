/*
 * Provides the questionnaire option page by returning a new PaperQuestionOptionFragment to the
 * SingleFragmentActivity host.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PaperQuestionOptionFragment;

/**
 * 问卷调查
 */
public class PaperQuestionOptionActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PaperQuestionOptionFragment();
    }
}
