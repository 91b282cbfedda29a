/*
 * Shows a department ranking by month or by year, switching between two fragments kept in one
 * container. onCreate sets up the screen and shows the monthly fragment, and the options menu item
 * toggles between the two by its title text while also changing the activity title.
 * showFragmentByTag adds a fragment the first time its tag is requested and afterwards only shows
 * it, hiding whichever fragment was visible, so each fragment keeps its state across switches.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.fragment.DepartRankByMonthFragment;
import com.valnovo.fujinfamily.activity.fragment.DepartRankByYearFragment;

import java.util.List;

public class Contribute_depart_rankActivity extends BaseActivity {

    /**
     * These tags are also the fragment-manager lookup keys; showFragmentByTag can create fragments
     * only for these two.
     */
    private static final String MONTH_FRAGMENT_TAG = "com.valnovo.fujinfamily.activity.DepartRankByMonthFragment";
    private static final String YEAR_FRAGMENT_TAG = "com.valnovo.fujinfamily.activity.DepartRankByYearFragment";

    /**
     * Makes the fragment with the given tag the visible one in contribute_fragmentYuecq within a
     * single transaction, creating it when the manager holds none with that tag.
     */
    private void showFragmentByTag(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fgs = fragmentManager.getFragments();

        Fragment visibleFragment = null;
        Fragment fragment = null;
        // After the loop, visibleFragment is the last non-hidden fragment in the manager's list,
        // and fragment is the one whose tag matches, whether hidden or not.
        if(fgs != null)
            for (Fragment f: fgs) {
                if(!f.isHidden()) {
                    visibleFragment = f;
                    if(fragmentTag.equals(f.getTag())) {
                        fragment = f;
                    }
                } else {
                    if(fragmentTag.equals(f.getTag())) {
                        fragment = f;
                    }
                }
            }

        // The requested fragment is already showing, so no transaction is needed.
        if(fragment != null && visibleFragment == fragment) {
            return;
        }
        if(fragment == null) {
            BaseFragment baseFragment;
            if(YEAR_FRAGMENT_TAG.equals(fragmentTag)){
                baseFragment = new DepartRankByYearFragment();
            }else if(MONTH_FRAGMENT_TAG.equals(fragmentTag)){
                baseFragment = new DepartRankByMonthFragment();
            }else{
                // Any other tag creates nothing and only shows a toast.
                Toast.makeText(this, "App內部錯誤，無匹配的Attendance", Toast.LENGTH_SHORT).show();
                return;
            }
            // On the first call no fragment is visible, so the new one is simply added; later
            // calls also hide the current one in the same commit.
            if(visibleFragment == null) {
                fragmentManager.beginTransaction().add(R.id.contribute_fragmentYuecq, baseFragment, fragmentTag).commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contribute_fragmentYuecq, baseFragment, fragmentTag).hide(visibleFragment).commit();
            }
        } else {
            // An existing fragment is shown again rather than recreated, which keeps its state.
            if(visibleFragment == null) {
                fragmentManager.beginTransaction().show(fragment).commit();
            } else {
                fragmentManager.beginTransaction().show(fragment).hide(visibleFragment).commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ytong);
        setContentView(R.layout.es_contribute_depart_rank_activity);
        // The monthly view is the default.
        showFragmentByTag(MONTH_FRAGMENT_TAG);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(
                getApplicationContext());
        inflater.inflate(R.menu.fragment_qiehuan_caidan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The branch depends on the item's current title text: 年度 switches to the year fragment
        // and 月度 to the month fragment, while any other title does nothing; each branch sets the
        // item title and the activity title from string resources.
        switch (item.getItemId()) {
            case R.id.menu_item_qiehuan:
                if (item.getTitle().equals("年度")) {
                    item.setTitle(R.string.yuedu);
                    showFragmentByTag(YEAR_FRAGMENT_TAG);
                    setTitle(R.string.ntong);
                } else if (item.getTitle().equals("月度")) {
                    item.setTitle(R.string.niandu);
                    showFragmentByTag(MONTH_FRAGMENT_TAG);
                    setTitle(R.string.ytong);
                }
        }
        return super.onOptionsItemSelected(item);
    }
}
