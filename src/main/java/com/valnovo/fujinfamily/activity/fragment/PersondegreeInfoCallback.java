/*
 * On success, starts loading two column descriptions (DEGRESS into slot 0 and EDU_FORM into slot
 * 1) and then parses the response's "emp" object into the fragment's employee. The two loads are
 * started before parsing. A response without "emp" leaves the employee unchanged, and a failed
 * request does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.reflect.TypeToken;

class PersondegreeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersondegreeInfosFragment  fragment;

    PersondegreeInfoCallback(PersondegreeInfosFragment persondegreeInfosFragment) {
        this.fragment = persondegreeInfosFragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions option) {
        if (isSuccess) {
            this.fragment.loadColumnDesc("HR_PERSON_CHANGE_FIELD", "DEGRESS", 0);
            this.fragment.loadColumnDesc("HR_PERSON_CHANGE_FIELD", "EDU_FORM", 1);
            JSONObject object = JSON.parseObject(result).getJSONObject("emp");
            if (object != null) {
                // Gson is built with the same date-time pattern that the other response callbacks
                // use.
                this.fragment.employee = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(object.toJSONString(), new TypeToken<Employee>() {}.getType());
            }
        }
    }
}
