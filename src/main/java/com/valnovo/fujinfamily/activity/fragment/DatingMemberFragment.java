package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ChatActivity;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One member's dating page (argument "DatingMemberFragment.Member_EmpNo"): like, show interest,
 * ask to hold hands, ask to see private information, chat; and answer this member's pending
 * hand-in-hand request.
 */
public class DatingMemberFragment extends BaseFragment {

    private String empNo;
    DatingMember datingMember;
    boolean accepted;
    int likeCount;
    TextView likeCountView;
    ImageView likeIcon;
    private DatingFollower pendingApply;
    private String sentAnswer;

    private ImageView memberImage;
    private TextView nameView, infoView, declarationView, responseHint;
    private View responseBar;
    private Button acceptButton, refuseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("會員資料");
        empNo = getArguments() != null ? getArguments().getString("DatingMemberFragment.Member_EmpNo") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_member, container, false);
        memberImage = (ImageView) v.findViewById(R.id.member_image);
        nameView = (TextView) v.findViewById(R.id.member_name);
        infoView = (TextView) v.findViewById(R.id.member_info);
        declarationView = (TextView) v.findViewById(R.id.member_lovedeclaration);
        likeCountView = (TextView) v.findViewById(R.id.mpraise_count);
        likeIcon = (ImageView) v.findViewById(R.id.member_like_icon);
        responseBar = v.findViewById(R.id.member_response_bar);
        responseHint = (TextView) v.findViewById(R.id.member_response_hint);
        Button likeButton = (Button) v.findViewById(R.id.member_like);
        Button interestButton = (Button) v.findViewById(R.id.member_interest);
        Button matchButton = (Button) v.findViewById(R.id.member_match);
        Button secretButton = (Button) v.findViewById(R.id.member_secret);
        Button chatButton = (Button) v.findViewById(R.id.member_chat);
        acceptButton = (Button) v.findViewById(R.id.member_accept);
        refuseButton = (Button) v.findViewById(R.id.member_refuse);
        likeButton.setText("讚");
        interestButton.setText("感興趣");
        matchButton.setText("牽手");
        secretButton.setText("查看私密信息");
        chatButton.setText("私聊");
        acceptButton.setText("接受");
        refuseButton.setText("拒絕");
        showResponseBar(false);

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datingMember == null)
                    return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("empNo", datingMember.getEmpNo());
                post(Urls.updateLikeNum, map, new DatingLikeCallback(DatingMemberFragment.this));
            }
        });
        interestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datingMember == null)
                    return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("interestEmpNo", datingMember.getEmpNo());
                map.put("interestEmpName", datingMember.getEmpName());
                post(Urls.insertInterestInfo, map, new DatingMemberCallback5(DatingMemberFragment.this));
                Toast.makeText(getActivity(), "已將" + datingMember.getEmpName() + "加入感興趣的人", Toast.LENGTH_SHORT).show();
            }
        });
        matchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendApply(Urls.insertMatchRec, "牽手請求已發送，請等待對方回應");
            }
        });
        secretButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendApply(Urls.secretInfoApply, "查看請求已發送，請等待對方回應");
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datingMember == null)
                    return;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("fjzj.sendername", datingMember.getEmpName());
                intent.putExtra("fjzj.senderno", datingMember.getEmpNo());
                startActivity(intent);
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer("Y");
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answer("N");
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息正在加載中", false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()), new DatingMemberLoadCallback(this)));
        return v;
    }

    private void post(Urls url, HashMap<String, Object> params, HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在提交", true, RequestType.POST,
                url.getValue(), params, null, CommonHttpUtil.getToken(getActivity()), null, callback));
    }

    private void sendApply(Urls url, final String doneMessage) {
        if (datingMember == null)
            return;
        if (datingMember.getEmpNo() != null && datingMember.getEmpNo().equals(UserSession.getUserNo2(getActivity()))) {
            Toast.makeText(getActivity(), "不能向自己發送請求", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", datingMember.getEmpNo());
        map.put("empName", datingMember.getEmpName());
        map.put("deptNo", UserSession.getDeptNo(getActivity()));
        post(url, map, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success && getActivity() != null)
                    Toast.makeText(getActivity(), doneMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void answer(String answer) {
        if (pendingApply == null)
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("applyId", pendingApply.getDatingFollowerId());
        params.put("deptNo", UserSession.getDeptNo(getActivity()));
        params.put("state", answer);
        params.put("empNo", pendingApply.getApplyEmpNo());
        params.put("empName", pendingApply.getEmpName());
        sentAnswer = answer;
        post(Urls.updateMatchApplyState, params, new DatingResponseCallback(this, answer));
    }

    void bindMember() {
        if (getActivity() == null)
            return;
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        infoView.setText(describeMember(datingMember));
        declarationView.setText(datingMember.getLoveDeclaration() == null ? "" : datingMember.getLoveDeclaration());
        likeCount = datingMember.getLikeNum() == null ? 0 : datingMember.getLikeNum();
        likeCountView.setText(likeCount + "");
        String imgUrl = Urls.imagePath.getRealValue();
        if (datingMember.getCoverImgInfo() != null)
            imgUrl = imgUrl + datingMember.getCoverImgInfo().getImgUrl();
        else if (datingMember.getUserImgPath() != null)
            imgUrl = imgUrl + datingMember.getUserImgPath();
        Glide.with(this).load(imgUrl).placeholder(R.drawable.image_placeholder)
                .error("0".equals(datingMember.getSex()) ? R.drawable.user_female_large : R.drawable.user_male_large)
                .into(memberImage);
        loadPendingApply();
    }

    /**
     * Looks for a hand-in-hand request from this member that still waits for my answer.
     */
    private void loadPendingApply() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMatchList.getValue(), map, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || getActivity() == null)
                    return;
                JSONArray array = JSON.parseObject(result).getJSONArray("datingFollowerList");
                if (array == null)
                    return;
                List<DatingFollower> followers = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                        new TypeToken<List<DatingFollower>>() {
                        }.getType());
                for (DatingFollower follower : followers) {
                    if (datingMember.getEmpNo() != null && datingMember.getEmpNo().equals(follower.getApplyEmpNo())
                            && !"N".equals(follower.getStatus())) {
                        pendingApply = follower;
                        accepted = "Y".equals(follower.getStatus());
                        showResponseBar(true);
                        refreshView();
                    }
                }
            }
        }));
    }

    void refreshView() {
        if (responseHint == null)
            return;
        if (accepted) {
            boolean together = sentAnswer == null ? "Y".equals(pendingApply.getStatus()) : "Y".equals(sentAnswer);
            responseHint.setText(together ? "你們已經牽手" : "已拒絕對方的牽手請求");
            acceptButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
        } else {
            responseHint.setText("ta 向你發出了牽手請求");
        }
    }

    private void showResponseBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        responseBar.setVisibility(visibility);
        responseHint.setVisibility(visibility);
        acceptButton.setVisibility(visibility);
        refuseButton.setVisibility(visibility);
    }

    /**
     * After a like, the dating home reloads its lists and this screen reports a change.
     */
    void refreshMembers() {
        getActivity().setResult(Activity.RESULT_OK);
        if (DatingMemberMainActivity.getInstance() != null)
            DatingMemberMainActivity.getInstance().refresh();
    }

    /**
     * Sex, age, height, constellation, home, income and education, separated by two spaces.
     */
    static String describeMember(DatingMember member) {
        StringBuilder sb = new StringBuilder();
        if ("0".equals(member.getSex()))
            sb.append("女  ");
        else if ("1".equals(member.getSex()))
            sb.append("男  ");
        if (member.getDatBir() != null) {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTime(member.getDatBir());
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)))
                age--;
            if (age > 0)
                sb.append(age).append("歲  ");
        }
        if (member.getHeight() != null && member.getHeight() > 0)
            sb.append(member.getHeight().intValue()).append("cm  ");
        if (member.getConstellationName() != null)
            sb.append(member.getConstellationName()).append("  ");
        if (member.getHomeProvince() != null)
            sb.append(member.getHomeProvince());
        if (member.getHomeCity() != null)
            sb.append(member.getHomeCity());
        if (member.getIncomeRangeName() != null)
            sb.append("  ").append(member.getIncomeRangeName());
        if (member.getDegressName() != null)
            sb.append("  ").append(member.getDegressName());
        return sb.toString().trim();
    }
}
