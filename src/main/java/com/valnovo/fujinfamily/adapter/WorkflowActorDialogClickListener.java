/*
 * Handles a pick in the signer dialog. It shows the chosen name in the label, finds the actor with
 * that name in the adapter's signActorList, and makes that actor the only signer of the first
 * model with the same id. When the adapter has no models, it shows a snackbar instead.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelActor;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

// Adapter: AdapterWorkflowAdapter
// Events: Click
class WorkflowActorDialogClickListener implements DialogInterface.OnClickListener{
    final AdapterWorkflowAdapter adapter;
    final WfModel model;
    final TextView view;

    WorkflowActorDialogClickListener(AdapterWorkflowAdapter adapter, WfModel model, TextView view) {
        this.adapter = adapter;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ListView listView = ((AlertDialog) dialogInterface).getListView();
        if (adapter.modelValues.values().size() > 0) {
            // Only a key equal to this model's name is touched, and its value is set to the name
            // itself.
            for (String s : adapter.modelValues.keySet()) {
                if (model.getModelName().equals(s)) {
                    adapter.modelValues.put(model.getModelName(), model.getModelName());
                }
            }
        }
        // The pick is read by index from the dialog's list adapter and must be a String for the
        // casts below.
        Object signerName = listView.getAdapter().getItem(i);
        dialogInterface.dismiss();
        view.setText((String)signerName);
        if (adapter.models != null && adapter.models.size() > 0) {
            int index = 0;
            // If several actors share the name, the last match wins: names A, B, A with pick A
            // give index 2. With no match, index stays 0, which needs a non-empty list.
            for (int j = 0; j < adapter.signActorList.size(); j++) {
                if (((String)signerName).equals(adapter.signActorList.get(j).getActorEmpName())) {
                    index = j;
                }
            }

            // A new one-element list replaces the model's signers.
            List<WfModelActor> signActorList = new ArrayList<>();
            WfModelActor wfModelActor = adapter.signActorList.get(index);
            signActorList.add(wfModelActor);
            // only the first model with a matching id is updated
            for (WfModel wfModel : adapter.models) {
                if (model.getModelId().equals(wfModel.getModelId())) {
                    wfModel.setSignActores(signActorList);
                    break;
                }
            }
        } else {
            // The fragment's view must be non-null for Snackbar.make.
            Snackbar.make(adapter.fragment.getView(), "完整簽核路徑不能為空，請重新申請提交！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
