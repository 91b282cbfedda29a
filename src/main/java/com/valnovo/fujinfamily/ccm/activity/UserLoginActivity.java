/*
 * Login screen holding a UserLoginFragment; one back press only shows a hint, and a second press
 * within two seconds exits the app through the application object.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.widget.Toast;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.UserLoginFragment;

public class UserLoginActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {
        return new UserLoginFragment();
    }

    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();

        // A press more than 2000 ms after the last shows the toast and starts a new window;
        // lastBackPressTime starts at 0, so the first press always lands here.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;

        } else {
            ((CrashApplication)getApplicationContext()).exitApp();
        }

    }
}
