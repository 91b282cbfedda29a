/*
 * Plain screen that takes its title from contribute_main_title and shows the
 * es_contribute_higher_ups_activity layout.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.os.Bundle;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;

public class Contribute_higherUpsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contribute_main_title);
        setContentView(R.layout.es_contribute_higher_ups_activity);
    }
}
