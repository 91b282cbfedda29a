package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingFollower;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

/**
 * One hand-in-hand request and the member behind it. Message type "1" is a request sent to me (it can be accepted here), "2" one I sent.
 */
public class DatingMsgFollowerDatailFragment extends BaseFragment {

    private String empNo;
    private String msgType;
    private DatingFollower apply;
    DatingMember datingMember;

    private ImageView memberImage;
    private TextView nameView, infoView, declarationView, stateView, privateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("牽手請求");
        empNo = getArguments().getString("DatingMemberFragment.Member_EmpNo");
        msgType = getArguments().getString("DatingMemberFragment.Msg_Type");
        apply = (DatingFollower) getArguments().getSerializable("DatingMemberFragment.Follower");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg_follower_datail, container, false);
        memberImage = (ImageView) v.findViewById(R.id.member_image);
        nameView = (TextView) v.findViewById(R.id.member_name);
        infoView = (TextView) v.findViewById(R.id.member_info);
        declarationView = (TextView) v.findViewById(R.id.member_lovedeclaration);
        stateView = (TextView) v.findViewById(R.id.apply_state);
        privateView = (TextView) v.findViewById(R.id.member_private_info);
        v.findViewById(R.id.member_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", empNo);
                startActivity(intent);
            }
        });
        bindState();
        loadMember();
        return v;
    }

    private void loadMember() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || getActivity() == null)
                            return;
                        JSONObject object = JSON.parseObject(result).getJSONObject("datingMember");
                        if (object == null) {
                            Toast.makeText(getActivity(), "該會員不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        datingMember = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(object.toJSONString(), DatingMember.class);
                        bindMember();
                    }
                }));
    }

    private void bindMember() {
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        infoView.setText(DatingMemberFragment.describeMember(datingMember));
        declarationView.setText(datingMember.getLoveDeclaration() == null ? "" : datingMember.getLoveDeclaration());
        String imgUrl = Urls.imagePath.getRealValue();
        if (datingMember.getCoverImgInfo() != null)
            imgUrl = imgUrl + datingMember.getCoverImgInfo().getImgUrl();
        else if (datingMember.getUserImgPath() != null)
            imgUrl = imgUrl + datingMember.getUserImgPath();
        Glide.with(this).load(imgUrl).error("0".equals(datingMember.getSex()) ? R.drawable.user_female_large : R.drawable.user_male_large).into(memberImage);
        bindState();
    }

    private void bindState() {
        boolean accepted = apply != null && "Y".equals(apply.getStatus());
        privateView.setVisibility(View.GONE);
        if ("1".equals(msgType)) {
            if (accepted) {
                stateView.setText("已接受");
                stateView.setEnabled(false);
            } else {
                stateView.setText("接受");
                stateView.setEnabled(apply != null);
                stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accept();
                    }
                });
            }
        } else {
            stateView.setEnabled(false);
            stateView.setText(accepted ? "對方已同意" : "等待對方回應");

        }
    }

    private void accept() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("applyId", apply.getDatingFollowerId());
        params.put("deptNo", UserSession.getDeptNo(getActivity()));
        params.put("state", "Y");
        params.put("empNo", apply.getApplyEmpNo());
        params.put("empName", apply.getEmpName());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在修改", true, RequestType.POST,
                Urls.updateMatchApplyState.getValue(), params, null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (getActivity() == null)
                            return;
                        if (success) {
                            apply.setStatus("Y");
                            Toast.makeText(getActivity(), "您已同意" + apply.getApplyEmpName() + "的牽手請求！", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            bindState();
                        } else {
                            Toast.makeText(getActivity(), "狀態修改失敗！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
