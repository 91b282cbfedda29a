/*
 * BaseActivity subclass that runs the initData hook right after the base onCreate has set up the
 * action bar and registered the activity.
 */
package com.valnovo.fujinfamily.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class RecycleBaseToolbarActivity extends BaseActivity {

    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        ProgressDialog progressDialog = new ProgressDialog(this);
    }
}
