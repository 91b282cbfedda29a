package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.net.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

/**
 * The logged-in user's details ("loginUserInfo" of queryUserInfoUrl): head image, number, name,
 * sex, department, mobile phone and e-mail.
 */
public class UserInfoFragment extends CcmFragment {

    private ImageView headImage;
    private TextView userNoText;
    private TextView empNameText;
    private TextView sexText;
    private TextView deptText;
    private TextView phoneText;
    private TextView emailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("個人信息");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ccm_user_info, container, false);
        headImage = (ImageView) view.findViewById(R.id.userInfoHeadImage);
        userNoText = (TextView) view.findViewById(R.id.userInfoUserNo);
        empNameText = (TextView) view.findViewById(R.id.userInfoEmpName);
        sexText = (TextView) view.findViewById(R.id.userInfoSex);
        deptText = (TextView) view.findViewById(R.id.userInfoDept);
        phoneText = (TextView) view.findViewById(R.id.userInfoPhone);
        emailText = (TextView) view.findViewById(R.id.userInfoEmail);

        HttpJsonAsyncTask.createForFragment(true, getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryUserInfoUrl),
                        null, null, CommonHttpUtil.getToken(getActivity()),
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                if (success && getActivity() != null) {
                                    JSONObject userInfo = JSON.parseObject(result).getJSONObject("loginUserInfo");
                                    if (userInfo != null) {
                                        showUserInfo(userInfo);
                                    }
                                }
                            }
                        }));
        return view;
    }

    private void showUserInfo(JSONObject userInfo) {
        String sex = userInfo.getString("empSex");
        userNoText.setText("工號：" + nullToEmpty(userInfo.getString("userNo")));
        empNameText.setText("姓名：" + nullToEmpty(userInfo.getString("empName")));
        sexText.setText("性別：" + ("0".equals(sex) ? "女" : "1".equals(sex) ? "男" : ""));
        deptText.setText("部門：" + nullToEmpty(userInfo.getString("deptName")));
        phoneText.setText("手機號：" + nullToEmpty(userInfo.getString("mobilePhoneNo")));
        emailText.setText("郵箱：" + nullToEmpty(userInfo.getString("email")));
        int placeholder = "0".equals(sex) ? R.drawable.user_female_large : R.drawable.user_male_large;
        String headPath = userInfo.getString("portraitPath");
        if (headPath != null && headPath.trim().length() > 0) {
            ((RequestBuilder) Glide.with(this).load(getString(R.string.headImgBaseUrl) + headPath).error(placeholder)).into(headImage);
        } else {
            headImage.setImageResource(placeholder);
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
