package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkPreloanrecord;

/**
 * Takes the cancelled reservation off the list once the server confirms it.
 */
class PreLoanCancelCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryPersonInfoFragment.PreLoanAdapter adapter;
    final BkPreloanrecord record;

    PreLoanCancelCallback(LibraryPersonInfoFragment.PreLoanAdapter adapter, BkPreloanrecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            LibraryPersonInfoFragment fragment = adapter.libraryFragment;
            fragment.preLoanRecords.remove(record);
            adapter.notifyDataSetChanged();
            if (fragment.preLoanRecords.isEmpty()) {
                fragment.mNoDataYu.setVisibility(View.VISIBLE);
            }
            Toast.makeText(fragment.getActivity(), "取消預約成功", Toast.LENGTH_SHORT).show();
        }
    }
}
