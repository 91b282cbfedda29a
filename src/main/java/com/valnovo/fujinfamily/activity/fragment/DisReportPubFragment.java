/*
 * Lists reward and discipline reports and opens the detail screen for a tapped one. onCreateView
 * installs an empty adapter with a "no reward or discipline information" placeholder as the list's
 * empty view, then posts the user's token to the report query, with DisReportCallback given this
 * fragment. onItemClick reads the tapped report from the reports field and passes its report
 * number under the key DisReportDetailFragment reads.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DisReportDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DisReportAdapter;
import com.valnovo.fujinfamily.bean.DisReport;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

public class DisReportPubFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ListView reportList;
    /**
     * The reports behind the rows, indexed like the adapter's items; onItemClick reads from it.
     */
    List<DisReport> reports;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getActivity().setTitle("獎懲信息");
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dis_report_pub, container, false);
        reportList = view.findViewById(R.id.report_pub_list);
        reportList.setClickable(false);
        // The placeholder is added to the list's parent so it can stand in the list's place;
        // setEmptyView switches between the two depending on whether the adapter has items.
        TextView emptyView = new TextView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("暫無獎懲信息");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        ((ViewGroup) reportList.getParent()).addView(emptyView);
        reportList.setEmptyView(emptyView);
        reportList.setOnItemClickListener(this);
        // Starts empty so the placeholder shows until results arrive.
        List<DisReport> list = new ArrayList<>();
        reportList.setAdapter(new DisReportAdapter(getActivity(), list));
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncTask.launch(this.getActivity(), new HttpJsonAsyncOptions(true, "獎懲信息加載中", true, RequestType.POST, Urls.queryDisReport
                .getValue(), token, new DisReportCallback(this)));
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, so they are subtracted to index reports; with one header, a
        // tap at position 3 reads reports.get(2).
        DisReport dis = reports.get(position - reportList.getHeaderViewsCount());
        Intent intent = new Intent(getActivity(), DisReportDetailActivity.class);
        // This key must stay identical to the one DisReportDetailFragment reads, or the detail
        // screen gets a null report number.
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.reprot_no", dis.getReportNo());
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the whole host activity, not just this fragment.
        if (id == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
