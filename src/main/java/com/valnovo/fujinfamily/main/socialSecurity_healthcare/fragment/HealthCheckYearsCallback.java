/*
 * Turns the first health check year from the server into one ViewPager page per year for
 * HealthCheckResultFragment. It stores the year range on the fragment and installs an adapter
 * whose pages are HealthCheckListFragment instances, recorded in fragmentMap by year. It then
 * moves to the newest page and calls the fragment's static refreshTabs and updateHeader helpers. A
 * failed request changes nothing.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.Calendar;

class HealthCheckYearsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(response);
            String checkYear = jsonObject.getString("firstCheckYear");
            // An empty firstCheckYear becomes 0, which below means no earlier check. The range
            // then starts at the current year and holds at least one page.
            if (!checkYear.equals("")) {
                healthCheckResultFragment.firstCheckYear = Integer.valueOf(checkYear); //获取第一次体检年
            } else {
                healthCheckResultFragment.firstCheckYear = 0;
            }
            Calendar cal = Calendar.getInstance();
            healthCheckResultFragment.currentYearInt = (cal.get(Calendar.YEAR));
            healthCheckResultFragment.currentYear = cal.get(Calendar.YEAR);
            if (healthCheckResultFragment.firstCheckYear == 0) {//首次体检
                healthCheckResultFragment.firstCheckYear = healthCheckResultFragment.currentYear;
            }
            int firstCheckYear = healthCheckResultFragment.firstCheckYear;
            // The array holds every year from the first to the current, inclusive. With a first
            // year of Y-2 and a current year of Y, it has length 3 and reads Y-2, Y-1, Y.
            healthCheckResultFragment.years = new int[healthCheckResultFragment.currentYear - firstCheckYear + 1];
            for (int i = 0; i < healthCheckResultFragment.years.length; i++) {
                healthCheckResultFragment.years[i] = firstCheckYear;
                firstCheckYear += 1;
            }
            healthCheckResultFragment.viewPager.setAdapter(new FragmentPagerAdapter(healthCheckResultFragment.getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    HealthCheckListFragment fragment = new HealthCheckListFragment();
                    fragment.year = healthCheckResultFragment.years[position];
                    fragment.setArguments(new Bundle());
                    // Each newly created page replaces any earlier entry for its year in
                    // fragmentMap.
                    healthCheckResultFragment.fragmentMap.put(healthCheckResultFragment.years[position], fragment);
                    return healthCheckResultFragment.fragmentMap.get(healthCheckResultFragment.years[position]);
                }

                @Override
                public int getCount() {
                    return healthCheckResultFragment.years.length;
                }
            });

            // years.length is one past the last index; ViewPager clamps it to the last page, which
            // is the current year.
            healthCheckResultFragment.viewPager.setCurrentItem(healthCheckResultFragment.years.length);
            HealthCheckResultFragment.refreshTabs(healthCheckResultFragment);
            HealthCheckResultFragment.updateHeader(healthCheckResultFragment);
        }
    }

    HealthCheckYearsCallback(HealthCheckResultFragment healthCheckResultFragment) {
        this.healthCheckResultFragment = healthCheckResultFragment;
    }

    final HealthCheckResultFragment healthCheckResultFragment;
}
