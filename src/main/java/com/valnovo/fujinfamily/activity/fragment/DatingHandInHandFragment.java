package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

/**
 * 遇見ING › 牽手: the member I hold hands with, if any, and parting from them.
 */
public class DatingHandInHandFragment extends BaseFragment {

    View memberContainer;
    DatingMember datingMember;
    /** 1 = nobody yet, 2 = a partner is shown. */
    int displayMode = 1;

    private ImageView memberImage;
    private TextView nameView, infoView, emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_hand_in_hand, container, false);
        memberContainer = v.findViewById(R.id.dating_hand_member_layout);
        memberImage = (ImageView) v.findViewById(R.id.member_image);
        nameView = (TextView) v.findViewById(R.id.member_name);
        infoView = (TextView) v.findViewById(R.id.member_info);
        emptyView = (TextView) v.findViewById(R.id.dating_hand_empty);
        Button partButton = (Button) v.findViewById(R.id.dating_hand_part);
        emptyView.setText("您還沒有牽手的對象，去發現頁看看吧");
        partButton.setText("分手");
        memberContainer.setVisibility(View.GONE);
        memberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datingMember == null)
                    return;
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", datingMember.getEmpNo());
                startActivity(intent);
            }
        });
        partButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity()).setMessage("確定要與對方分手嗎？")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                partCompany();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        loadMember();
        return v;
    }

    void loadMember() {
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryFlowerMemberInfo.getValue(), null, CommonHttpUtil.getToken(getActivity()), new DatingMemberCallback2(this)));
    }

    void bindMember() {
        emptyView.setVisibility(displayMode == 2 ? View.GONE : View.VISIBLE);
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        infoView.setText(DatingMemberFragment.describeMember(datingMember));
        String imgUrl = Urls.imagePath.getRealValue();
        if (datingMember.getCoverImgInfo() != null)
            imgUrl = imgUrl + datingMember.getCoverImgInfo().getImgUrl();
        else if (datingMember.getUserImgPath() != null)
            imgUrl = imgUrl + datingMember.getUserImgPath();
        Glide.with(this).load(imgUrl)
                .error("0".equals(datingMember.getSex()) ? R.drawable.user_female_large : R.drawable.user_male_large)
                .into(memberImage);
    }

    private void partCompany() {
        if (datingMember == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", datingMember.getEmpNo());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在提交", true, RequestType.POST,
                Urls.partCompany.getValue(), map, null, CommonHttpUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success && getActivity() != null) {
                            Toast.makeText(getActivity(), "已與" + datingMember.getEmpName() + "分手", Toast.LENGTH_SHORT).show();
                            datingMember = null;
                            displayMode = 1;
                            memberContainer.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }
}
