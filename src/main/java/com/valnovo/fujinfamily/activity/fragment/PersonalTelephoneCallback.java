/*
 * Finds the number to show as the original mobile number in PersonalTelephoneInfosFragment. The
 * "emp" object from the response is parsed into fragment.employee. If it has no mobile phone, or
 * "emp" is missing, the number stored with the logged-in user in UserSession is used instead. The
 * chosen number is kept in phoneNumber and shown after a label in pastTelRadio.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

class PersonalTelephoneCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonalTelephoneInfosFragment fragment;

    PersonalTelephoneCallback(PersonalTelephoneInfosFragment fragment) {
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
                // Null and empty both count as missing, so an empty server value falls back to the
                // stored login number, which may itself be null.
                if (fragment.employee.getMobilePhone() == null || "".equals(fragment.employee.getMobilePhone())) {
                    fragment.employee.setMobilePhone(UserSession.loadLoginUser(fragment.getActivity()).getMobilePhoneNo());
                }
                fragment.phoneNumber = fragment.employee.getMobilePhone();
                fragment.pastTelRadio.setText(CommonUtil.newBuilder("原手機號碼： ").append(fragment.phoneNumber).toString());
            } else {
                // With no "emp" and no stored number, employee, phoneNumber and the radio text all
                // stay as they were.
                if (UserSession.loadLoginUser(fragment.getActivity()).getMobilePhoneNo() != null) {
                    fragment.employee = new Employee();
                    fragment.employee.setMobilePhone(UserSession.loadLoginUser(fragment.getActivity()).getMobilePhoneNo());
                    fragment.phoneNumber = fragment.employee.getMobilePhone();
                    fragment.pastTelRadio.setText(CommonUtil.newBuilder("原手機號碼： ").append(fragment.phoneNumber).toString());
                }
            }
        }
    }
}
