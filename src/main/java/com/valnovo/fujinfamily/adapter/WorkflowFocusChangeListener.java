/*
 * Records on the adapter which input row has focus. Gaining focus stores this row's position and
 * EditText, and losing focus sets both back to null.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.EditText;

// Adapter: AdapterWorkflowAdapter
// Events: Focus
class WorkflowFocusChangeListener implements View.OnFocusChangeListener{
    final AdapterWorkflowAdapter adapter;
    final int position;
    final EditText text;

    WorkflowFocusChangeListener(AdapterWorkflowAdapter adapter, int position, EditText text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            // 此处为得到焦点时的处理内容
            adapter.selectedPosition = position;
            adapter.inputView = text;
        } else {
            // 此处为失去焦点时的处理内容
            adapter.selectedPosition = null;
            adapter.inputView = null;
        }
    }
}
