/*
 * First step of a two-request submit for a personal telephone info edit. The reply to the apply
 * request carries a personApplyB object, whose header id is sent in a GET to the update-state URL.
 * That second reply is handled by PersonTelephoneSubmitCallback. A failed first request shows a
 * failure dialog. A success without a parsed personApplyB ends silently with no second request.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;

import java.util.HashMap;

class PersonTelephoneApplyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneApplyCallback(PersonTelephoneInfosDetailToFragment personTelephoneInfosDetailToFragment) {
        this.fragment = personTelephoneInfosDetailToFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String jsonKey = "personApplyB";
            // The personApplyB value is read as a string and parsed again into PersonalInfoApplyB.
            // The null check below stops the flow when nothing is parsed.
            PersonalInfoApplyB personApply = JSON.parseObject(jsonObject.getString(jsonKey), PersonalInfoApplyB.class);
            if (personApply != null) {
                // mark the edit apply as submitted
                Long applyHId = personApply.getPersonalInfoApplyHId();
                String url = Urls.updateInfoEditApplyState.getValue();
                String token = CommonHttpUtil.getToken(this.fragment.getActivity());
                HashMap<String, Object> params = new HashMap<>();
                params.put("personalInfoApplyHId", applyHId);
                // Status "1" is the state sent for the apply just submitted. The result goes to
                // PersonTelephoneSubmitCallback.
                params.put("status", "1");
                // The second request is built like the first, with its own loading text, and
                // carries the header id and status as parameters.
                HttpJsonAsyncOptions requestOptions = new HttpJsonAsyncOptions(true, "正在提交中", true, RequestType.GET,
                        url, params, token, new PersonTelephoneSubmitCallback(this.fragment));
                HttpJsonAsyncTask.request(this.fragment.getActivity(), requestOptions);
                return;
            }
            return;
        }
        // The dialog only dismisses itself and leaves the form as it was for another try.
        new CustomDialog.Builder(this.fragment.getActivity()).setTitle("失敗").setMessage("提交失敗，請重試！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
