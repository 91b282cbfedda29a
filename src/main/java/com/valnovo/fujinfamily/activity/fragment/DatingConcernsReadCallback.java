/*
 * After a successful request, hides the chat_num counter inside the given item view and sets the
 * host activity's result to RESULT_OK, which the caller receives in onActivityResult.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

 class DatingConcernsReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingFindConcernsListFragment fragment;
    final View view;

     DatingConcernsReadCallback(DatingFindConcernsListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if (status) {
            // INVISIBLE rather than GONE keeps the counter's space, so the row layout does not
            // shift.
            view.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
