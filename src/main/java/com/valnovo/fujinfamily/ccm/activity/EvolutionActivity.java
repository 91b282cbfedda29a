/*
 * Supplies a new EvolutionFragment each time the base class asks for its fragment through
 * createFragment.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.EvolutionFragment;

public class EvolutionActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new EvolutionFragment();
    }
}
