/*
 * Hosts a DianziQianheJinduFragment. It parses the intent's jsonStr extra with fastjson and
 * assigns the result straight to the fragment's public params field instead of passing it as an
 * argument.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DianziQianheJinduFragment;

public class DianziQianheJinduActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String jsonStr = getIntent().getStringExtra("jsonStr");
        DianziQianheJinduFragment dbf = new DianziQianheJinduFragment();
        // When the extra is absent, params is left as the fragment initialised it.
        if (jsonStr != null)
            dbf.params = JSON.parseObject(jsonStr);
        return dbf;
    }
}
