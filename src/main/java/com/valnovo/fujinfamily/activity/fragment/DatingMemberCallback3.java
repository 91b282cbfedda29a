/*
 * Handles the reply to a dating member lookup for the member card fragment. On success with a
 * datingMember object, it converts that object into a DatingMember, stores it on the fragment and
 * refreshes the card. A failed request or a missing object shows the same toast instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DatingMemberCallback3 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final DatingMemCardFragment fragment;

    DatingMemberCallback3(DatingMemCardFragment datingMemCardFragment) {
        this.fragment = datingMemCardFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(result).getJSONObject("datingMember");
            if (object != null) {
                // The object is serialized and parsed again to bind it to the DatingMember type.
                this.fragment.datingMember = JSON.parseObject(JSON.toJSONString(object), DatingMember.class);
                this.fragment.refreshMemberView();
                return;
            }
            Toast.makeText(this.fragment.getActivity(), "該會員不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "該會員不存在", Toast.LENGTH_SHORT).show();
    }
}
