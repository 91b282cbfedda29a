/*
 * Runs the full-screen startup screen that hosts FirstFragment and provides two network calls
 * whose results are kept in app preferences. autoLogin checks the saved token with the server and
 * stores the outcome under "loginValidToken": -1 means no usable local token, 1 means accepted,
 * and 0 means rejected or the request failed. It also saves the session user, which is either the
 * returned user or an empty LoginUser. loadAdvertImages stores the raw advert response for a
 * position under "ImageFlowImages". Pressing back exits the whole app through the application
 * object.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.FirstFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstActivity extends SingleFragmentActivity {

    @Override
    public void onPreCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
    }

    @Override
    protected Fragment createFragment() {
        // The no-argument Handler binds to the calling thread's looper, so the load task runs only
        // after this callback returns and the fragment below has been created.
        Handler handler = new Handler();
        handler.post(new FirstActivityLoadTask(this));
        return new FirstFragment();
    }

    @Override
    public void onBackPressed() {
        CrashApplication application = (CrashApplication) this.getApplicationContext();
        application.exitApp();
    }

    /**
     * Nothing is written to outState, and the superclass save is skipped, so a recreated activity
     * does not get back saved view or fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    }

    // 校验本地保存的token，并保存登录用户信息与校验结果
    public void autoLogin() {
        String token = CommonHttpUtil.getToken(this);
        // A null, empty or one-character token counts as no token.
        if (token == null || token.length() <= 1)
        {
            AppPrefs.putInt2(this,"loginValidToken", -1);
            return ;
        }

        Urls url = Urls.validToken;
        RequestType requestType = RequestType.POST;
        HashMap<String, String> postMap = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();
        // The token travels as a request header, while the fields below go in the POST body.
        header.put("token", token);
        postMap.put("loginAppVersion", com.bumptech.glide.load.AppUtil.getVersion(this));
        postMap.put("loginTerminalSimOs", "android");
        postMap.put("loginFlag", "Y");
        postMap.put("loginAppName", "fjzj");
        postMap.put("clientOs", "android" + "-" + Build.VERSION.RELEASE);
        postMap.put("clientImeiNo", DeviceIdUtil.getDeviceId(this));
        HttpJsonAsyncOptions autoLoginAsyncOptions = new HttpJsonAsyncOptions(
                false, null, false, requestType, url.getValue(),
                postMap, null, header,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result,
                                         HttpJsonAsyncOptions hjao) {
                        JSONObject json = null;
                        // A parse failure rethrows only on the success path; on the failure path
                        // json stays null and the branch below still records 0.
                        try {
                            json = JSON.parseObject(result);
                        } catch (JSONException e) {
                            // A body that is not JSON leaves json null.
                            if (isSuccess) {
                                throw e;
                            }
                        }
                        if (isSuccess) {
                            if (json.getBoolean("loginSuccess")) {
                                JSONObject loginUserInfoJsonStr = json.getJSONObject("loginUserInfo");
                                // The token the server returns replaces the stored one, so a
                                // refreshed token is kept for later requests.
                                CommonHttpUtil.saveToken(FirstActivity.this, json.getString("token"));
                                Boolean ownToTestDept = json.getBoolean("ownToTestDept");
                                if (ownToTestDept != null) {
                                    ownToTestDept.booleanValue();
                                }
                                // This pattern reads date fields written with a literal T between
                                // date and time and no time zone, which is how LoginUser dates are
                                // parsed here.
                                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                                LoginUser loginUser = gson.fromJson(loginUserInfoJsonStr.toJSONString(), new TypeToken<LoginUser>() {}.getType());
                                UserSession.saveLoginUser(FirstActivity.this, loginUser);
                                AppPrefs.putInt2(FirstActivity.this,"loginValidToken", 1);

                            } else {
                                // When the server says login did not succeed, the token is
                                // cleared, the session gets an empty user, and the flag becomes 0.
                                CommonHttpUtil.saveToken(FirstActivity.this, null);
                                UserSession.saveLoginUser(FirstActivity.this, new LoginUser());
                                AppPrefs.putInt2(FirstActivity.this,"loginValidToken", 0);
                            }
                        } else {
                            // The stored token is cleared only when an error body parsed as JSON;
                            // a failure with no parsable body keeps the existing token, though the
                            // flag and user are still reset below.
                            if (json != null && !"".equals(json)) {
                                String errormessage = json.getString("errormessage");
                                CommonHttpUtil.saveToken(FirstActivity.this, null);
                            }

                            AppPrefs.putInt2(FirstActivity.this,"loginValidToken", 0);
                            UserSession.saveLoginUser(FirstActivity.this, new LoginUser());
                        }
                    }
                });
        HttpJsonAsyncTask.launch(this, autoLoginAsyncOptions);
    }

    // 按位置查询广告图片，并保存查询结果
    public void loadAdvertImages(String position) {
        System.out.println("queryImageFlowImages0");
        Urls url = Urls.queryAdvertByPosition;
        RequestType requestType = RequestType.GET;
        HashMap<String, String> postMap = CommonUtil.mapOf("position", position);
        // This overload takes no header map, so the advert query is sent without the token.
        HttpJsonAsyncOptions autoLoginAsyncOptions = new HttpJsonAsyncOptions(
                false, null, false,  requestType, url.getValue(),
                postMap,  new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result,
                                         HttpJsonAsyncOptions hjao) {
                        List<String> imgsList = new ArrayList<>();
                        if (isSuccess) {
                            if (isSuccess) {
                                // The response text is stored unparsed; on failure the previously
                                // stored value is left as it was.
                                AppPrefs.putString2(FirstActivity.this,"ImageFlowImages", result);
                            }
                        }
                    }
                });
        HttpJsonAsyncTask.launch(this, autoLoginAsyncOptions);
    }
}
