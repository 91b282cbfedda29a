package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Marks the book's button as reserved once the reply holds the new "preloanrecord".
 */
class PreloanBookCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibrarySearchInfoFragment fragment;
    final Button button;

    PreloanBookCallback(LibrarySearchInfoFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject record = JSON.parseObject(result).getJSONObject("preloanrecord");
            if (record != null) {
                button.setText("已預約");
                button.setEnabled(false);
                Toast.makeText(fragment.getActivity(), "預約成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
