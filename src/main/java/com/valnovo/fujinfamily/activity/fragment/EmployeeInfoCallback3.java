/*
 * Loads the current employee for CardExceptionApplyBFragment. On success the "emp" object, if
 * present, is parsed with Gson into fragment.employee. A missing "emp" leaves that field as it was
 * and shows nothing. On failure a dialog that ignores touches outside it reports that personal
 * information could not be fetched. Its button closes both the dialog and the hosting activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

class EmployeeInfoCallback3 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyBFragment fragment;

    EmployeeInfoCallback3(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (isSuccess) {
            Gson gson;
            JSONObject json = JSON.parseObject(response);
            JSON tokenJson = json.getJSONObject("emp");
            if (tokenJson != null) {
                gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(tokenJson.toJSONString(), new TypeToken<Employee>() {
                }.getType());
            }
        } else {
            // The fragment may be detached by the time the reply arrives. With no activity no
            // dialog can be built, so the failure is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            new CustomDialog.Builder(fragment.getActivity()).setTitle("異常信息")
                    .setMessage("個人信息獲取異常").setPositiveButton("確定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    fragment.getActivity().finish();
                                }
                            }).setCancelOnOut(false).create().show();
        }
    }
}
