/*
 * Handles the workflow submission reply. On success it marks the hosting activity RESULT_OK and
 * finishes it; on failure it shows a toast asking for resubmission.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class WorkflowResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final FragmentWorkflowFragment fragment;

    WorkflowResultCallback(FragmentWorkflowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
        // fragment.context must be an Activity, since it is cast to set the result the launching
        // screen receives.
        if (isSuccess) {
            ((Activity) fragment.context).setResult(Activity.RESULT_OK);
            ((Activity) fragment.context).finish();
        } else {
            // The failure toast uses MainActivity.instance as its context, not the fragment's
            // context.
            Toast.makeText(MainActivity.instance, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
        }
    }
}
