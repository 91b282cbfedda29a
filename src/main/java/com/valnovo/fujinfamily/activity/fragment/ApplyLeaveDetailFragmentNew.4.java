package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.KeyboardUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import common.helpers.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    private String[] categoryOptions;
    private List<String> leaveTypeOptions;
    private List<String> jiaBieOptions;
    private List<String> reasonOptions;

    private List<String> column1Values;
    private List<String> column3Values;
    private List<TableColumnDesc> columnDescs;
    private List<TableColumnDesc> columnDescs1;
    private List<TableColumnDesc> columnDescs2;
    private List<TableColumnDesc> columnDescs3;
    private List<TableColumnDesc> columnDescs4;
    private List<TableColumnDesc> columnDescs5;
    private List<String> leaveTypeNames;

    private String currentValue;
    private List<String> agentNameList;
    private CustomerDaterPickerDialog datePickerDialog;
    private LinearLayout contentLayout;

    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    double annualLeaveRemain;
    double pastAnnualLeaveRemain;
    double yLeaveRemain;
    double remainDaysX;
    double maternityLeaveRemain;
    double compensatoryLeaveRemain;
    double childcareLeaveRemain;
    double childcareBusLeaveRemain;

    LeaveApplyB leaveApply;

    /**
     * Copies the balance that matches the current leave type into leaveApply before the check
     * request, so the server sees the figure for that type. Leave types not listed here keep
     * whatever remaining-days value leaveApply already holds.
     */
    public void checkLeaveDays() {
        if ("J".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeaveRemain);
        else if ("J1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(pastAnnualLeaveRemain);
        else if ("Y".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(yLeaveRemain);
        else if ("K".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(compensatoryLeaveRemain);
        else if ("C3".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(maternityLeaveRemain);
        else if ("C11".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(childcareLeaveRemain);
        else if ("C12".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(childcareBusLeaveRemain);
        else if ("X".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(remainDaysX);

        String url = Urls.isChecked.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        HashMap<String, Object> headParams = new HashMap<>();
        JSONObject bodyParam = new JSONObject();
        // The bean goes through Gson first so its dates use the pattern above. The result is
        // parsed back into a fastjson object so it nests under "leaveApplyB" as an object, not as
        // a string.
        bodyParam.put("leaveApplyB", JSONObject.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "表單驗證中", true,
                RequestType.POST, url, headParams, bodyParam, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                        // On failure nothing more happens here, so the workflow does not start.
                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            // If the response does not parse into an object, the flag falls back
                            // to "N".
                            String moreOrEqual14 = json != null ? json.getString("moreOrEqual14") : "N";
                            startLeaveWorkflow(ApplyLeaveDetailFragmentNew.this, moreOrEqual14);
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }


    /**
     * The tag picks which option list the server rows fill. Tags other than the ones handled below
     * parse the response and keep nothing.
     */
    public void loadColumnDescs(final String tag, String tableName, String columnName) {

        HashMap params = CommonUtil.buildMap("tableName", tableName, "columnName", columnName);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                false, "查詢中...", false, RequestType.POST, Urls.queryColumnDesc.getValue(), params,
                CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSON types = json.getJSONArray("types");
                            if (types != null) {
                                if ("1".equals(tag)) {
                                    columnDescs1 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    // Each loop advances only through the index that addAndAdvance
                                    // returns, so the loop body is empty. Tags 1, 2, 3 and 5
                                    // append without clearing, so calling them again adds
                                    // duplicate entries.
                                    for (int i = 0; i < columnDescs1.size(); i = CommonUtil.addAndAdvance(columnDescs1.get(i), column1Values, i, 1)) {
                                    }
                                } else if ("2".equals(tag)) {
                                    columnDescs2 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs2.size(); i = CommonUtil.addAndAdvance(columnDescs2.get(i), leaveTypeOptions, i, 1)) {
                                    }
                                } else if ("3".equals(tag)) {
                                    columnDescs3 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs3.size(); i = CommonUtil.addAndAdvance(columnDescs3.get(i), column3Values, i, 1)) {
                                    }
                                } else if ("4".equals(tag)) {
                                    columnDescs4 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    // Tags 4 and 9 clear their list first, so reloading replaces
                                    // the entries instead of appending to them.
                                    if (leaveTypeNames.size() > 0) {
                                        leaveTypeNames.clear();
                                    }
                                    for (int i = 0; i < columnDescs4.size(); i = CommonUtil.addAndAdvance(columnDescs4.get(i), leaveTypeNames, i, 1)) {
                                    }
                                } else if ("5".equals(tag)) {
                                    columnDescs5 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs5.size(); i = CommonUtil.addAndAdvance(columnDescs5.get(i), jiaBieOptions, i, 1)) {
                                    }
                                    // A form number means an existing form is being shown. Its
                                    // stored type code is turned into the readable description. If
                                    // no row matches, the label is left as it was.
                                    if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
                                        for (int k = 0; k < columnDescs5.size(); k++) {
                                            if (leaveApply.getLeaveType().equals(columnDescs5.get(k).getColumnValue())) {
                                                mJiaBie.setText(columnDescs5.get(k).getValueDesc());
                                                break;
                                            }
                                        }
                                    }
                                } else if ("9".equals(tag)) {
                                    columnDescs = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    if (reasonOptions != null && reasonOptions.size() > 0) {
                                        reasonOptions.clear();
                                    }
                                    for (int i = 0; i < columnDescs.size(); i = CommonUtil.addAndAdvance(columnDescs.get(i), reasonOptions, i, 1)) {
                                    }
                                }
                            }
                        }
                    }
                });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Looks up possible agents by name. One match fills the agent field, several matches open a
     * picker, and none clears the field.
     */
    public void queryEmployeesByName(String value) {
        // A new list on each call, so choices from an earlier search never reach the picker.
        agentNameList = new ArrayList<String>();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                Urls.queryDepartEmpListByName.getValue(), CommonUtil.singletonMap("userName", value),
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray rows = json.getJSONArray("members");
                    if (rows == null || rows.size() == 0) {
                        ArrayList<Employee> myMembers = new ArrayList<Employee>();
                        mDaiGong.setText("");
                        mDaiGong.setHint("将由姓名获得");
                        CommonUtil.showToastMessage(ApplyLeaveDetailFragmentNew.this, "查詢無數據！", Toast.LENGTH_SHORT);
                        // This return skips updateSaveButton, unlike every other path through the
                        // callback, including a failed request.
                        return;
                    } else {
                        List<Employee> emps = gson.fromJson(rows.toJSONString(), new TypeToken<List<Employee>>() {
                        }.getType());

                        if (emps != null && emps.size() > 0) {
                            if (emps.size() == 1) {
                                String empNo = emps.get(0).getEmpNo();
                                // A match with an empty employee number does not set the agent.
                                // The field is cleared only when it currently holds text.
                                if (!empNo.equals("")) {
                                    mDaiGong.setText(empNo);
                                    leaveApply.setAgentEmpNo(empNo);
                                } else if (mDaiGong.getText().toString() != null && !CommonUtil.isTextEqualTo(mDaiGong, "")) {
                                    mDaiGong.setHint("將由姓名獲得");
                                    mDaiGong.setText("");
                                }
                            } else {
                                for (int i = 0; i < emps.size(); i++) {
                                    // Each picker entry has the form "empNo-empName-deptDesc", for
                                    // example "A123-Name-Dept".
                                    agentNameList.add(emps.get(i).getEmpNo()
                                            + "-" + emps.get(i).getEmpName() + "-"
                                            + emps.get(i).getDeptDesc());
                                }
                                showSelectionDialog("6", agentNameList.toArray(new String[]{}), null, null, null);
                                // The keyboard is hidden after the picker opens, so it does not
                                // sit over the dialog.
                                KeyboardUtil.getInstance(getActivity()).hideKeyboard();
                            }
                        } else {
                            mDaiGong.setHint("將由姓名獲得");
                            mDaiGong.setText("");
                        }
                    }
                }
                // Runs after a failed request and after every successful outcome except the empty
                // result, so the save button reflects the current agent field.
                updateSaveButton();
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

}
