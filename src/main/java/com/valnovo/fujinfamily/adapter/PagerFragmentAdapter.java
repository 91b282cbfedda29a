/*
 * Feeds a ViewPager with fragments and tab titles held in two parallel lists. The lists are filled
 * only through addFragment. The same position indexes both lists, and getCount reports the
 * fragment count.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adding each fragment together with its title keeps the two lists the same length. This way
     * getPageTitle has a title for every position that getCount reports.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Simply defers to FragmentPagerAdapter, which reuses a fragment it already added under this
     * position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
