/*
 * Takes road-condition HTML from a successful reply and stores it in htmlContent without its first
 * 27 characters. It then collects the URL-decoded href of each anchor tag into the fragment's
 * links list. A failed reply, a null reply or one shorter than 27 characters changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RoadConditionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final RoadConditionFragment roadFragment;

    RoadConditionCallback(RoadConditionFragment fragment) {
        this.roadFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        System.out.println(data);
        if (!result || data == null || data.length() < 27) {
            return;
        }
        // For a 30-character reply this keeps characters 27 to 29, which are the last 3.
        this.roadFragment.htmlContent = data.substring(27, data.length());
        RoadConditionFragment roadConditionFragment = this.roadFragment;
        String htmlStr = this.roadFragment.htmlContent;

        // Collect the decoded href targets of all anchor tags
        List<String> pics = new ArrayList();
        String img = "";
        // Group 1 is the href value without surrounding quotes; for example <a href="a%20b"> gives
        // a%20b, which is decoded below to "a b".
        Pattern p_image = Pattern.compile("<a[^<>]*?\\shref=['\"]?(.*?)['\"]?(\\s.*?)?>");
        Matcher m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group(1);
            try {
                // If decoding throws the caught exception, img keeps the raw value, because it is
                // only reassigned on success.
                img = URLDecoder.decode(img, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pics.add(img);
        }
        // The new list replaces any links stored by an earlier reply.
        roadConditionFragment.links = pics;
        System.out.println(this.roadFragment.htmlContent);
    }
}
