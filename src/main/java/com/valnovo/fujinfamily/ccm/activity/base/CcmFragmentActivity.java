package com.valnovo.fujinfamily.ccm.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.CrashApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * CcmFragmentActivity.
 *
 * Base of the ccm (e-learning) activities. Each instance is kept in CrashApplication's ccm
 * activity stack from onCreate to onDestroy, so the ccm login can finish the other ccm screens.
 */
public abstract class CcmFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CrashApplication) getApplication()).addCcmActivity(this);
    }

    /** The CcmFragments currently added to this activity (an empty list when there are none). */
    public List<CcmFragment> getCurrentFragments() {
        List<CcmFragment> result = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CcmFragment) {
                result.add((CcmFragment) fragment);
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((CrashApplication) getApplication()).removeCcmActivity(this);
    }
}
