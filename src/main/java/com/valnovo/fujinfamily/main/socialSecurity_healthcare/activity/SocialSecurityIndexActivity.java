/*
 * Sets a fixed title and hosts a new SocialSecurityIndexFragment created without arguments; unlike
 * the nearby form activities, it reads nothing from its intent.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.SocialSecurityIndexFragment;

public class SocialSecurityIndexActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("五險一金業務申請");
        return new SocialSecurityIndexFragment();
    }
}
