/*
 * Shows the details of one reward-or-discipline report. onCreate reads the report number from the
 * host activity's intent and sets the title, and onCreateView finds the five text views and posts
 * that number with the user's token to the detail endpoint. DisReportDetailLoadCallback is given
 * this fragment, and the text views are package-visible fields.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

public class DisReportDetailFragment extends BaseFragment {
    private String reportNo;
    TextView reportSimpleContentTxt;
    TextView reportTypeTxt;
    TextView reportDescTxt;
    TextView disciplineContentTxt;
    TextView dealResultTxt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // The key matches the one DisReportPubFragment puts on its intent; a missing extra leaves
        // reportNo null, and null is then sent as the reportNo parameter.
        reportNo = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.reprot_no");
        getActivity().setTitle("獎懲明細");
        // Enables onOptionsItemSelected so the toolbar home button reaches this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_report_detail, container, false);
        reportSimpleContentTxt = view.findViewById(R.id.report_simple_content_txt);
        reportTypeTxt = view.findViewById(R.id.report_type_txt);
        reportDescTxt = view.findViewById(R.id.report_desc_txt);
        disciplineContentTxt = view.findViewById(R.id.discipline_content_txt);
        dealResultTxt = view.findViewById(R.id.deal_result_txt);

        HashMap<String, Object> params = new HashMap<>();
        // reportNo is read in onCreate, which runs before onCreateView, so it is set by the time
        // it is sent.
        params.put("reportNo", reportNo);

        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncTask.launch(this.getActivity(), new HttpJsonAsyncOptions(RequestType.POST, Urls.queryDisReportDetail
                .getValue(), params, null, token, new DisReportDetailLoadCallback(this)));
        return view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the whole host activity; the item is still passed on to the base class
        // afterwards.
        if (id == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
