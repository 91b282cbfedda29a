/*
 * Hosts an EducationScoreFragment and overrides onSaveInstanceState without calling super, so no
 * activity or fragment state is kept for recreation.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.EducationScoreFragment;

public class EducationScoreActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new EducationScoreFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }
}
