/*
 * Hosts a DatingMsgLikeFragment and sets RESULT_OK while building it, so the caller receives OK
 * unless the result is changed later.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgLikeFragment;

public class DatingMsgLikeActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setResult(RESULT_OK);
        return new DatingMsgLikeFragment();
    }
}
