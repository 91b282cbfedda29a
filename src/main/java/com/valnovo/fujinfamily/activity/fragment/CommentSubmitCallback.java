/*
 * Completes a comment submission: on success it shows a toast, reports RESULT_OK to the calling
 * activity and closes it; on failure nothing happens and the screen stays open.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CommentSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final CommetSingleFragment fragment;

    CommentSubmitCallback(CommetSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
        if (isSuccess) {
            Toast.makeText(fragment.getContext(),"评价成功！",Toast.LENGTH_SHORT).show();
            // setResult comes before finish so the result is set by the time the activity closes.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }

}
