package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

/**
 * A member's card (argument "DatingMemberFragment.Member_EmpNo", the logged-in user when absent):
 * picture, name, short description, declaration and like count. A tap opens the member page.
 */
public class DatingMemCardFragment extends BaseFragment {

    DatingMember datingMember;
    private String empNo;
    private ImageView memberImage;
    private TextView nameView, infoView, declarationView, likeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            empNo = getArguments().getString("DatingMemberFragment.Member_EmpNo");
        if (empNo == null)
            empNo = UserSession.getUserNo2(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_mem_card, container, false);
        memberImage = (ImageView) v.findViewById(R.id.member_image);
        nameView = (TextView) v.findViewById(R.id.member_name);
        infoView = (TextView) v.findViewById(R.id.member_info);
        declarationView = (TextView) v.findViewById(R.id.member_lovedeclaration);
        likeView = (TextView) v.findViewById(R.id.mpraise_count);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", empNo);
                startActivity(intent);
            }
        });
        reload();
        return v;
    }

    public void reload() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("empNo", empNo);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), map, CommonHttpUtil.getToken(getActivity()), new DatingMemberCallback3(this)));
    }

    void refreshMemberView() {
        if (nameView == null || getActivity() == null)
            return;
        nameView.setText(datingMember.getEmpNo() + "-" + datingMember.getEmpName());
        infoView.setText(DatingMemberFragment.describeMember(datingMember));
        declarationView.setText(datingMember.getLoveDeclaration() == null ? "" : datingMember.getLoveDeclaration());
        likeView.setText((datingMember.getLikeNum() == null ? 0 : datingMember.getLikeNum()) + "");
        String imgUrl = Urls.imagePath.getRealValue();
        if (datingMember.getCoverImgInfo() != null)
            imgUrl = imgUrl + datingMember.getCoverImgInfo().getImgUrl();
        else if (datingMember.getUserImgPath() != null)
            imgUrl = imgUrl + datingMember.getUserImgPath();
        Glide.with(this).load(imgUrl).placeholder(R.drawable.image_placeholder)
                .error("0".equals(datingMember.getSex()) ? R.drawable.user_female_large : R.drawable.user_male_large)
                .into(memberImage);
    }
}
