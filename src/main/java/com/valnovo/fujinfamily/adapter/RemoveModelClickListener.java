package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.WfModel;
import com.valnovo.fujinfamily.bean.WfModelTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes a model node from AdapterWorkflowAdapter. Any transition that targets it is pointed at
 * the removed node's first transition target instead.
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
                        // The removed model must have at least one transition whenever another
                        // model targets it, or get(0) throws.
                        t.setToTarget(model.getTransitiones().get(0).getToTarget());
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
