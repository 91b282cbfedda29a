/*
 * Opens PubNoticeDetailActivity for the announcement in a successful response, or shows a toast
 * when there is none. The announcement's createDate is either epoch milliseconds or a
 * yyyy-MM-ddTHH:mm:ss string. It is reformatted to the yyyy年MM月dd日 form and passed along with the
 * id, title, source and content URL.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: MainNoticeDetailCallback
 */
class MainNoticeDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final MainActivity activity;

    MainNoticeDetailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject announcement = JSON.parseObject(resultStr).getJSONObject("announcement");
            // A missing or empty announcement object falls through to the toast branch.
            if (announcement != null && !announcement.isEmpty()) {
                Intent intent = new Intent(activity, PubNoticeDetailActivity.class);
                String createDateStr = announcement.getString("createDate");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                Date date;
                String formatDate = null;
                try {
                    // An all-digit value is read as epoch milliseconds; anything else is parsed
                    // with the first pattern. Both paths produce the same output format.
                    if (createDateStr.matches("^\\d+$"))
                        date = new Date(Long.valueOf(createDateStr));
                    else
                        date = sdf.parse(createDateStr);
                    if (date != null) {
                        formatDate = sdf1.format(date);
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing createDate, an unparsable string or a digit
                    // string too long for a long, is reported and leaves formatDate null. The
                    // detail screen still opens, just without a date.
                    SystemUtil.reportException(activity, e);
                }

                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", announcement.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", announcement.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", announcement.getString("source"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", formatDate);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", announcement.getString("htmlContentUrl"));
                // The null-date case still reaches here, so the receiving screen must cope with a
                // missing date extra.
                activity.startActivity(intent);
            } else
                Toast.makeText(activity, "訪問地址不存在", Toast.LENGTH_SHORT).show();
        }
    }
}
