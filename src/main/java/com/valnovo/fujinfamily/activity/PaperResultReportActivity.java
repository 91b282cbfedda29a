/*
 * Provides the questionnaire result report page by returning a new PaperResultReportFragment to
 * the host.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PaperResultReportFragment;

/**
 * 问卷调查
 */

public class PaperResultReportActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PaperResultReportFragment();
    }
}
