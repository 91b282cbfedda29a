/*
 * Opens the treasure-hunt page by setting the title and passing the type intent extra into a new
 * MySnatchFragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MySnatchFragment;

/**
 * 我的夺宝信息界面
 */

public class MySnatchActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("我的奪寶");
        // type defaults to 0 when the intent does not carry it. It is copied under the same key
        // for the fragment to read.
        int type = getIntent().getIntExtra("MySnatchFragment.type",0);
        MySnatchFragment mySnatchFragment = new MySnatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MySnatchFragment.type", type);
        mySnatchFragment.setArguments(bundle);
        return mySnatchFragment;
    }
}
