/*
 * Shows the chain of sign-off nodes for one form so the user can check and adjust it before a
 * workflow is started. onCreate reads the order, form and employee from the arguments.
 * onCreateView posts a form-model query with employee-based vars and hands this fragment to
 * FormModelCallback. refreshList copies the listable node types from allModels into taskModels and
 * shows them through WfModelAdapter, whose rows can open the employee-number input or unlink a
 * node. The confirm menu item posts the whole edited allModels to start the process, and
 * submitSignature posts state "S" to the url argument and closes the activity on success.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.valnovo.fujinfamily.bean.WfModelTransition;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class DianziQianheFragment extends Fragment {

    /**
     * Order id from the HId argument; it is sent as orderId, userOrderId, or under the idName key,
     * depending on the request.
     */
    private Long hId;
    private String orderNo;
    /**
     * Parsed from employeeStr with fastjson; supplies the scope code and the signing vars for both
     * the model query and the process start.
     */
    private Employee employee;
    private String employeeStr;
    /**
     * Chooses which extra vars are sent; only HRM003-FJZJ, HRM038-FJZJ and HRM002-FJZJ add
     * anything beyond level.
     */
    private String formNo;
    private String idName;
    /**
     * Endpoint and key name used only by submitSignature.
     */
    private String url;
    private String type;
    private Button confirmButton;
    EditText confirmEdit; //確認域
    LinearLayout editLayout;
    ListView listView;

    /**
     * Only the rows on screen; the adapter's click handlers index into this list by row position,
     * so it must stay in step with the adapter.
     */
    List<WfModel> taskModels;
    String selectedModelId;
    /**
     * The full node chain, including types not shown in the list; deletions edit it in place, and
     * it is the list sent when the process starts.
     */
    List<WfModel> allModels;

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Clearing first keeps repeated refreshes from adding the same nodes twice.
        if (taskModels != null && taskModels.size() > 0) {
            taskModels.clear();
        }
        if (allModels != null && allModels.size() > 0) {
            for (int i = 0; i < allModels.size(); i++) {
                //包含簽核節點和審核節點
                if ("TaskModel".equals(allModels.get(i).getModelType())
                        | "CustomModel".equals(allModels.get(i).getModelType())) {
                    taskModels.add(allModels.get(i));
                }
            }

            // Each refresh builds a new adapter over the same taskModels list.
            WfModelAdapter adapter = new WfModelAdapter(getActivity(), taskModels);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("審核流程確認頁面");
        setHasOptionsMenu(true);
        // Each key is the class's full name plus a suffix, for example
        // "com.valnovo.fujinfamily.activity.fragment.DianziQianheFragment.OrderNo". HId arrives as a
        // string and goes through Long.valueOf, so a missing or non-numeric value throws here.
        orderNo = getArguments().getString(DianziQianheFragment.class.getName()
                + ".OrderNo");
        hId = Long.valueOf(getArguments().getString(DianziQianheFragment.class.getName()
                + ".HId"));
        employeeStr = getArguments().getString(DianziQianheFragment.class.getName()
                + ".EmployeeStr");
        employee = JSON.parseObject(employeeStr, Employee.class);
        formNo = getArguments().getString(DianziQianheFragment.class.getName()
                + ".FormNo");
        idName = getArguments().getString(DianziQianheFragment.class.getName()
                + ".IdName");
        url = getArguments().getString(DianziQianheFragment.class.getName()
                + ".Url");
        type = getArguments().getString(DianziQianheFragment.class.getName()
                + ".type");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated with a MenuInflater built from the activity rather than the one
        // passed in; queren_menu holds the confirm item handled in onOptionsItemSelected.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.queren_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View ly = inflater
                .inflate(R.layout.fragment_shenliu, container, false);

        editLayout = (LinearLayout) ly.findViewById(R.id.queding_linear);
        confirmEdit = (EditText) ly.findViewById(R.id.queding_edit);
        confirmButton = (Button) ly.findViewById(R.id.quedingbtn);
        listView = (ListView) ly.findViewById(R.id.shenliu_list);

        taskModels = new ArrayList<WfModel>();
        allModels = new ArrayList<WfModel>();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing; otherwise the employee number and this fragment go to
                // DianziQianheEmpCallback with the personal-info lookup.
                String empCode = CommonUtil.textOf(confirmEdit);
                if (empCode == null || "".equals(empCode)) {
                    return;
                } else {
                    DianziQianheEmpCallback callback = new DianziQianheEmpCallback(
                            DianziQianheFragment.this, empCode);
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                            false, null, true, RequestType.POST,
                            Urls.queryPersonalInfoByEmpNo.getValue(), CommonUtil.mapOf("empNo", empCode),
                            CommonHttpUtil.getToken(getActivity()), callback);
                    HttpJsonAsyncTask.launch(getActivity(), options);
                }
            }
        });

        confirmEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Forces upper case. The rewrite happens only when the text changed, because
                // setText triggers this watcher again; typing "ab1" becomes "AB1", and the second
                // pass finds no change and stops. The cursor is then moved to the end.
                String newStr = s.toString().toUpperCase(Locale.getDefault());
                if (!s.toString().equals(newStr)) {
                    confirmEdit.setText(newStr.trim());
                    confirmEdit.setSelection(confirmEdit.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // This local url shadows the url field, which belongs to submitSignature.
        String url = Urls.queryFormModel.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> hs = new HashMap<String, Object>();
        hs.put("orderId", hId);
        hs.put("formNo", formNo);
        hs.put("scopeCode", employee.getHeadSignDeptNo());

        HashMap<String, Object> root = new HashMap<String, Object>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // level is always sent; any form number other than the three below sends level alone.
        map.put("level", employee.getSighLevel());

        if ("HRM003-FJZJ".equals(formNo)) {
            map.put("signDeptLevels", employee.getSignDeptLevels());
            map.put("infolongevity", employee.getInfolongevity());
        } else if ("HRM038-FJZJ".equals(formNo)) {
            map.put("isipeg", employee.getIsipeg());
            map.put("signDeptLevels", employee.getSignDeptLevels());
        } else if ("HRM002-FJZJ".equals(formNo)) {
            map.put("signDeptLevels", employee.getSignDeptLevels());
            map.put("type", type);
            map.put("infolongevity", employee.getInfolongevity());
        }
        root.put("vars", map);
        // Round-trips through a JSON string to turn the nested HashMaps into a fastjson JSONObject
        // body.
        JSONObject params = JSON.parseObject(JSON.toJSONString(root));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                RequestType.POST, url, hs, params, token, new FormModelCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
        return ly;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item must match both the menu id and the title "確認"; any other item falls through to
        // super.
        if (item.getItemId() == R.id.menu_item_queren
                && item.getTitle().equals("確認")) {
            // Stays true only when the list is non-empty and every node's first actor has a
            // non-empty name; for example, two nodes where the second has no actors give false and
            // a toast.
            boolean canEmpty = false;
            if (taskModels != null && taskModels.size() > 0) {
                canEmpty = true;
                for (int i = 0; i < taskModels.size(); i++) {
                    //模型的簽核人集合中可能會有多個簽核人
                    List<WfModelActor> actorList = taskModels.get(i).getSignActores();
                    if (actorList.size() > 0) {
                        String signActor = actorList.get(0).getActorEmpName();
                        if (signActor == null || "".equals(signActor)) {
                            canEmpty = false;
                        }
                    } else {
                        canEmpty = false;
                    }

                }
            }

            // When no nodes are listed, nothing is sent and no message is shown.
            if (taskModels != null && taskModels.size() > 0) {
                if (canEmpty) {
                    String url = Urls.startProcessByFormNo.getValue();
                    String token = CommonHttpUtil.getToken(getActivity());
                    HashMap<String, Object> hs = new HashMap<String, Object>();
                    hs.put("formNo", formNo);
                    hs.put("scopeCode", employee.getHeadSignDeptNo());
                    hs.put("userOrderId", hId);
                    hs.put("userOrderNo", orderNo);

                    HashMap<String, Object> root = new HashMap<String, Object>();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Builds the same vars as the model query; for HRM003-FJZJ level is put a
                    // second time with the same value.
                    map.put("level", employee.getSighLevel());

                    if ("HRM003-FJZJ".equals(formNo)) {
                        map.put("level", employee.getSighLevel());
                        map.put("signDeptLevels", employee.getSignDeptLevels());
                        map.put("infolongevity", employee.getInfolongevity());
                    } else if ("HRM038-FJZJ".equals(formNo)) {
                        map.put("isipeg", employee.getIsipeg());
                        map.put("signDeptLevels", employee.getSignDeptLevels());
                    } else if ("HRM002-FJZJ".equals(formNo)) {
                        map.put("signDeptLevels", employee.getSignDeptLevels());
                        map.put("type", type);
                        map.put("infolongevity", employee.getInfolongevity());
                    }
                    root.put("vars", map);
                    // Gson, using the given date pattern, serialises allModels, and fastjson
                    // re-parses that array so it sits under "modeles" in the body. It carries
                    // every node, including unlisted types and any unlinking already done.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    root.put("modeles", JSON.parse(gson.toJsonTree(allModels).getAsJsonArray().toString()));
                    JSONObject params = JSON.parseObject(JSON.toJSONString(root));
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                            true, "電子簽核發起中，請稍候", true,
                            RequestType.POST, url, hs, params, token, new StartProcessCallback(this));
                    HttpJsonAsyncTask.launch(getActivity(), options);
                } else {
                    Toast.makeText(getActivity(), "簽核節點的審核人不能為空！", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }
        // The super result is returned whether or not a request was sent.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts only query parameters, hId under the idName key and state "S", with no body. On
     * success the activity gets RESULT_OK and finishes after a 100 ms delay; on failure a toast is
     * shown and the screen stays.
     */
    public void submitSignature() {
        String url = this.url;
        String token = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> hs = new HashMap<String, Object>();
        hs.put(idName, hId);
        hs.put("state", "S");

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "電子簽核提交中",
                true, RequestType.POST, url, hs, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean success, String result,
                                         HttpJsonAsyncOptions options) {
                        if (success) {
                            int resultCode = Activity.RESULT_OK;
                            getActivity().setResult(resultCode);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().finish();
                                }
                            }, 100);
                        } else {
                            Toast.makeText(getActivity(), "確認失敗",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * 自定義適配器
     */
    public class WfModelAdapter extends ArrayAdapter<WfModel> {

        /**
         * The same list given to ArrayAdapter; kept to find the last row.
         */
        private List<WfModel> models;

        public WfModelAdapter(Context context, List<WfModel> models) {
            super(context, 0, models);
            this.models = models;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every visibility and text below is set on each call rather
            // than relying on the inflated defaults.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.fragment_shenliu_list, parent, false);
            }
            TextView checkNameText = (TextView) convertView.findViewById(R.id.detail_checkname);
            ImageView nextText = (ImageView) convertView.findViewById(R.id.jiantou);
            ImageView shanChu = (ImageView) convertView.findViewById(R.id.shanchu);

            WfModel wfModel = getItem(position);
            List<WfModelActor> actors = wfModel.getSignActores();
            // The delete icon appears only for nodes whose allowEmpty is exactly "Y".
            if ("Y".equals(wfModel.getAllowEmpty())) {
                //表示簽核人允許為空，顯示刪除圖標
                shanChu.setVisibility(View.VISIBLE);
            } else {
                shanChu.setVisibility(View.GONE);
            }
            if (actors.size() > 0) {
                //模型下簽核人可能有多個
                checkNameText.setText(actors.get(0).getActorEmpName() + "  " + wfModel.getModelName());
            } else {
                // A node with no actors is flagged here while it is drawn; the click handler below
                // relies on this flag to allow editing.
                wfModel.setIsEdit("Y");

                //取到方案名
                checkNameText.setText("可點此編輯   " + wfModel.getModelName());

            }

            //末尾不顯示箭頭
            if (position == models.size() - 1) {
                nextText.setVisibility(View.GONE);
            } else {
                nextText.setVisibility(View.VISIBLE);
            }

            // position is the one captured for this row, and taskModels is the adapter's list, so
            // the lookup matches the drawn node until the next refresh.
            checkNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only nodes flagged editable show the employee-number input; their modelId is
                    // kept in selectedModelId.
                    if ("Y".equals(taskModels.get(position).getIsEdit())) {
                        editLayout.setVisibility(View.VISIBLE);
                        selectedModelId = taskModels.get(position).getModelId();
                    }
                }
            });

            // Deleting a node unlinks it. Every model whose first transition targets this node's
            // modelNo is redirected to this node's own first target, so A→B→C becomes A→C, or at
            // none when the deleted node is the last and has no transition. The node is then
            // removed from allModels by modelId.
            shanChu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<WfModelTransition> own = taskModels.get(position).getTransitiones();
                    // When the deleted node has no transitions, its predecessors are left pointing
                    // at null.
                    String preI = own != null && own.size() > 0 ? own.get(0).getToTarget() : null;
                    String mid = taskModels.get(position).getModelNo();
                    if (allModels != null && allModels.size() > 0) {
                        for (int i = 0; i < allModels.size(); i++) {
                            //流程的前一個節點的nextModelId 被賦值為刪除節點的nextModelId
                            if (allModels.get(i).getTransitiones() != null && allModels.get(i).getTransitiones().size() > 0
                                    && mid.equals(allModels.get(i).getTransitiones().get(0).getToTarget())) {
                                allModels.get(i).getTransitiones().get(0).setToTarget(preI);
                            }
                            //移除該節點
                            if (allModels.get(i).getModelId().equals(taskModels.get(position).getModelId())) {
                                allModels.remove(allModels.get(i));
                                // Stepping back after the removal keeps the next node from being
                                // skipped; removing index 2 of 5 shifts the old index 3 down to 2,
                                // which is checked next.
                                i--;
                            }
                        }
                    }

                    // Rebuilds taskModels from the edited allModels and sets a fresh adapter, so
                    // the positions captured by the old rows are not used again.
                    refreshList();
                }
            });


            return convertView;
        }
    }


}
