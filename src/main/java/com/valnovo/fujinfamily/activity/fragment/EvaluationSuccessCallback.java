/*
 * Closes the order evaluation screen after the server accepts an evaluation. It shows a toast,
 * sets RESULT_OK on the hosting activity for the screen that started it, and finishes that
 * activity. A failed request leaves the screen open.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class EvaluationSuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final OrderEvolutionFragment fragment;

    EvaluationSuccessCallback(OrderEvolutionFragment orderEvolutionFragment) {
        this.fragment = orderEvolutionFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if(success){
            Toast.makeText(this.fragment.getContext(),"评价成功！",Toast.LENGTH_SHORT).show();
            this.fragment.activity.setResult(Activity.RESULT_OK);
            this.fragment.activity.finish();
        }
    }
}
