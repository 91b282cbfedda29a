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

/**
 * Opens the notice a message-centre message links to, from the "announcement" object of the reply.
 */
class AnnounceQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    AnnounceQueryCallback(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONObject announcement = JSON.parseObject(result).getJSONObject("announcement");
        if (announcement == null || announcement.isEmpty()) {
            Toast.makeText(fragment.activity, "請求的資源不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String createDate = announcement.getString("createDate");
        String date = null;
        try {
            if (createDate != null) {
                Date d = createDate.matches("^\\d+$") ? new Date(Long.valueOf(createDate))
                        : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE).parse(createDate);
                date = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(d);
            }
        } catch (Exception e) {
            SystemUtil.reportException(fragment.activity, e);
        }
        Intent intent = new Intent(fragment.activity, PubNoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", announcement.getLong("htmlDocId"));
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", announcement.getString("htmlTitle"));
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", announcement.getString("source"));
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", announcement.getString("htmlContentUrl"));
        fragment.startActivity(intent);
    }
}
