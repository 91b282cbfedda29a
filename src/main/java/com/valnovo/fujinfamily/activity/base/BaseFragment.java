package com.valnovo.fujinfamily.activity.base;

import androidx.fragment.app.Fragment;

/**
 * BaseActivity calls onHomeSelected on each of these before it finishes on an up press.
 */
public abstract class BaseFragment extends Fragment {

    public void onHomeSelected() {

    }

    /**
     * Fills the fragment's views from its data; subclasses that have such a step override it.
     */
    public void initFragmentData() {

    }

}
