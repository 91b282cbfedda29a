/*
 * Reports the result of a submit request for PersonTelephoneInfosDetailToFragment. Success is
 * handed to showSubmitSuccess, and a failure shows a short toast in the fragment's activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PersonTelephoneSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneSubmitCallback(PersonTelephoneInfosDetailToFragment personteleinfo) {
        fragment = personteleinfo;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag) {
            PersonTelephoneInfosDetailToFragment.showSubmitSuccess(fragment);
        } else {
            Toast.makeText(fragment.getActivity(), "\u63D0\u4EA4\u5931\u6557\uFF0C\u8ACB\u91CD\u8A66\uFF01", Toast.LENGTH_SHORT).show();
        }
    }
}
