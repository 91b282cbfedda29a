package com.valnovo.fujinfamily.activity.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.google.zxing.WriterException;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

/**
 * 我的名片: the user's name, numbers, department and portrait from the log-in info the person tab
 * passes, and a QR code of the business card (vCard text) that queryUserVcardInfo returns under
 * "message".
 */
public class MyinfoCardFragment extends BaseFragment {

    private ImageView qrCodeImage;
    private JSONObject userInfo;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            String content = msg.obj == null ? "" : msg.obj.toString();
            if (content.length() == 0) {
                Toast.makeText(getActivity(), "暫無名片信息", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Bitmap qrCode = AppUtil.createQRCode(content, AppUtil.dp2Pix(getActivity(), 250.0F));
                qrCodeImage.setImageBitmap(qrCode);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("我的名片");
        String userInfoString = getArguments() == null ? null
                : getArguments().getString("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo");
        userInfo = userInfoString == null ? new JSONObject() : JSON.parseObject(userInfoString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myinfo_card, container, false);
        ImageView photoView = (ImageView) view.findViewById(R.id.cardUserPhoto);
        TextView nameView = (TextView) view.findViewById(R.id.cardUserName);
        TextView userNoView = (TextView) view.findViewById(R.id.cardUserNo);
        TextView deptView = (TextView) view.findViewById(R.id.cardDeptNo);
        TextView phoneView = (TextView) view.findViewById(R.id.cardPhone);
        qrCodeImage = (ImageView) view.findViewById(R.id.cardQrCode);

        String empName = userInfo.getString("empName");
        nameView.setText(empName != null ? empName : nullToEmpty(userInfo.getString("userName")));
        userNoView.setText(nullToEmpty(userInfo.getString("userNo")));
        deptView.setText(nullToEmpty(userInfo.getString("deptNo")));
        phoneView.setText(nullToEmpty(userInfo.getString("mobilePhoneNo")));
        String portraitPath = userInfo.getString("portraitPath");
        if (portraitPath != null && portraitPath.length() > 0) {
            Glide.with(this).load(Uri.parse(Urls.base.getBaseDownloadUrl() + portraitPath))
                    .error(R.drawable.person_photo).into(photoView);
        }

        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "查詢中...", false, RequestType.POST,
                Urls.queryUserVcardInfo.getValue(), CommonHttpUtil.getToken(getActivity()), new CardInfoCallback(this)));
        return view;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
