/*
 * Parses the reply for resuming an exam in TestPageActivity. In order, it reads the first test
 * head with its answer bodies, then the paper header, then the question groups with their items.
 * Each part is kept both on the activity and in the shared BeanStore singleton. loadTestPaper and
 * refreshHeader run only when a qsbs array is present, and by then the header and its score items
 * are already in BeanStore. Failures only print the error object.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.BeanStore;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.QsBsBody;
import com.valnovo.fujinfamily.ccm.bean.QsBsHead;
import com.valnovo.fujinfamily.ccm.bean.TestBody;
import com.valnovo.fujinfamily.ccm.bean.TestHead;
import com.valnovo.fujinfamily.ccm.bean.TestPaperHead1;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

final class TestPageLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    final TestPageActivity activity;

    TestPageLoadCallback(TestPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed(String msg, JSONObject errors, HttpJsonAsyncOptions options) {
        System.out.println("查詢繼續考試 試卷內容----失敗---------" + errors);
    }

    @Override
    public void success(JSONObject response, HttpJsonAsyncOptions options) {


        // This Gson parses dates written as yyyy-MM-dd'T'HH:mm:ss, with no zone.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONArray jsonArray = response.getJSONArray("testHeads");
        if (jsonArray != null && jsonArray.size() > 0) {
            // Only the first test head is used; any further entries are ignored.
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            if (jsonObject != null) {
                activity.testHead = JSON.parseObject(JSON.toJSONString(jsonObject), TestHead.class);
                BeanStore.getBeanStore().setThead(activity.testHead);
                // jsonArray is reused for the bodies; it is reassigned from qsbs below, so the
                // question loop does not see them.
                jsonArray = jsonObject.getJSONArray("bodys");
                if (jsonArray != null) {
                    // The TypeToken keeps the List<TestBody> element type, which erasure would
                    // otherwise drop.
                    activity.testBodies = gson.fromJson(jsonArray.toJSONString(),
                            new TypeToken<List<TestBody>>() {
                            }.getType());
                    BeanStore.getBeanStore().setTbodys(activity.testBodies);
                }
            }
        }

        JSONObject pager = response.getJSONObject("testPaper");
        jsonArray = response.getJSONArray("qsbs");

        if (pager != null) {
            activity.paperInfo = gson.fromJson(pager.toJSONString(),
                    new TypeToken<TestPaperHead1>() {
                    }.getType());
            BeanStore.getBeanStore().setsTestPagerHead(activity.paperInfo);
            // Runs only after the new header is stored in BeanStore.
            BeanStore.getBeanStore().creatItemscore();
        } else {
            System.out.println("head == null");
        }

        // Without qsbs the activity is neither loaded nor refreshed, even if a header was stored
        // above.
        if (jsonArray != null) {
            List<QsBsHead> qsbss = new ArrayList<QsBsHead>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                QsBsHead qsBsHead = gson.fromJson(jsonObject.toJSONString(),
                        new TypeToken<QsBsHead>() {
                        }.getType());
                // Items are parsed separately and set on the head, so each group and its items
                // come from the same array element.
                JSONArray items = jsonObject.getJSONArray("questionItems");
                if (items != null) {
                    qsBsHead.setQuestionItems(gson.fromJson(items.toJSONString(),
                            new TypeToken<List<QsBsBody>>() {
                            }.getType()));
                }
                qsbss.add(qsBsHead);
            }
            BeanStore.getBeanStore().setBshead(qsbss);
            // Both calls get the same label, while the fresh-paper path passes null.
            activity.loadTestPaper("繼續考試");
            activity.refreshHeader("繼續考試");

        }
    }
}
