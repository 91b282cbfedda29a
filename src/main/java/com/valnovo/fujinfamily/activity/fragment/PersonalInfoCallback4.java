/*
 * On success, parses the reply's "personApplyB" string into a PersonalInfoApplyB held in
 * fragment.applyInfo. It then copies the status and the applyHId and applyBId values into the
 * fragment. A failed reply changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;

class PersonalInfoCallback4 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PersondegreeInfosFragment fragment;

    PersonalInfoCallback4(PersondegreeInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String personApplyB = jsonObject.getString("personApplyB");
            fragment.applyInfo = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
            // When parsing yields null, applStatus, applyHId and applyBId keep their previous
            // values.
            if (fragment.applyInfo != null) {
                fragment.applyInfo.getPersonalInfoFormNo();
                fragment.applStatus = fragment.applyInfo.getPersonalInfoApplStatus();
                fragment.applyHId = fragment.applyInfo.getPersonalInfoApplyHId();
                fragment.applyBId = fragment.applyInfo.getPersonalInfoApplyBId();
            }
        }
    }
}
