/*
 * Fills the announcement panel of the affairs-and-resources fragment from an asynchronous HTTP
 * JSON reply. On success, the callback reads the "announcements" array and turns it into PubNotice
 * objects with a Gson that parses T-separated timestamps. It stores the list on the fragment and
 * writes up to four notices into fixed slots. Slots one and two get a title and a roundup, while
 * slots three and four get only a title. Each slot also loads its image when the URL is non-empty.
 * A failed request leaves every view as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class AffairsAnnouncementCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final AffairsAndResFragment fragment;

    AffairsAnnouncementCallback(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            Gson params = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject object = JSON.parseObject(s);
            JSONArray jsonArray = object.getJSONArray("announcements");
            // The parsed list replaces fragment.notices, so any other fragment code that reads
            // notices sees the list from this reply.
            fragment.notices = params.fromJson(jsonArray.toJSONString(), new TypeToken<List<PubNotice>>() {
            }.getType());
            if (fragment.notices != null && fragment.notices.size() > 0) {
                String imgUrl = fragment.notices.get(0).getImgUrl();
                // An empty URL skips image loading, and the slot's image view keeps whatever it
                // showed before.
                if (imgUrl.length() > 0) {
                    AffairsAndResFragment.loadImage(fragment, imgUrl, fragment.affairImageOne);
                }
                fragment.affairOneTitle.setText(fragment.notices.get(0).getHtmlTitle());
                fragment.affairOneName.setText(fragment.notices.get(0).getRoundup());
                // Each slot is guarded by a size check. For example, a reply with two notices
                // fills slots one and two, and slots three and four keep their earlier text and
                // images.
                if (fragment.notices.size() > 1 && fragment.notices.get(1) != null) {
                    fragment.affairTwoTitle.setText(fragment.notices.get(1).getHtmlTitle());
                    fragment.affairTwoName.setText(fragment.notices.get(1).getRoundup());
                    String imgUrl1 = fragment.notices.get(1).getImgUrl();
                    if (imgUrl1.length() > 0) {
                        AffairsAndResFragment.loadImage(fragment, imgUrl1, fragment.affairImageTwo);
                    }
                }
                if (fragment.notices.size() > 2 && fragment.notices.get(2) != null) {
                    // The third and fourth slots put the HTML title into their "Name" views and
                    // show no roundup.
                    fragment.affairThreeName.setText(fragment.notices.get(2).getHtmlTitle());
                    String imgUrl1 = fragment.notices.get(2).getImgUrl();
                    if (imgUrl1.length() > 0) {
                        AffairsAndResFragment.loadImage(fragment, imgUrl1, fragment.affairImageThree);
                    }
                }
                if (fragment.notices.size() > 3 && fragment.notices.get(3) != null) {
                    fragment.affairFourName.setText(fragment.notices.get(3).getHtmlTitle());
                    String imgUrl1 = fragment.notices.get(3).getImgUrl();
                    if (imgUrl1.length() > 0) {
                        AffairsAndResFragment.loadImage(fragment, imgUrl1, fragment.affairImageFour);
                    }
                }
            }
        }
    }
}
