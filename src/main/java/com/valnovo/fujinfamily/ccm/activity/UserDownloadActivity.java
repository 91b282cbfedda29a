/*
 * Screen holding a single UserDownloadList, handed to SingleFragmentActivity when it calls
 * createFragment.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.UserDownloadList;

public class UserDownloadActivity extends SingleFragmentActivity {
    @Override
    protected CcmFragment createFragment() {
        return new UserDownloadList();
    }
}
