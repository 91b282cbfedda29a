/*
 * Handles the HTTP response for an announcement lookup. It parses the body with fastjson and shows
 * a not-found toast when the "announcement" object is missing or empty. Otherwise it opens
 * PubNoticeDetailActivity with the notice's id, title, source, formatted date and content URL as
 * extras. A request whose result is false is ignored without any message.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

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

class AnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WebPageFragment fragment;
    AnnouncementCallback(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String body, HttpJsonAsyncOptions asyncOptions) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(body);
            JSONObject pubDocXfjset = jsonObject.getJSONObject("announcement");
            // A null object and an empty object are treated alike, so the detail screen is only
            // opened when there is some announcement data.
            if (null == pubDocXfjset || pubDocXfjset.isEmpty()) {
                Toast.makeText(fragment.getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
                String date = pubDocXfjset.getString("createDate");
                String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
                String dateFormat2 = "yyyy年MM月dd日";
                SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.CHINESE);
                SimpleDateFormat format2 = new SimpleDateFormat(dateFormat2, Locale.CHINA);
                String dateView = null;
                try {
                    // A digits-only createDate is taken as epoch milliseconds. Any other value is
                    // parsed with the first pattern, then re-rendered with the second as year,
                    // month and day followed by their Chinese unit characters.
                    Date pubDate = date.matches("^\\d+$") ? new Date(Long.valueOf(date)) : format.parse(date);
                    dateView = pubDate != null ? format2.format(pubDate) : null;
                } catch (Exception exception) {
                    SystemUtil.reportException(fragment.getActivity(), exception);
                }

                i.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubDocXfjset.getLong("htmlDocId"));
                i.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubDocXfjset.getString("htmlTitle"));
                i.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubDocXfjset.getString("source"));
                i.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateView);
                i.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubDocXfjset.getString("htmlContentUrl"));
                fragment.startActivity(i);
            }
        }
    }
}
