package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes a model node from AdapterWorkflowAdapter. Any transition that targets it is pointed at
 * the removed node's first transition target instead, or at none when the removed node is the last.
 */
class RemoveModelClickListener implements View.OnClickListener {
    final WfModel model;
    final int position;
    final AdapterWorkflowAdapter adapter;

    RemoveModelClickListener(AdapterWorkflowAdapter adapter, WfModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The loop runs over a copy, so removing from adapter.models inside it does not break the
        // iteration.
        ArrayList<WfModel> models = new ArrayList<WfModel>();
        if (adapter.models != null) models.addAll(adapter.models);

        if (adapter.models == null || adapter.models.size() <= 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        String id = model.getModelNo();
        for (WfModel m : models) {
            if (m.getTransitiones() != null && m.getTransitiones().size() > 0) {
                List<WfModelTransition> transitiones = m.getTransitiones();
                for (WfModelTransition t : transitiones) {
                    if (id.equals(t.getToTarget())) {
                        // A removed last node has no transition, so the model that led to it now
                        // leads nowhere.
                        t.setToTarget(model.getTransitiones() != null && model.getTransitiones().size() > 0
                                ? model.getTransitiones().get(0).getToTarget() : null);
                    }
                }
            }
            // The node is matched by getBiaoShi, not by object identity.
            if (m.getBiaoShi().equals(model.getBiaoShi())) {
                adapter.notifyItemRemoved(position);
                adapter.models.remove(m);
                adapter.getData().remove(model);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
