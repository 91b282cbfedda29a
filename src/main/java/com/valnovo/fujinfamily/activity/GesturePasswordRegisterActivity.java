/*
 * Opens GesturePasswordRegisterFragment and passes it the employee number. The emp_no intent extra
 * is copied into the fragment's arguments under the same fully qualified key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment;

public class GesturePasswordRegisterActivity extends SingleFragmentActivity   {
    @Override
    protected Fragment createFragment() {
        Fragment gesturePasswordRegisterFragment;
        String emp_no = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no");
        gesturePasswordRegisterFragment = new GesturePasswordRegisterFragment();
        Bundle b = new Bundle();
        // The key for reading the extra and writing the argument is identical; a missing extra is
        // stored as null.
        b.putString("com.valnovo.fujinfamily.activity.fragment.GesturePasswordRegisterFragment.emp_no", emp_no);
        gesturePasswordRegisterFragment.setArguments(b);
        return gesturePasswordRegisterFragment;
    }
}
