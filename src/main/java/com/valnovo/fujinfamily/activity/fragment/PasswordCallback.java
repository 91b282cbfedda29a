/*
 * Handles the response that supplies the public key for ChangePassFragment. A non-empty "pk" is
 * loaded through CommonHttpUtil.loadPublicKey, and only then is the submit button enabled. A
 * missing or empty key shows a toast instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

class PasswordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChangePassFragment fragment;

    PasswordCallback(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    public void callback(boolean isSuccess, String result,
                         HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            String pk = jsonObject.getString("pk");
            if (pk != null && pk.length() > 0) {
                CommonHttpUtil.loadPublicKey(pk);
                // Enabling the button after the key is loaded means a submission cannot start
                // before the key is in place.
                fragment.submitButton.setEnabled(true);
            } else {
                Toast.makeText(fragment.getActivity(), "獲得密鑰異常", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

}
