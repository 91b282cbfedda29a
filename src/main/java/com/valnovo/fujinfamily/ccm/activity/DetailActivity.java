/*
 * Hosts a DetailFragment for one courseware, passing the courseware_no string extra from the
 * intent on as a fragment argument under the same key.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.DetailFragment;

public class DetailActivity extends SingleFragmentActivity {


    @Override
    protected CcmFragment createFragment() {
        String courseware_no = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no");
        Bundle bundle = new Bundle();
        // String implements Serializable, so putSerializable accepts it. A missing extra is stored
        // as null.
        bundle.putSerializable("com.valnovo.fujinfamily.ccm.activity.DetailFragment.courseware_no", courseware_no);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
