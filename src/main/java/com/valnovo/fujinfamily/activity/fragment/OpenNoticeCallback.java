/*
 * Opens a notice detail screen from a server reply. On success it reads the "announcement" object
 * and shows a toast when that object is missing or empty. Otherwise it formats the create date and
 * passes the id, title, source, date and content URL as extras to PubNoticeDetailActivity. Any
 * exception raised while parsing or starting the activity goes to the exception reporter instead
 * of propagating. A failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class OpenNoticeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MyLeaveMessageFragment fragment;

    OpenNoticeCallback(MyLeaveMessageFragment myLeaveMessageFragment) {
        fragment = myLeaveMessageFragment;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions options) {
        if (result) {
            try {
                JSONObject resultJson = JSON.parseObject(res);
                JSONObject announcement = resultJson.getJSONObject("announcement");

                if (announcement == null || announcement.isEmpty()) {
                    Toast.makeText(fragment.getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
                String modifyDate = announcement.getString("createDate");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

                // The date comes either as epoch milliseconds or as an ISO-like timestamp
                Date d = modifyDate.matches("^\\d+$") ? new Date(Long.valueOf(modifyDate).longValue()) : sdf.parse(modifyDate);
                // The shown date uses the year-month-day pattern with Chinese unit characters
                // between the numbers.
                modifyDate = d != null ? format.format(d) : null;
                // These extra keys are literal strings, and the detail screen must read them under
                // exactly the same names.
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", announcement.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", announcement.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", announcement.getString("source"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", modifyDate);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", announcement.getString("htmlContentUrl"));

                fragment.startActivity(intent);
            } catch (Exception e) {
                SystemUtil.reportException(fragment.getActivity(), e);
            }
        }
    }
}
