package com.valnovo.fujinfamily.ccm.activity.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;

/**
 * SingleFragmentActivity.
 *
 * ccm activity hosting the single CcmFragment returned by createFragment in fragmentContainer of
 * activity_default.
 */
public abstract class SingleFragmentActivity extends CcmFragmentActivity {

    private Fragment contentFragment;

    protected abstract CcmFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        FragmentManager fm = getSupportFragmentManager();
        contentFragment = fm.findFragmentById(R.id.fragmentContainer);
        if (contentFragment == null) {
            contentFragment = createFragment();
            if (contentFragment != null) {
                fm.beginTransaction().add(R.id.fragmentContainer, contentFragment).commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (contentFragment instanceof CcmFragment) {
            ((CcmFragment) contentFragment).onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
