/*
 * Reports the result of a field update for PersonTelephoneInfosDetailFragment. On success it shows
 * the submit-success message unless userType is "A" or "C". On failure it shows an error toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class UpdateFieldCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonTelephoneInfosDetailFragment fragment;

    UpdateFieldCallback(PersonTelephoneInfosDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            // A null userType passes this test and still gets the message.
            if (!"A".equals(fragment.userType) && !"C".equals(fragment.userType)) {
                PersonTelephoneInfosDetailFragment.showSubmitSuccess(fragment);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "更新栏位失敗！", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
