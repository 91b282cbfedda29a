/*
 * Hosts a DianziQianheFragment and copies seven string extras from the launching intent into its
 * arguments under identical keys: order number, HId, employee string, form number, id name, URL
 * and type.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment;

public class DianziQianheActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String orderNo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.OrderNo");
        String hid = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.HId");
        String employeeStr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.EmployeeStr");
        String formNo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.FormNo");
        String idName = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.IdName");
        String url = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.Url");
        // Each extra is read on its own. Any that is absent is stored in the bundle as a key with
        // a null value, not left out, so containsKey still reports it.
        String type = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.type");

        Fragment fragment = new DianziQianheFragment();
        Bundle bundle = new Bundle();
        // The keys must match exactly what the fragment reads. The order of the puts does not
        // matter, because a Bundle is a key-value map.
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.FormNo", formNo);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.OrderNo", orderNo);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.EmployeeStr", employeeStr);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.IdName", idName);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.HId", hid);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.Url", url);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.type", type);
        // Arguments are attached before the fragment is returned, because a fragment's arguments
        // cannot be replaced once it is added and its state is saved.
        fragment.setArguments(bundle);
        return fragment;
    }
}
