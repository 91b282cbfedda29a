/*
 * On success, reads loginUserInfo, labels the user-info button with the user number and name, and
 * stores userNo in the fragment. When a portrait path is present, it loads the head image with
 * Glide from headImgBaseUrl plus that path. A failed response does nothing.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class UserInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserManagerFragment managerFragment;

    UserInfoCallback(UserManagerFragment userManagerFragment) {
        this.managerFragment = userManagerFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            // The response must contain loginUserInfo, because ui is used without a null check.
            JSONObject ui = JSON.parseObject(json).getJSONObject("loginUserInfo");
            ImageView headImg = (ImageView) this.managerFragment.viewFinder.findView(R.id.userSexImage);
            Button userInfoBtn = (Button) this.managerFragment.viewFinder.findView(R.id.userInfoMangerItem);
            String userSex = ui.getString("empSex");
            String headPath = ui.getString("portraitPath");
            // For example, userNo "A01" and empName "Lee" give "A01 - Lee". A missing value
            // appears as "null" in the label.
            userInfoBtn.setText(ui.getString("userNo") + " - " + ui.getString("empName"));
            this.managerFragment.userNo = ui.getString("userNo");
            // A null, empty or whitespace-only path keeps the image view as it is.
            if (headPath != null && headPath.trim().length() > 0) {
                try {
                    // The error drawable depends on empSex: "0" picks the female image, and any
                    // other value, including null, picks the male one.
                    RequestBuilder requestBuilder = Glide.with(this.managerFragment.getActivity()).asDrawable();
                    // The URL is the string resource joined directly to the path, with no
                    // separator inserted.
                    requestBuilder.load(this.managerFragment.getString(R.string.headImgBaseUrl) + headPath);
                    ((RequestBuilder) requestBuilder.error("0".equals(userSex) ? R.drawable.user_female_large
                            : R.drawable.user_male_large)).into(headImg);
                } catch (Exception e) {
                    // Any exception while setting up the load is shown in a toast on
                    // MainActivity.instance, with the URL and the target view.
                    Toast.makeText(MainActivity.instance, CommonUtil.newBuilder("加載頭像出錯：路徑：").append(this.managerFragment.getString(R.string.headImgBaseUrl)).append(headPath).append("組件：").append(headImg).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
