/*
 * Hosts two child fragments behind a row of tabs. Index 0 shows BonusInfoFragment and any other
 * index shows AnnounceBonusGoodFragment, each added once under its index as tag and then only
 * shown or hidden. Tab clicks call showChildFragment, which keeps the visible child in
 * currentFragment so the next switch can hide it, and then updateTabColors, which highlights the
 * chosen tab.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.activity.groupon.bonusgoods.AnnounceBonusGoodFragment;
import com.valnovo.fujinfamily.activity.groupon.bonusgoods.BonusInfoFragment;

public class SnatchTreasureFragment extends BaseFragment {

    private LinearLayout tabLayout;
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonusgoods, container, false);
        tabLayout = view.findViewById(R.id.bonusgoods_tabs);
        // Each child of the tab row gets a listener that carries its own index.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            final int tabIndex = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChildFragment(tabIndex);
                    updateTabColors(tabIndex);
                }
            });
        }
        // Shows the first tab when the view is built.
        showChildFragment(0);
        updateTabColors(0);
        return view;
    }

    /**
     * When the tagged child does not exist it is created: index 0 hides nothing, any other index
     * hides currentFragment first. When it already exists but currentFragment is null, every other
     * child the manager holds is hidden before showing it. Otherwise only currentFragment is
     * hidden.
     */
    public void showChildFragment(int index) {
        FragmentManager manager = this.getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(String.valueOf(index));
        if (fragment == null) {
            if (index == 0) {
                fragment = new BonusInfoFragment();
            } else {
                fragment = new AnnounceBonusGoodFragment();
                ft.hide(currentFragment);
            }
            ft.add(R.id.child_fragment_container, fragment, String.valueOf(index)).commit();
        } else {
            if (currentFragment == null) {
                for (Fragment restored : manager.getFragments()) {
                    if (restored != fragment) {
                        ft.hide(restored);
                    }
                }
            } else {
                ft.hide(currentFragment);
            }
            ft.show(fragment).commit();
        }
        currentFragment = fragment;
    }

    /**
     * The selected tab gets normal_theme and the rest grey_8; every child checked here is cast to
     * TextView.
     */
    public void updateTabColors(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // 第二个子视图不是页签，跳过
            if (i == 1) continue;
            TextView btn = (TextView) tabLayout.getChildAt(i);
            if (i == index) {
                btn.setTextColor(this.getResources().getColor(R.color.normal_theme));
            } else {
                btn.setTextColor(this.getResources().getColor(R.color.grey_8));
            }
        }
    }
}
