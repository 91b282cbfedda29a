/*
 * Fills the dating find screen's image carousel from a server reply. The htmlDocList array is
 * parsed into HtmlDoc objects, and each one becomes an ImageFlow item with its image path, its
 * title and the whole document as JSON in its tag; the list then goes to the fragment's ImageFlow.
 * The swipe refresh spinner stops at once on failure and one second later on success.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.datingbean.HtmlDoc;
import com.valnovo.fujinfamily.view.ImageFlow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class DatingFindCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingFindMainFragment fragment;

    DatingFindCallback(DatingFindMainFragment datingfindmainfragment)
    {
        fragment = datingfindmainfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            // Stopping the spinner here ends the refresh as soon as the request fails.
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
                // The null check covers refreshLayout being null when the delayed task finally
                // runs.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        }
        , 1000L);
        JSONObject jsonObject = JSON.parseObject(s);
        Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONArray jsonarray = jsonObject.getJSONArray("htmlDocList");
        List<HtmlDoc> htmlDocs = (List<HtmlDoc>) gson.fromJson(jsonarray.toJSONString(), new TypeToken<List<HtmlDoc>>() {
        }.getType());
        if (htmlDocs.size() > 0) {
            fragment.mDatingFindActiveLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<ImageFlow.ImageFlowItem> list = new ArrayList<>();
        for (HtmlDoc htmldoc : htmlDocs) {
            String s1 = htmldoc.getMiddleImgUrl();
            if (s1 == null)
                s1 = "";
            else
                s1 = s1.trim();
            // i is the index just after the last slash, or 0 when there is none, so joining the
            // two substrings gives back the trimmed URL. For "a/b.jpg", i is 2, which splits it
            // into "a/" and "b.jpg".
            int i = s1.lastIndexOf("/") + 1;
            String path = new String(s1.substring(0, i)).concat(s1.substring(i));
            ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
            item.setPath(path);
            item.setTag(htmldoc.getHtmlDocId().toString());
            item.setTitle(htmldoc.getHtmlTitle());
            // This call comes after the id tag, so the serialized document is the last value
            // passed to setTag.
            item.setTag(JSON.toJSONString(htmldoc));
            list.add(item);
        }

        // Any exception from setImages is caught and reported with a short toast on
        // MainActivity.instance instead of crashing the screen.
        try {
            fragment.mImageFlow.setImages(list);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
