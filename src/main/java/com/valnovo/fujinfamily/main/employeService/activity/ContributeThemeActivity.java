/*
 * Theme screen that takes the ContributeInfo Parcelable put into its intent by
 * ContributeItemClickListener and hands it to a new ContributeThemeFragment.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeInfo;
import com.valnovo.fujinfamily.main.employeService.fragment.ContributeThemeFragment;

/**
 * 投稿主题
 */
public class ContributeThemeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("投稿主題");
        // Must equal the key used when the intent was built; the fragment's arguments reuse the
        // same key.
        String key = "ContributeThemeFragment.subjectInfo";
        //从 intent 中获取主题信息 --> ContributeInfo
        ContributeInfo subjectInfo  = (ContributeInfo) getIntent().getParcelableExtra(key);
        //将 主题信息 放入到 ContributeThemeFragment 的参数和字段中
        ContributeThemeFragment fragment = new ContributeThemeFragment();
        Bundle bundle = new Bundle();
        // The value goes both into the arguments bundle and straight into the fragment's field, so
        // the fragment can read it either way.
        bundle.putParcelable(key, subjectInfo);
        fragment.setArguments(bundle);
        fragment.contributeInfo = subjectInfo;
        return fragment;
    }
}
