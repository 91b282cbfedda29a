/*
 * Shows the user's dormitory records with a "no lodging information" placeholder and three image
 * buttons: one opens ComplainPartyActivity with complaint type S, one opens a web page of
 * dormitory applications with isIn in its query, and one closes the host activity. onCreateView
 * installs an empty DormitoryAdapter and sends a GET request with the token, handing the result to
 * DormitoryListCallback with this fragment. isIn is read only when the application button is
 * tapped, so its value at that moment is what goes into the URL.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DormitoryAdapter;
import com.valnovo.fujinfamily.bean.Dormitory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.fujinfamily.pubModel.activity.WebPageActivity;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

public class DormitoryFragment extends BaseFragment {
    ListView dormList;
    /**
     * Value written into the isIn query parameter; while it is null, string concatenation puts the
     * text null in the URL.
     */
    String isIn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dorm, container, false);
        dormList = view.findViewById(R.id.dorm_list);
        dormList.setClickable(false);
        ImageView sousuotxt = view.findViewById(R.id.sousuotxt);
        ImageView shenqingtxt = view.findViewById(R.id.shenqingtxt);
        ImageView fuihuiimage = view.findViewById(R.id.fuihui_image);

        TextView emptyView = new TextView(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("暫無住宿信息");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        ((ViewGroup) dormList.getParent()).addView(emptyView);
        dormList.setEmptyView(emptyView);

        // Starts empty so the placeholder shows until results arrive.
        List<Dormitory> list = new ArrayList<>();
        dormList.setAdapter(new DormitoryAdapter(getActivity(), list));

        String token = CommonHttpUtil.getToken(getActivity());
        // A GET with only the token, no parameters.
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "住宿信息加載中", true, RequestType.GET,
                Urls.queryDormitory.getValue(), token, new DormitoryListCallback(this)));

        sousuotxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ComplainPartyActivity.class);
                // Complaint type S is passed as a fixed string under the key ComplainPartyActivity
                // reads.
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "S");
                startActivity(intent);
            }
        });
        shenqingtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                // The page path is appended to the base URL; for example an isIn of 1 gives a URL
                // ending in dormitoryApplyList.jsp?isIn=1.
                intent.putExtra("url", Urls.base.getValue() + "main/employeService/dormitory/dormitoryApplyList.jsp?isIn=" + isIn);
                startActivity(intent);

            }
        });
        fuihuiimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }

}
