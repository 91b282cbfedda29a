/*
 * Shows three tabs of PagerItemFragment pages in a ViewPager under a toolbar, created with the
 * codes "A", "B" and "C" and labelled unused, used and expired.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

public class PersonShopcardFragment extends BaseToolbarFragment {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.person_address)
    ViewPager personAddress;
    private Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_person_shopcard, container, false);
    }

    @Override
    protected void setupListeners() {
        // Binding happens here because it needs getRootView from createView; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, getRootView());

        // The child fragment manager keeps the page fragments nested under this fragment's
        // lifecycle.
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager());

        adapter.addFragment(PagerItemFragment.newInstance("A"),"未使用");
        adapter.addFragment(PagerItemFragment.newInstance("B"),"已使用");
        adapter.addFragment(PagerItemFragment.newInstance("C"),"已过期");

        personAddress.setAdapter(adapter);
        // Page swipes move the tab indicator, and setupWithViewPager also takes the tab titles
        // from the adapter.
        personAddress.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.setupWithViewPager(personAddress);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where setupListeners never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
