/*
 * Opens GesturePointPasswordFragment and passes it the employee number. The emp_no intent extra is
 * copied into the fragment's arguments under the same fully qualified key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.GesturePointPasswordFragment;

public class GesturePointPasswordActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        GesturePointPasswordFragment gesturePointPasswordFragment;
        String emp_no = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.GesturePointPasswordFragment.emp_no");
        gesturePointPasswordFragment = new GesturePointPasswordFragment();
        Bundle b = new Bundle();
        // The reading and writing keys are identical; a missing extra is stored as null.
        b.putString("com.valnovo.fujinfamily.activity.fragment.GesturePointPasswordFragment.emp_no", emp_no);
        gesturePointPasswordFragment.setArguments(b);
        return gesturePointPasswordFragment;
    }

}
