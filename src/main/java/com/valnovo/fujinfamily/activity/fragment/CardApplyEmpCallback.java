/*
 * Handles the server's employee lookup reply for the card application screen: it converts the
 * "emp" object into an Employee, copies its fields onto the fragment, fills the user, phone and
 * WeChat views, and turns the corporation code into readable text. Nothing happens when the
 * request fails or the reply has no "emp" object. Any exception raised while handling a successful
 * reply leaves the corporation view showing the placeholder text.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

class CardApplyEmpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplyEmpCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            try {
                JSONObject empJson = JSON.parseObject(result).getJSONObject("emp");
                if (empJson != null) {
                    // Gson with this pattern parses date strings such as "yyyy-MM-dd'T'HH:mm:ss"
                    // into Employee's date fields, so the fastjson object is serialized back to
                    // text before Gson reads it.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    Type type = new TypeToken<Employee>() {
                    }.getType();
                    Employee emp = gson.fromJson(empJson.toJSONString(), type);
                    fragment.empName = emp.getEmpName();
                    fragment.mobilePhoneNo = emp.getMobilePhone();
                    fragment.weChatNo = emp.getWeChatNo();
                    // The corporation code is stored in pendingNote, which later drives both the
                    // description lookup and loadColumnTypes.
                    fragment.pendingNote = emp.getCorporation();
                    fragment.empNo = emp.getEmpNo();
                    fragment.userView.setText(fragment.empNo + " - " + fragment.empName);

                    // A missing phone shows as an empty field, while a missing WeChat ID shows the
                    // placeholder text.
                    String phoneNo = fragment.mobilePhoneNo != null ? fragment.mobilePhoneNo : "";
                    fragment.mobileView.setText(phoneNo);

                    String weChatNo = fragment.weChatNo != null ? fragment.weChatNo : "暫無數據";
                    fragment.weChatView.setText(weChatNo);

                    String deptNo = emp.getDeptNo();
                    fragment.deptNo = deptNo;

                    String corporateName = fragment.pendingNote;
                    if (corporateName != null && !"".equals(corporateName)) {
                        // Each columnDescs entry whose value equals the code sets the description,
                        // so with duplicates the last match is shown. With no match the view keeps
                        // its previous text.
                        for (int i = 0; i < fragment.columnDescs.size(); i++) {
                            if (corporateName.equals(fragment.columnDescs.get(i).getColumnValue())) {
                                fragment.corporateInfoView.setText(fragment.columnDescs.get(i).getValueDesc());
                            }
                        }
                        // loadColumnTypes runs only for a non-empty code, whether or not a
                        // description matched.
                        fragment.loadColumnTypes(fragment.pendingNote);
                    } else {
                        fragment.corporateInfoView.setText("暫無數據");
                    }
                }
            } catch (Exception e) {
                fragment.corporateInfoView.setText("暫無數據");
            }
        }
    }
}
