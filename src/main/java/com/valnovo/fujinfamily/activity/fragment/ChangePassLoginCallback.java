/*
 * Handles the login reply sent after a password change, and a failed request does nothing. When
 * the reply's loginSuccess flag is true, it stores the token and converts loginUserInfo into a
 * LoginUser with Gson. It then saves that user in UserSession, tells CrashApplication the user has
 * logged in and shows a toast. When the flag is false or missing, it shows the server's
 * loginMessage instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class ChangePassLoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ChangePassFragment fragment;

    ChangePassLoginCallback(ChangePassFragment changepassfragment) {
        fragment = changepassfragment;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag) {
            JSONObject usernmobj = JSON.parseObject(response);
            if (usernmobj.getBooleanValue("loginSuccess")) {
                try {
                    // The token is stored before the user object is read, so it stays saved even
                    // if a later step throws.
                    CommonHttpUtil.saveToken(fragment.getActivity(), usernmobj.getString("token"));
                    JSONObject loginobj = usernmobj.getJSONObject("loginUserInfo");
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    Gson gson;
                    LoginUser usernminfo;
                    gsonbuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    gson = gsonbuilder.create();
                    String s = loginobj.toJSONString();
                            usernminfo = gson.fromJson(s, new TypeToken<LoginUser>(){}.getType());
                    UserSession.saveLoginUser(fragment.getActivity(), usernminfo);
                    ((CrashApplication)fragment.getActivity().getApplication()).userLogin();
                    Toast.makeText(fragment.getActivity(), "\u767B\u9304\u6210\u529F", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception in the steps above ends here and shows a different message,
                    // through MainActivity.instance rather than the fragment's activity.
                    Toast.makeText(MainActivity.instance, (new StringBuilder()).append("\u53D8\u66F4\u5BC6\u7801\u6210\u529F\uFF01").toString(), Toast.LENGTH_SHORT).show();
                }

            } else
            {
                
                Toast.makeText(fragment.getActivity(), usernmobj.getString("loginMessage"), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
