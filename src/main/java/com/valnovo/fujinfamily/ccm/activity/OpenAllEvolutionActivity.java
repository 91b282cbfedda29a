/*
 * Supplies a new OpenAllEvolutionFragment each time the base class asks for its fragment through
 * createFragment.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.OpenAllEvolutionFragment;

public class OpenAllEvolutionActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new OpenAllEvolutionFragment();
    }
}
