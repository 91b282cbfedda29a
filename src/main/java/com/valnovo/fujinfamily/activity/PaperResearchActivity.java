/*
 * Opens the survey list by setting the screen title and giving the host a new
 * PaperResearchFragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PaperResearchFragment;

public class PaperResearchActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("調查問卷");
        return new PaperResearchFragment();
    }
}
