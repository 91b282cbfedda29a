/*
 * After the server confirms a delete, removes the given apply record from both of the fragment's
 * lists, shows a toast and redraws the list view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;

class DeleteInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonInfoFragment fragment;
    final PersonalInfoApplyB applyInfo;

    DeleteInfoCallback(PersonInfoFragment fragment1, PersonalInfoApplyB applyInfo) {
        fragment = fragment1;
        this.applyInfo = applyInfo;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        if (success) {
            // remove(Object) drops only the first equal element and does nothing if the record is
            // absent. A record found in just one of the two lists is therefore fine.
            fragment.personalApplies.remove(applyInfo);
            fragment.deletableApplies.remove(applyInfo);
            // After this toast, the list's adapter is unwrapped from its HeaderViewListAdapter to
            // reach the inner BaseAdapter. Its notifyDataSetChanged then redraws the rows from the
            // shortened data.
            Toast.makeText(fragment.getActivity(), "刪除成功", Toast.LENGTH_SHORT).show();
            ((BaseAdapter)((HeaderViewListAdapter)fragment.pullToRefreshList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
