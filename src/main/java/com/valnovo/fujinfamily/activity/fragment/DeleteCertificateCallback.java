package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Reports the outcome of deleting one certificate application; the rows already left the lists
 * when the delete was sent.
 */
class DeleteCertificateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ProveOpenFragment fragment;

    DeleteCertificateCallback(ProveOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (success) {
            Toast.makeText(fragment.getActivity(), "刪除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "刪除失敗，請下拉刷新後重試", Toast.LENGTH_SHORT).show();
        }
    }
}
