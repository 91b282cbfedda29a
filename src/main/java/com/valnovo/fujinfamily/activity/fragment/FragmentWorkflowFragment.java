/*
 * Shows and submits the approval flow for one user order. onCreate reads the order fields from the
 * public argsJson when it is set, and from the fragment arguments otherwise. onViewCreated then
 * picks one of two modes from status and tag. A new order, a draft, or a returned order with tag
 * "submit" gets the sign nodes from the form model query, and the user can start signing. Any
 * other order shows its existing tasks read-only. Network results come back through callbacks that
 * hold this fragment, while confirmExit and submitSign handle the exit prompt and the start
 * request.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.adapter.AdapterWorkflowAdapter;
import com.valnovo.fujinfamily.adapter.WorkflowOrderTaskAdapter;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentWorkflowFragment extends Fragment {

    @BindView(R.id.workflow_list)
    RecyclerView workflowList;
    private Unbinder unbinder;
    /**
     * Adapter for read-only mode over taskList; it stays null in submit mode.
     */
    private WorkflowOrderTaskAdapter orderTaskAdapter;

    /**
     * Adapter for submit mode. It stays null in read-only mode, so refreshAdapter checks it, while
     * submitSign and notifyDataChanged use it directly.
     */
    AdapterWorkflowAdapter workflowAdapter;

    /**
     * 签核节点
     */
    List<WfModel> signModels;

    /**
     * Created empty in onCreate and, in this class, only handed to the submit-mode adapter.
     */
    List<WfModel> historyModels;

    /**
     * holds tasks data.
     */
    List<WfTask> taskList;

    /**
     * 申请单类型
     */
    private String type;

    /**
     * Parsed from the whole argsJson or from the "EmployeeStr" argument. It is null-checked before
     * it supplies scopeCode and the level vars.
     */
    private Employee employee;

    /**
     * 用户订单Id。
     */
    private Long orderId;

    private String userOrderNo;

    /**
     * 表单编号
     */
    String formNo;

    /**
     * 用户订单状态:
     * . X:退单，0：草稿
     */
    private String status;

    /**
     * Read only from argsJson. On the arguments path it stays null, so a returned order "X" opens
     * read-only there.
     */
    private String tag;

    /**
     * Comes from argsJson, or when null is filled by createHeaderView from formNo; the exit prompt
     * shows it.
     */
    private String title;

    /**
     * The host activity, saved in onCreate and used for toasts, inflaters, tokens and requests.
     */
    Context context;

    /**
     * 入口传入的参数，为空时从 arguments 读取
     */
    public JSONObject argsJson;

    /**
     * h5页面带进来的签核变量
     */
    public JSONObject h5Var;

    /**
     * Set in onCreateOptionsMenu and read by confirmExit. Until the menu is built it is false, so
     * exiting skips the prompt.
     */
    private boolean needSubmit;

    /**
     * Read from "moreOrEqual14" in argsJson or "isMoreday" in the arguments, and always sent as
     * the "moreOrEqual14" var.
     */
    private String isMoreday;
    /**
     * Set only on the arguments path; it is null when argsJson is used.
     */
    private String leaveType;
    String communityer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("審核流程確認頁面");
        context = getActivity();
        setHasOptionsMenu(true);
        try {
            // argsJson takes priority over the arguments, and the two use different keys, for
            // example userOrderId against HId and userOrderNo against OrderNo. Without argsJson,
            // getArguments() must be non-null.
            if (argsJson != null) {
                if (argsJson.getString("userOrderId") != null)
                    orderId = Long.valueOf(argsJson.getString("userOrderId"));
                if (argsJson.getString("h5Var") != null) {
                    h5Var = argsJson.getJSONObject("h5Var");
                }
                userOrderNo = argsJson.getString("userOrderNo");
                formNo = argsJson.getString("formNo");
                type = argsJson.getString("type");
                isMoreday = argsJson.getString("moreOrEqual14");
                status = argsJson.getString("status");
                tag = argsJson.getString("tag");
                title = argsJson.getString("title");
                communityer = argsJson.getString("communityer");
                // Employee fields are mapped from the same top-level JSON, not from a nested
                // object.
                employee = JSON.parseObject(argsJson.toJSONString(), Employee.class);
            } else {
                userOrderNo = getArguments().getString("OrderNo");
                if (getArguments().getString("HId") != null) orderId = Long.valueOf(getArguments().getString("HId"));
                employee = JSON.parseObject(getArguments().getString("EmployeeStr"), Employee.class);
                formNo = getArguments().getString("FormNo");
                type = getArguments().getString("type");
                isMoreday = getArguments().getString("isMoreday");
                leaveType = getArguments().getString("leaveType");//请假类型
                status = getArguments().getString("status");
                communityer = getArguments().getString("communityer");
            }
        } catch (Exception e) {
            // A failure only toasts its message. Fields read before it keep their values and the
            // rest stay null.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The lists are created after the try, so they exist even when parsing failed.
        signModels = new ArrayList<>();
        taskList = new ArrayList<>();
        historyModels = new ArrayList<>();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This is the same mode test as in onViewCreated and notifyDataChanged, and the three must
        // stay in step. Example: status "X" with tag "submit" shows the confirm menu, but status
        // "X" with any other tag does not.
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            inflater = new MenuInflater(context);
            inflater.inflate(R.menu.queren_menu, menu);
            needSubmit = true;
        } else {
            needSubmit = false;
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_workflow, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when onViewCreated never bound this view.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before workflowList is touched on the next line.
        unbinder = ButterKnife.bind(this, view);
        workflowList.setLayoutManager(new LinearLayoutManager(context));
        workflowList.setHasFixedSize(true);
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            workflowAdapter = new AdapterWorkflowAdapter(this,
                    R.layout.adapter_ordertask, signModels, historyModels);
            workflowAdapter.addHeaderView(createHeaderView());
            workflowList.setAdapter(workflowAdapter);
            String baseUrl = Urls.queryFormModel.getValue();
            String url = CommonHttpUtil.getToken(context);

            Map<String, Object> params = new HashMap<>();
            // orderId goes under both keys and may be null when no id was supplied.
            params.put("userOrderId", orderId);
            params.put("orderId", orderId);
            params.put("formNo", formNo);
            if (employee != null)
                params.put("scopeCode", employee.getHeadSignDeptNo());

            Map<String, Object> requestJson = new HashMap<>();
            requestJson.put("vars", buildVarsMap());

            // The round trip through a JSON string turns the nested HashMap into a fastjson
            // JSONObject body shaped like {"vars":{...}}.
            JSONObject jsonPara = JSON.parseObject(JSON.toJSONString(requestJson));

            HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(RequestType.POST, baseUrl, params, jsonPara, url,
                    new FragmentWorkflowCallback(this));
            HttpJsonAsyncTask.launch(context, option);
        } else {
            // Read-only mode lists the order's tasks and its query sends no body.
            orderTaskAdapter = new WorkflowOrderTaskAdapter(this,
                    R.layout.adapter_workflow, taskList);
            orderTaskAdapter.addHeaderView(createHeaderView());
            workflowList.setAdapter(orderTaskAdapter);
            String baseUrl = Urls.queryOrderByUserOrderId.getValue();
            String url = CommonHttpUtil.getToken(context);

            Map<String, Object> params = new HashMap<>();
            params.put("userOrderId", orderId);
            params.put("orderId", orderId);
            params.put("formNo", formNo);
            if (employee != null)
                params.put("scopeCode", employee.getHeadSignDeptNo());

            HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(RequestType.POST, baseUrl, params, null, url,
                    new WorkflowTasksCallback(this));
            HttpJsonAsyncTask.launch(context, option);
        }
    }

    private View createHeaderView() {
        // Inflated without a parent, so the header takes no layout params from the list.
        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(context)
                .inflate(R.layout.head_workflow, null);
        // This local shadows the status field, so the field is read as this.status below.
        TextView status = headerView.findViewById(R.id.workflow_order_status);
        TextView no = headerView.findViewById(R.id.workflow_order_no);
        TextView name = headerView.findViewById(R.id.workflow_order_name);

        if ("X".equals(this.status)) {
            status.setTextColor(getResources().getColor(R.color.rejected_color));
        }
        status.setText(com.bumptech.glide.load.AppUtil.describeApplyStatus(this.status));
        no.setText(userOrderNo);
        // Example: with title null and formNo "HRM-003-FJZJ-NEW" the name becomes 請假申請單. An
        // unlisted formNo is used as the title itself.
        if (title == null) {
            // 未传标题时按表单编号取默认名称
            String wfName = this.formNo;
            if ("HRM-003-FJZJ-NEW".equals(wfName)) {
                wfName = "請假申請單";
            } else if ("HRM038-FJZJ-NEW".equals(wfName)) {
                wfName = "禮金申請單";
            } else if ("HRM002-FJZJ-NEW".equals(wfName)) {
                wfName = "刷卡異常";
            } else if ("HR005-FJZJ-NEW".equals(wfName)) {
                wfName = "三期女工";
            } else if ("UNION-FJZJ".equals(wfName)) {
                wfName = "加入社團申請單";
            } else if ("PU008-FJZJ".equals(wfName)) {
                wfName = "婚育證明申請單";
            } else if ("PU007".equals(wfName)) {
                wfName = "休息室申請單";
            } else if ("HRM117".equals(wfName)) {
                wfName = "內部招募申請單";
            }
            // Stored back so that the prompt in confirmExit shows the same name.
            title = wfName;
        }
        name.setText(title);
        return headerView;
    }

    private Map<String, Object> buildVarsMap() {
        Map<String, Object> vars;
        // h5Var is returned as is rather than copied, since a fastjson JSONObject is a Map.
        // submitSign only places it into the request.
        if (h5Var != null) {
            //h5页面传来的
            vars = h5Var;
        } else {
            // A missing employee leaves out its five keys. The moreOrEqual14, leaveType and type
            // keys are always present, even when their values are null.
            vars = new HashMap<>();
            if (employee != null) {
                //人员的签核级别
                vars.put("level", employee.getSighLevel());
                vars.put("signDeptLevels", employee.getSignDeptLevels());
                vars.put("infolongevity", employee.getInfolongevity());
                vars.put("isipeg", employee.getIsipeg());
                vars.put("subGroup", employee.getSubGroup());
            }
            vars.put("moreOrEqual14", isMoreday);
            vars.put("leaveType", leaveType);
            vars.put("type", type);
        }
        return vars;
    }

    /**
     * Acts only in submit mode; with the read-only adapter it does nothing.
     */
    public void refreshAdapter() {
        if (workflowAdapter != null) {
            workflowAdapter.queryCurrentEmpNo();
        }
    }

    /**
     * Must run after onViewCreated, because before then the adapter for the current mode is null.
     */
    public void notifyDataChanged() {
        if (status == null || status.equals("0") || (status.equals("X") && "submit".equals(tag))) {
            workflowAdapter.notifyDataSetChanged();
        } else {
            orderTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With needSubmit true the user must choose: 返回 finishes the activity without submitting, and
     * 发起签核 runs submitSign. Otherwise the activity finishes at once.
     */
    public void confirmExit() {
        if (needSubmit) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(CommonUtil.newBuilder("   ").append(title).append("尚未提交签核，确认返回？").toString())
                    .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("发起签核", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitSign();
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            getActivity().finish();
        }

    }

    /**
     * Sends only when every sign node's first actor has a non-empty name and no adapter model
     * value is empty. Example: node A with a named actor and node B with no actors sets isUpload
     * to false, so a snackbar appears and no request goes out. With no sign nodes at all the
     * method does nothing.
     */
    public void submitSign() {
        boolean isUpload = true;
        if (signModels != null && signModels.size() > 0) {
            for (int i = 0; i < signModels.size(); i++) {
                if (signModels.get(i).getSignActores().size() > 0) {
                    String actorEmpName = signModels.get(i).getSignActores().get(0).getActorEmpName();
                    if (actorEmpName == null || "".equals(actorEmpName)) {
                        isUpload = false;
                    }
                } else {
                    isUpload = false;
                }
            }
        }
        // Relies on workflowAdapter, so this method needs submit mode.
        if (workflowAdapter.getModelValues().size() != 0) {
            for (String s : workflowAdapter.getModelValues().values()) {
                if (s.equals("")) {
                    isUpload = false;
                }
            }
        }
        if (signModels != null && signModels.size() > 0) {
            if (isUpload) {
                String url = Urls.startProcessByFormNo.getValue();
                RequestType requestType = RequestType.POST;
                String token = CommonHttpUtil.getToken(context);

                Map<String, Object> params = new HashMap<>();
                params.put("formNo", formNo);
                params.put("userOrderId", orderId);
                params.put("userOrderNo", userOrderNo);
                if (employee != null)
                    params.put("scopeCode", employee.getHeadSignDeptNo());

                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                Map<String, Object> requestJson = new HashMap<>();
                Map<String, Object> vars = buildVarsMap(); //签核节点用到的变量值
                // Gson serializes the models with the given date pattern, fastjson reparses them
                // into an array, and the result goes under the key "modeles".
                requestJson.put("modeles", JSON.parse(gson.toJsonTree(workflowAdapter.getModels()).getAsJsonArray().toString()));
                requestJson.put("vars", vars);

                JSONObject jsonPara = JSON.parseObject(JSON.toJSONString(requestJson));
                HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(true, "電子簽核提交中，請稍候", true, requestType, url, params, jsonPara, token,
                        new WorkflowResultCallback(this));
                HttpJsonAsyncTask.launch(context, option);
            } else {
                Snackbar.make(getView(), "簽核節點的審核人不能為空！", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

}
