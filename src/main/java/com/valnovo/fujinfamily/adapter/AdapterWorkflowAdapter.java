/*
 * Shows the approval steps of a workflow as rows and lets the user set the signer of each step. A
 * row whose isEdit is "S" opens a dialog listing its stored candidate names. A "Y" row shows a
 * field for an employee number instead. fetchActorByEmpNo posts that number and turns the returned
 * "emp" object into the step's only signer. It copies that signer to models with the same id in
 * the second list, records the name in modelValues and redraws the list. queryCurrentEmpNo runs
 * that lookup on inputView's text for the row at selectedPosition.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.valnovo.fujinfamily.util.CommonUtil;

public class AdapterWorkflowAdapter extends BaseQuickAdapter {

    Fragment fragment;
    List<WfModel> models;
    Map<Integer, List<String>> signerNamesByPositionPlaceholder = null;
    /** Candidate signer names of each "S" row, by row position. */
    Map<Integer, List<String>> signerNamesByPosition = new HashMap<>();
    /** The candidates of the row whose signer dialog is open. */
    List<WfModelActor> signActorList = new ArrayList<>();
    /** Typed signers by model name; an empty value means the row still needs one. */
    Map<String, String> modelValues = new HashMap<>();
    /**
     * Index into the displayed data, not an adapter position. Null or out of range makes
     * queryCurrentEmpNo do nothing.
     */
    Integer selectedPosition;
    EditText inputView;

    /**
     * signModels become the rows shown. models is a separate list whose matching entries
     * fetchActorByEmpNo keeps in step.
     */
    public AdapterWorkflowAdapter(Fragment fragment, int layoutResId, List<WfModel> signModels, List<WfModel> models) {
        super(layoutResId, signModels);
        this.fragment = fragment;
        this.models = models;
    }

    /**
     * Returns the adapter's own map rather than a copy, so a caller's changes affect it.
     */
    public Map<String, String> getModelValues() {
        return modelValues;
    }

    public List<WfModel> getModels() {
        return models;
    }

    public void setModels(List<WfModel> models) {
        this.models = models;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        WfModel model = (WfModel) item;
        // The header count is subtracted so that position indexes the data list. For example, with
        // one header, layout position 3 is data index 2.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        ((TextView) holder.getView(R.id.wf_model_name)).setText(model.getModelName());
        TextView signerView = (TextView) holder.getView(R.id.wf_signer_name);
        EditText empNoEdit = (EditText) holder.getView(R.id.wf_signer_empno);
        // Only the first signer is displayed. A step with no signers shows empty text.
        String signer = model.getSignActores().size() > 0 ? model.getSignActores().get(0).getActorEmpName() : null;
        signerView.setText(signer == null ? "" : signer);
        if ("S".equals(model.getIsEdit())) {
            List<String> names = new ArrayList<>();
            for (WfModelActor actor : model.getSignActoresStore()) {
                names.add(actor.getActorEmpName());
            }
            // Rebuilt and replaced each time the row is bound.
            signerNamesByPosition.put(position, names);
            signerView.setHint("請選擇審核人");
            signerView.setOnClickListener(new WfModelSelectClickListener(this, model, signerView, position));
            empNoEdit.setVisibility(View.GONE);
        } else if ("Y".equals(model.getIsEdit())) {
            // The value is seeded only on the first bind, so a name already set by a lookup is not
            // reset when the row is redrawn.
            if (!modelValues.containsKey(model.getModelName())) {
                modelValues.put(model.getModelName(), signer == null ? "" : signer);
            }
            empNoEdit.setVisibility(View.VISIBLE);
            empNoEdit.setHint("請輸入審核人工號");
            empNoEdit.setOnEditorActionListener(new WfModelEditorActionListener(this, empNoEdit, model));
            empNoEdit.setOnFocusChangeListener(new WorkflowFocusChangeListener(this, position, empNoEdit));
            // Rows are recycled, so a click handler left over from an "S" row must be removed.
            signerView.setOnClickListener(null);
        } else {
            empNoEdit.setVisibility(View.GONE);
            // Steps that are neither "S" nor "Y" are read-only: no number field and no click.
            signerView.setOnClickListener(null);
        }
    }

    /** Lets the user pick the signer of an "S" row among its candidates. */
    static void showSignerDialog(AdapterWorkflowAdapter adapter, TextView view, String[] names, WfModel model, int position) {
        // Replaced on every dialog open, so it always holds the candidates of the current row.
        adapter.signActorList = model.getSignActoresStore();
        new AlertDialog.Builder(adapter.fragment.getActivity())
                .setTitle("請選擇" + model.getModelName())
                .setItems(names, new WorkflowActorDialogClickListener(adapter, model, view))
                .create().show();
    }

    /** Looks up the typed number in the row that had the focus when the keyboard closed. */
    public void queryCurrentEmpNo() {
        // The bounds check keeps a stale index from reading past the data list after it shrinks.
        if (inputView != null && selectedPosition != null && selectedPosition >= 0 && selectedPosition < getData().size()) {
            fetchActorByEmpNo(inputView.getText().toString(), (WfModel) getData().get(selectedPosition));
        }
    }

    /** Makes the employee with this number the only signer of the model. */
    void fetchActorByEmpNo(String empNo, final WfModel model) {
        // A blank number stops here with a prompt and no request. Otherwise the number is trimmed
        // before it is sent.
        if (empNo == null || empNo.trim().isEmpty()) {
            Toast.makeText(fragment.getActivity(), "請輸入審核人工號", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo.trim());
        HttpJsonAsyncTask.launch(fragment.getActivity(), new HttpJsonAsyncOptions(true, "查詢中", true, RequestType.POST,
                Urls.queryPersonalInfoByEmpNo.getValue(), params, CommonHttpUtil.getToken(fragment.getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // A failed request leaves the row as it was.
                        if (!success) {
                            return;
                        }
                        JSONObject emp = JSON.parseObject(result).getJSONObject("emp");
                        // No "emp" object in the reply is treated as an unknown number.
                        if (emp == null) {
                            Toast.makeText(fragment.getActivity(), "此工號不存在，請重新輸入！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        WfModelActor actor = new WfModelActor();
                        actor.setModelId(model.getModelId());
                        actor.setActorEmpNo(emp.getString("empNo"));
                        actor.setActorEmpName(emp.getString("empName"));
                        List<WfModelActor> actors = new ArrayList<>();
                        actors.add(actor);
                        // The whole signer list is replaced by this one actor, so any earlier
                        // signers are dropped.
                        model.setSignActores(actors);
                        if (models != null) {
                            for (WfModel wfModel : models) {
                                // A model with a null id is never copied into the second list.
                                if (model.getModelId() != null && model.getModelId().equals(wfModel.getModelId())) {
                                    wfModel.setSignActores(actors);
                                }
                            }
                        }
                        // The displayed name is stored under the step's name, or "" when the reply
                        // has no name. An empty value still counts as unfilled.
                        modelValues.put(model.getModelName(), actor.getActorEmpName() == null ? "" : actor.getActorEmpName());
                        // Redraws every row, so convert shows the new signer.
                        notifyDataSetChanged();
                    }
                }));
    }
}
