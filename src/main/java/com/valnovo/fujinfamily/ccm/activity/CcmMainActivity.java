/*
 * Main screen with a five-entry bottom bar over one fragment container. onCreate adds the home
 * fragment under tag "0" and highlights tab 0. The home, category, personal and test clicks each
 * look up their fragment by tag and create it if absent. Each then hides the fragment held in
 * currentFragment, shows or adds the target, records it, and recolors the tabs. The search entry
 * opens SearchActivity instead of switching fragments. Last, the connection service is started
 * with the application object.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.CategoryFragment;
import com.valnovo.fujinfamily.ccm.activity.fragment.CcmMainFragment;
import com.valnovo.fujinfamily.ccm.activity.fragment.UserManagerFragment;
import com.valnovo.fujinfamily.ccm.activity.fragment.UserTestFragment;
import com.valnovo.fujinfamily.server.ConnectService;

public class CcmMainActivity extends CcmFragmentActivity {

    /**
     * The fragment currently visible in the container. Every tab click hides this one before
     * showing its target, so it must always refer to an added fragment.
     */
    private CcmFragment currentFragment;

    /**
     * Resets all five icons and labels to their unselected look, then highlights the one for the
     * index: 0 home, 1 category, 2 search, 3 personal, 4 test. Any other index leaves every tab
     * unselected. Callers here pass only 0, 1, 3 and 4.
     */
    private void updateBottomTabs(int tabSelectIcon) {
        ImageView homeIcon = (ImageView) findViewById(R.id.rbtn_bottom_tab_home);
        ImageView categoryIcon = (ImageView) findViewById(R.id.rbtn_bottom_tab_category);
        ImageView searchIcon = (ImageView) findViewById(R.id.rbtn_bottom_tab_search);
        ImageView personalIcon = (ImageView) findViewById(R.id.rbtn_bottom_tab_personal);
        ImageView testIcon = (ImageView) findViewById(R.id.rbtn_bottom_tab_test);

        homeIcon.setImageResource(R.drawable.main_bottom_bar_home);
        categoryIcon.setImageResource(R.drawable.main_bottom_bar_category);
        searchIcon.setImageResource(R.drawable.main_bottom_bar_search);
        personalIcon.setImageResource(R.drawable.main_bottom_bar_person);
        testIcon.setImageResource(R.drawable.exam);
        //文字变黑色
        TextView homeTxt = (TextView) this.findViewById(R.id.home_txt);
        TextView fenLeiTxt = (TextView) this.findViewById(R.id.fenlei_txt);
        TextView searchTxt = (TextView) this.findViewById(R.id.search_txt);
        TextView personTxt = (TextView) this.findViewById(R.id.person_txt);
        TextView examTxt = (TextView) this.findViewById(R.id.exam_txt);

        homeTxt.setTextColor(getResources().getColor(R.color.black));
        fenLeiTxt.setTextColor(getResources().getColor(R.color.black));
        searchTxt.setTextColor(getResources().getColor(R.color.black));
        personTxt.setTextColor(getResources().getColor(R.color.black));
        examTxt.setTextColor(getResources().getColor(R.color.black));
        switch (tabSelectIcon) {
            case 0:
                homeTxt.setTextColor(getResources().getColor(R.color.theme_red));
                homeIcon.setImageResource(R.drawable.ccm_home_filled);
                break;
            case 1:
                fenLeiTxt.setTextColor(getResources().getColor(R.color.theme_red));
                categoryIcon.setImageResource(R.drawable.fenlei_filled);
                break;
            case 2:
                searchTxt.setTextColor(getResources().getColor(R.color.theme_red));
                searchIcon.setImageResource(R.drawable.search_filled);
                break;
            case 3:
                personTxt.setTextColor(getResources().getColor(R.color.theme_red));
                personalIcon.setImageResource(R.drawable.ccm_person_filled);
                break;
            case 4:
                examTxt.setTextColor(getResources().getColor(R.color.theme_red));
                testIcon.setImageResource(R.drawable.exam_filled);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Skipping super leaves the bundle without the fragment manager's saved state. A recreated
     * activity therefore starts from the single fragment onCreate adds, rather than restoring old
     * fragments alongside it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ccm);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Tag "0" must match the home click's lookup, so that tab finds and shows this instance
        // instead of adding a second home fragment.
        currentFragment = new CcmMainFragment();
        fragmentManager.beginTransaction().add(R.id.fragmentContainer, currentFragment, "0").commit();
        updateBottomTabs(0);

        View mHomeView = findViewById(R.id.rbtn_bottom_tab_home);
        View mCategoryView = findViewById(R.id.rbtn_bottom_tab_category);
        View mSearchView = findViewById(R.id.rbtn_bottom_tab_search);
        View mPersonalView = findViewById(R.id.rbtn_bottom_tab_personal);
        View mTestView = findViewById(R.id.rbtn_bottom_tab_test);

        mHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local currentFragment shadows the field. The field, reached through
                // CcmMainActivity.this, is the fragment to hide, and it is replaced only after the
                // transaction is committed.
                CcmFragment currentFragment = (CcmFragment) fragmentManager.findFragmentByTag("0");
                if (currentFragment == null) {
                    currentFragment = new CcmMainFragment();
                }
                // isAdded separates a fragment already in the container, which is only shown, from
                // a new one. A new one is added under the same tag so later clicks find it.
                if (currentFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).show(currentFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).add(R.id.fragmentContainer, currentFragment, "0").commit();
                }
                CcmMainActivity.this.currentFragment = currentFragment;
                updateBottomTabs(0);
            }
        });

        // Example: from home, the first category tap finds nothing under "1", creates a
        // CategoryFragment, hides home and adds category under "1". A later home tap finds "0"
        // already added, so it hides category and shows home.
        mCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CcmFragment currentFragment = (CcmFragment) fragmentManager.findFragmentByTag("1");
                if (currentFragment == null) {
                    currentFragment = new CategoryFragment();
                }
                if (currentFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).show(currentFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).add(R.id.fragmentContainer, currentFragment, "1").commit();
                }
                CcmMainActivity.this.currentFragment = currentFragment;
                updateBottomTabs(1);
            }
        });

        // Opens a separate activity and leaves currentFragment and the tab colors unchanged.
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchIntent = new Intent(view.getContext(), SearchActivity.class);
                startActivity(searchIntent);
            }
        });
        mPersonalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal tag must match the one passed to add below, or every tap would
                // create and add another instance.
                CcmFragment currentFragment = (CcmFragment) fragmentManager.findFragmentByTag("UserManagerFragment");
                if (currentFragment == null) {
                    currentFragment = new UserManagerFragment();
                }
                if (currentFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).show(currentFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).add(R.id.fragmentContainer, currentFragment, "UserManagerFragment").commit();
                }
                CcmMainActivity.this.currentFragment = currentFragment;
                // The personal tab is index 3. Index 2 belongs to search, which is never
                // highlighted here.
                updateBottomTabs(3);
            }
        });

        mTestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment class's full name serves as the tag for both the lookup and the
                // add.
                String tag = UserTestFragment.class.getName();
                CcmFragment currentFragment = (CcmFragment) fragmentManager.findFragmentByTag(tag);
                if (currentFragment == null) {
                    currentFragment = new UserTestFragment();
                }
                if (currentFragment.isAdded()) {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).show(currentFragment).commit();
                } else {
                    fragmentManager.beginTransaction().hide(CcmMainActivity.this.currentFragment).add(R.id.fragmentContainer, currentFragment, tag).commit();
                }
                CcmMainActivity.this.currentFragment = currentFragment;
                updateBottomTabs(4);
            }
        });

        // The cast requires the application object to be a
        // com.valnovo.fujinfamily.CrashApplication; any other type throws ClassCastException.
        CrashApplication crashApplication = (CrashApplication) getApplication();
        ConnectService.start(crashApplication);
    }
}
