/*
 * Handles the promoter registration response. On success it shows a toast, stores "Y" as the
 * user's promoter flag in the session, opens MyPromoterShopActivity and finishes the current
 * activity, so back does not return to the form. On failure it only shows a toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MyPromoterShopActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.UserSession;

class RegisterPromoterCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final RegisterPromoterFragment fragment;

    RegisterPromoterCallback2(RegisterPromoterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(fragment.getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
            UserSession.setPromoter(fragment.getActivity(), "Y");
            Intent i = new Intent(fragment.getActivity(), MyPromoterShopActivity.class);
            fragment.startActivity(i);
            fragment.getActivity().finish();
        } else {
            Toast.makeText(fragment.getActivity(), "注册失败", Toast.LENGTH_SHORT).show();
        }

    }
}
