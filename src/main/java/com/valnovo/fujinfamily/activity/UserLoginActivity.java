/*
 * Hosts a UserLoginFragment. Each time the fragment is created, it first asks the running
 * MainActivity, if there is one, to reload its person data.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.UserLoginFragment;

public class UserLoginActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // MainActivity.instance can be null, for example when no MainActivity exists. In that case
        // the reload is skipped and the login fragment is still returned.
        MainActivity activity = MainActivity.instance;
        if (activity != null) {
            activity.reloadPerson();
        }
        return new UserLoginFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Unlike the restore override below, saving keeps the base behaviour.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Restores no state.
    }
}
