package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

/**
 * E-salary terms: the payslip opens only after the user ticks the box and confirms; the agreement is
 * sent to the server and SpecificationSubmitCallback closes the screen with RESULT_OK.
 */
public class SalarySpecificationFragment extends BaseFragment {
    private CheckBox agreeCheckBox;
    private TextView agreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("電子薪資單說明");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salary_specification, container, false);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.agree_checkbox);
        agreeButton = (TextView) rootView.findViewById(R.id.agreement_agree);
        agreeCheckBox.setText("我已閱讀並同意以上說明");
        agreeButton.setText("同意");
        agreeCheckBox.setChecked(false);
        agreeButton.setEnabled(false);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeButton.setEnabled(isChecked);
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中", true, RequestType.POST,
                        Urls.updateIsAgreeEsalary.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                        new SpecificationSubmitCallback(SalarySpecificationFragment.this));
                HttpJsonAsyncTask.launch(getActivity(), options);
            }
        });
        return rootView;
    }
}
