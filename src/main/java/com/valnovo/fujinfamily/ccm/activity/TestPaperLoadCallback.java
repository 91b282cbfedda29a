/*
 * Parses the reply for a new exam paper in TestPageActivity, using fastjson only. It stores the
 * paper header on the activity and in BeanStore and refreshes the header at once. It then builds
 * the question groups with their items and hands them to BeanStore before calling loadTestPaper.
 * Unlike the resume path, the header refresh happens even when qsbs is missing; a missing header
 * only prints a notice.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.BeanStore;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.ccm.bean.QsBsBody;
import com.valnovo.fujinfamily.ccm.bean.QsBsHead;
import com.valnovo.fujinfamily.ccm.bean.TestPaperHead1;

import java.util.ArrayList;
import java.util.List;

final class TestPaperLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    final TestPageActivity activity;

    TestPaperLoadCallback(TestPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed(String msg, JSONObject errors, HttpJsonAsyncOptions options) {
        System.out.println("查詢試卷內容----失敗---------" + errors);
    }

    @Override
    public void success(JSONObject response, HttpJsonAsyncOptions options) {
        System.out.println("查詢試卷內容" + response);
        JSONObject pager = response.getJSONObject("testPaper");
        JSONArray jsonArray = response.getJSONArray("qsbs");

        if (pager != null) {
            activity.paperInfo = JSON.parseObject(JSON.toJSONString(pager), TestPaperHead1.class);
            // refreshHeader runs before the header is placed in BeanStore, using the value just
            // set on the activity.
            activity.refreshHeader(null);
            BeanStore.getBeanStore().setsTestPagerHead(activity.paperInfo);
            BeanStore.getBeanStore().creatItemscore();
        } else {
            System.out.println("head == null");
        }
        if (jsonArray != null) {
            List<QsBsHead> qsbss = new ArrayList<QsBsHead>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonObject = (JSONObject) jsonArray.get(i);
                // Going through a JSON string binds the generic object to QsBsHead.
                QsBsHead qsBsHead = JSON.parseObject(JSON.toJSONString(jsonObject), QsBsHead.class);
                JSONArray items = jsonObject.getJSONArray("questionItems");
                if (items != null) {
                    // Each head's items are parsed from its own questionItems array and set
                    // explicitly.
                    qsBsHead.setQuestionItems(JSON.parseArray(JSON.toJSONString(items), QsBsBody.class));
                }
                qsbss.add(qsBsHead);
            }
            BeanStore.getBeanStore().setBshead(qsbss);
            // Runs only after setBshead, so the groups are already in BeanStore.
            activity.loadTestPaper(null);
        }
    }
}
