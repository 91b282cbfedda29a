/*
 * Hosts a FirstFragment and routes the back button to the application object's exitApp instead of
 * the default back handling.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.FirstFragment;

public class FirstActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new FirstFragment();
    }

    @Override
    public void onBackPressed() {
        // The cast requires the application context to be a
        // com.valnovo.fujinfamily.CrashApplication.
        CrashApplication application = (CrashApplication) getApplicationContext();
        application.exitApp();
    }
}
