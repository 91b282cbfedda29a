package com.valnovo.fujinfamily.ccm.activity.base;

import androidx.fragment.app.Fragment;

/**
 * CcmFragment.
 *
 * Base of the ccm (e-learning) screens' fragments. ccm's HttpJsonAsyncTask looks among the
 * visible ones of its {@link CcmFragmentActivity}.
 */
public abstract class CcmFragment extends Fragment {

    /** Called by SingleFragmentActivity when Back is pressed, before the activity handles it. */
    public void onBackPressed() {
    }
}
