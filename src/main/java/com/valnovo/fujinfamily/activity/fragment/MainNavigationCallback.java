/*
 * Opens a detail screen for a navigation target after the server resolves it. The type given at
 * construction chooses which object is read from the response: 1 an announcement for
 * PubNoticeDetailActivity, 2 a shop for ShopDetailActivity, 3 a ware for TuanDetailActivity. A
 * missing or empty object shows an address-not-found toast instead. Other type values and failed
 * requests do nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.PubNoticeDetailActivity;
import com.valnovo.fujinfamily.activity.ShopDetailActivity;
import com.valnovo.fujinfamily.activity.TuanDetailActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MainNavigationCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final MainFragment fragment;
    /**
     * Fixed per instance, so one callback object serves one kind of target.
     */
    private final int type;

    MainNavigationCallback(MainFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
        if (success) {
            JSONObject myJson = JSON.parseObject(result);
            if(type == 1){ //1:返回"公告"地址
                JSONObject pubHtmlJson = myJson.getJSONObject("announcement");
                if (pubHtmlJson == null || pubHtmlJson.isEmpty()) {
                    Toast.makeText(fragment.getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
                // createDate may arrive as epoch milliseconds or as pattern text; both are turned
                // into the yyyy年MM月dd日 form sent to the detail screen.
                String dateStr = pubHtmlJson.getString("createDate");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat probDateformate = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                String probDateStr = null;
                Date dateTxt = null;
                try {
                    // A string of digits only is read as milliseconds since the epoch; anything
                    // else, including a signed value, goes to the pattern parser.
                    if (dateStr.matches("^\\d+$")) {
                        dateTxt = new Date(Long.valueOf(dateStr));
                    } else {
                        dateTxt = formatter.parse(dateStr);
                    }

                    if (dateTxt != null) {
                        probDateStr = probDateformate.format(dateTxt);
                    }
                } catch (Exception e) {
                    SystemUtil.reportException(fragment.getActivity(), e);
                }
                // The extra keys are passed as written, so the receiving screen has to read the
                // same strings.
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubHtmlJson.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubHtmlJson.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubHtmlJson.getString("source"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", probDateStr);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubHtmlJson.getString("htmlContentUrl"));
                fragment.startActivity(intent);

            } else if (type == 2){ //2:返回商店地址
                JSONObject shopJson = myJson.getJSONObject("shop");
                if (shopJson == null || shopJson.isEmpty()) {
                    Toast.makeText(fragment.getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(fragment.getActivity(), ShopDetailActivity.class);
                // The whole shop object goes across as a JSON string for the detail screen to
                // parse.
                intent.putExtra("com.valnovo.fujinfamily.activity.ShopDetailFragment.detail_json", shopJson.toJSONString());
                fragment.startActivity(intent);
            } else if (type == 3){ //3:返回团购地址
                // The variable is named shopJson here too, but it holds the ware object.
                JSONObject shopJson = myJson.getJSONObject("ware");
                if (shopJson == null || shopJson.isEmpty()) {
                    Toast.makeText(fragment.getActivity(), "訪問地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), TuanDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", JSON.toJSONString(shopJson));
                fragment.startActivity(intent);
            }
        }
    }
}
