/*
 * When the keyboard's Done action fires in this field, passes the typed text and this workflow
 * model to the adapter's fetchActorByEmpNo. Every action returns true, so the editor's default
 * handling never runs, even for actions other than Done.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovo.fujinfamily.bean.WfModel;

// Adapter: AdapterWorkflowAdapter
// Events: Action
class WfModelEditorActionListener implements TextView.OnEditorActionListener{
    final AdapterWorkflowAdapter adapter;
    final EditText text;
    final WfModel model;

    WfModelEditorActionListener(AdapterWorkflowAdapter adapter, EditText text, WfModel model) {
        this.adapter = adapter;
        this.text = text;
        this.model = model;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            adapter.fetchActorByEmpNo(text.getText().toString(), model);
        }
        return true;
    }
}
