/*
 * Completes acceptance of the salary specification. On a successful request it records the
 * agreement in UserSession, returns RESULT_OK to the caller and finishes the hosting activity. A
 * failed request does nothing.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.UserSession;

class SpecificationSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalarySpecificationFragment specificationFragment;
    SpecificationSubmitCallback(SalarySpecificationFragment fragment) {
        specificationFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            try{
                // The agreement flag is stored before setResult and finish, so it is already saved
                // when the caller receives RESULT_OK.
                UserSession.setAgreeEsalary(specificationFragment.getActivity(), true);
                specificationFragment.getActivity().setResult(Activity.RESULT_OK);
                specificationFragment.getActivity().finish();
            }catch (Exception ex) {
                // Any exception from the three steps above is caught. The toast uses
                // MainActivity.instance as its context, not the fragment's activity.
                Toast.makeText(MainActivity.instance, "数据异常，请重新打页面查看！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
