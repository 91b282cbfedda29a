/*
 * Feeds a ViewPager with fragments and their tab titles, which addFragment appends together so the
 * fragment list and the title list stay index-aligned; getItem, getCount and getPageTitle all read
 * those lists by the same position.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DatingPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();//添加内容fragment
    private final List<String> titles = new ArrayList<>();//添加顶部标签

    public DatingPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending to both lists in one call keeps title i paired with fragment i.
     */
    public void addFragment(Fragment fragment,String title){
        fragments.add(fragment);
        titles.add(title);
    }


    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

}
