/*
 * Reacts to taps only for a model whose getIsEdit is "S". It takes the signer names stored for its
 * row position and opens the signer dialog with them as an array. The label view captured at bind
 * time, not the tapped view, is passed on to be filled.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.WfModel;

import java.util.List;

// Adapter: AdapterWorkflowAdapter
// Events: Click
class WfModelSelectClickListener implements View.OnClickListener{
    final AdapterWorkflowAdapter adapter;
    final WfModel model;
    final TextView view;
    final int position;

    WfModelSelectClickListener(AdapterWorkflowAdapter adapter, WfModel model, TextView view, int position) {
        this.adapter = adapter;
        this.model = model;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if ("S".equals(model.getIsEdit())) {
            List<String> list = adapter.signerNamesByPosition.get(position);
            // A names list must exist for this position, or toArray on null throws.
            AdapterWorkflowAdapter.showSignerDialog(adapter, this.view, list.toArray(new String[0]), model, position);
        }
    }
}
