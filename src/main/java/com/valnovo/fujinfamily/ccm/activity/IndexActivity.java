/*
 * Hosts an IndexFragment, passing the integer type extra from the launching intent on as a
 * fragment argument. The back button is routed to the application's exitApp.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.IndexFragment;

public class IndexActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and getInt then throws. A
        // bundle without the type key yields 0.
        Bundle bundle = intent.getExtras();
        int type = bundle.getInt("com.valnovo.fujinfamily.ccm.activity.fragment.type");
        IndexFragment instance = new IndexFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("com.valnovo.fujinfamily.ccm.activity.fragment.type", type);
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    public void onBackPressed() {
        // The cast requires the application context to be a
        // com.valnovo.fujinfamily.CrashApplication, or it throws ClassCastException.
        CrashApplication application = (CrashApplication) getApplicationContext();
        application.exitApp();
    }
}
