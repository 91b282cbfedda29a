/*
 * Hosts a GrouponFragment in fragmentContainer and creates it only when the container is empty, so
 * a recreated activity keeps the restored fragment. The intent's string extra "tabIndex" becomes
 * the fragment's integer argument: "1" becomes 0, and any other value, including a missing one,
 * becomes 1.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;

public class GrouponActivity extends AppCompatActivity {

    Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupon);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer);
        if (currentFragment == null) {
            String tabIndex = getIntent().getStringExtra("tabIndex");
            GrouponFragment grouponFragment = GrouponFragment.instance;
            Fragment aFragment = new GrouponFragment();
            Bundle args = new Bundle();
            args.putInt("tabIndex", !"1".equals(tabIndex) ? 1 : 0);
            aFragment.setArguments(args);
            currentFragment = aFragment;
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved.
            supportFragmentManager.beginTransaction().
                    add(R.id.fragmentContainer, currentFragment, "5").commitAllowingStateLoss();
        }
    }
}
