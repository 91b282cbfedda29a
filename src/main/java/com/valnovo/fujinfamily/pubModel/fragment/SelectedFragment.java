package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks a value out of a two-level dictionary (group label -> list of labels): the first list
 * shows the groups, a tap shows that group's labels. The chosen label of level pickLevel (1 =
 * group, 2 = item) is written into the target view.
 */
public class SelectedFragment extends DialogFragment {
    Map<String, Object> options;
    TextView target;
    int levels;
    int pickLevel;
    private String group;

    public static SelectedFragment newInstance(Map<String, Object> options, TextView target, int levels, int pickLevel) {
        SelectedFragment fragment = new SelectedFragment();
        fragment.init(options, target, levels, pickLevel);
        return fragment;
    }

    void init(Map<String, Object> options, TextView target, int levels, int pickLevel) {
        this.options = options;
        this.target = target;
        this.levels = levels;
        this.pickLevel = pickLevel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        final List<String> items = new ArrayList<>(options.keySet());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("請選擇")
                .setView(listView)
                .setNegativeButton("取消", null)
                .create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String label = items.get(position);
                if (group == null && levels > 1 && options.get(label) instanceof List) {
                    group = label;
                    if (pickLevel == 1) {
                        target.setText(label);
                        dismiss();
                        return;
                    }
                    dialog.setTitle(label);
                    items.clear();
                    items.addAll((List<String>) options.get(label));
                    adapter.notifyDataSetChanged();
                    return;
                }
                target.setText(label);
                dismiss();
            }
        });
        return dialog;
    }
}
