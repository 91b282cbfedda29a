/*
 * Password change screen. Creating the view fires a GET to the queryPk URL handled by
 * PasswordCallback, before the user submits anything. The submit handler checks the old, new and
 * repeated passwords in turn and calls changePassword, which posts both passwords with the user
 * token to PasswordChangeCallback. submitLogin builds a login request from the new password field
 * and device details for ChangePassLoginCallback. It is not called in this file and reads
 * newPassInput directly, so the field must still hold the new password when it runs.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.HashMap;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * changepass fragment.
 */
public class ChangePassFragment extends BaseFragment {
    /**
     * Package-visible; changePassword disables it before sending.
     */
    View submitButton;
    private EditText oldPassInput;
    private EditText newPassInput;
    private EditText repeatPassInput;

    public ChangePassFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("修改密碼");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_change_pass, container, false);
        oldPassInput = (EditText) inflate.findViewById(R.id.inputOldPass);
        newPassInput = (EditText) inflate.findViewById(R.id.inputNewPass);
        repeatPassInput = (EditText) inflate.findViewById(R.id.inputRepeatPass);
        submitButton = inflate.findViewById(R.id.submitButton);

        // Fired on each view creation, independently of any input, with no token or parameters.
        Urls urls = Urls.queryPk;
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                RequestType.GET, urls.getValue(), new PasswordCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldp = oldPassInput.getText().toString();
                String newp = newPassInput.getText().toString();
                String repeatp = repeatPassInput.getText().toString();
                // Passwords need at least 5 characters drawn from letters, digits, underscore and
                // the listed symbols: "abc12" passes, while "abcd" and anything with a space fail.
                // The checks run in order (old format, new format, new differs from old, repeat
                // matches), and only the first failure is shown.
                if (! oldp.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$"))
                    Toast.makeText(getActivity(), "密碼輸入有誤", Toast.LENGTH_SHORT).show();
                else if (! newp.matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$"))
                    Toast.makeText(getActivity(), "新密碼輸入格式不正確", Toast.LENGTH_SHORT).show();
                else if (newp.equals(oldp))
                    Toast.makeText(getActivity(), "新密碼與舊密碼重複", Toast.LENGTH_SHORT).show();
                else if (! newp.equals(repeatp))
                    Toast.makeText(getActivity(), "重複密碼輸入不一致", Toast.LENGTH_SHORT).show();
                else
                    changePassword(ChangePassFragment.this, oldp, newp);
            }
        });
        return inflate;
    }

    /**
     * Called only after all four checks pass; the button is disabled before the request is
     * launched.
     */
    static void changePassword(ChangePassFragment caller, String oldPass, String newPass) {
        Urls urls = Urls.changeUserPass;
        String userToken = CommonHttpUtil.getToken(caller.getActivity());
        caller.submitButton.setEnabled(false);
        // Both passwords go through CommonHttpUtil.encrypt and then AppUtil.escape before sending, under
        // the keys "oldPassword" and "passwd".
        HashMap params = CommonUtil.mapOf("oldPassword", com.bumptech.glide.load.AppUtil.escape(CommonHttpUtil.encrypt(oldPass)),
                                       "passwd", com.bumptech.glide.load.AppUtil.escape(CommonHttpUtil.encrypt(newPass)));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                RequestType.POST, urls.getValue(), params, null,
                userToken, new PasswordChangeCallback(caller));
        HttpJsonAsyncTask.launch(caller.getActivity(), options);
    }

    /**
     * Takes the password from newPassInput rather than from a parameter, so it uses whatever the
     * field holds at call time.
     */
    static void submitLogin(ChangePassFragment caller) {
        // Fixed system number sent as "sysNo" with every login built here.
        final String appId = "fjf";
        String userNo = UserSession.getUserNo(caller.getActivity());
        String toEncryptPass = CommonHttpUtil.encrypt(caller.newPassInput.getText().toString());
        HttpJsonAsyncOptions options;

        Urls urls = Urls.login;
        // Client name, version, OS, device model and device id are added alongside the
        // credentials.
        HashMap params = CommonUtil.mapOf("sysNo", appId);
        params.put("appName", caller.getString(R.string.app_name));
        params.put("appVersion", com.bumptech.glide.load.AppUtil.getVersion(caller.getActivity()));
        params.put("clientOs", "android-" + Build.VERSION.RELEASE);
        params.put("clientName", Build.MANUFACTURER + "-" + Build.MODEL);
        params.put("clientImeiNo", DeviceIdUtil.getDeviceId(caller.getActivity()));
        // If the WifiManager is null or has no connection info, "clientMacAddress" is sent as
        // null.
        WifiManager wifiMana = (WifiManager) caller.getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connInfo = null;
        if (wifiMana != null)
            connInfo = wifiMana.getConnectionInfo();
        params.put("clientMacAddress", connInfo == null? null: connInfo.getMacAddress());
        // The user number comes from the stored session, not from this form.
        params.put("userNo", userNo);
        params.put("passwd", com.bumptech.glide.load.AppUtil.escape(toEncryptPass));
        // This constructor takes no token argument, unlike the change requests above.
        options = new HttpJsonAsyncOptions(RequestType.POST, urls.getValue(), params,
                new ChangePassLoginCallback(caller));
        HttpJsonAsyncTask.launch(caller.getActivity(), options);
    }

}
