/*
 * Hosts a CoursewareListFragment. The class_no and class_name string extras from the launching
 * intent are copied into the fragment's arguments under the same keys; a missing extra is copied
 * as null.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.CoursewareListFragment;

public class CoursewareListActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {
        String classNo = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_no");

        String className = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_name");
        Bundle bundle = new Bundle();
        CoursewareListFragment fragment = new CoursewareListFragment();
        bundle.putString("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_no", classNo);
        bundle.putString("com.valnovo.fujinfamily.ccm.activity.CoursewareListFragment.class_name", className);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only delegates to the base onCreate; the fragment and its arguments come through
     * createFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
