/*
 * Provides the questionnaire detail page by returning a new PaperResearchDetailFragment to the
 * SingleFragmentActivity host.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PaperResearchDetailFragment;

/**
 * 问卷调查详情
 */
public class PaperResearchDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PaperResearchDetailFragment();
    }
}
