/*
 * Hosts SalaryFragment as a single fragment, starting it at the year and month given in the
 * intent. Back presses and the toolbar home button both go to the fragment's own back handling
 * through its static instance.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.fragment.SalaryFragment;

public class SalaryActivity extends SingleFragmentActivity {


    @Override
    protected Fragment createFragment() {
        Intent in = getIntent();
        // Both stay 0 when there is no intent or an extra is absent.
        int year = 0;
        int month = 0;
        if (in != null) {
            year = in.getIntExtra("SalaryFragment.init_year", 0);
            month = in.getIntExtra("SalaryFragment.init_month", 0);
        }

        return SalaryFragment.newInstance(year, month);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back only does what the fragment's handler does, and with no
        // instance it does nothing.
        if(SalaryFragment.getInstance() != null){
            SalaryFragment.getInstance().onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if(SalaryFragment.getInstance() != null){
                    SalaryFragment.getInstance().onBackPressed();
                }
                break;
        }

        // Every item reports as handled, including ones other than home.
        return true;
    }
}
