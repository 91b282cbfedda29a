package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.EmpAlloance;

/**
 * Detail of one allowance, passed by PayFragment as JSON in the "alloanceDetail" extra.
 */
public class AlloanceFragment extends BaseFragment {

    private EmpAlloance alloance;

    public AlloanceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("津貼詳情");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null) {
            alloance = JSON.parseObject(args.getString("alloanceDetail"), EmpAlloance.class);
        }
        View inflate = inflater.inflate(R.layout.fragment_alloance, container, false);
        TextView kindText = (TextView) inflate.findViewById(R.id.txt_alloance_kind);
        TextView stateText = (TextView) inflate.findViewById(R.id.txt_alloance_state);
        if (alloance != null && alloance.getAllowanceKind() != null) {
            kindText.setText(alloance.getAllowanceKind());
        } else {
            kindText.setText("無");
        }
        if (alloance != null && "Y".equals(alloance.getApplyState())) {
            stateText.setText("已生效");
        } else if (alloance != null && "N".equals(alloance.getApplyState())) {
            stateText.setText("已取消");
        } else {
            stateText.setText("未知");
        }
        return inflate;
    }

}
