/*
 * A toolbar fragment that supplies no content view: createView returns null.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;

public class WaresItemFragment extends BaseToolbarFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


}
