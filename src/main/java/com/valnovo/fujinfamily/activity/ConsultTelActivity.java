package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ConsultTelFragment;

/**
 * Single-screen host for ConsultTelFragment.
 */
public class ConsultTelActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new ConsultTelFragment();
    }

}
