package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.adapter.VoteQuestionAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the vote paper's header and options once the login state is known, by user number when
 * logged in and by terminal number otherwise, and fills the fragment's list.
 */
class VoteItemLoadCallback implements StatusCallback {
    final VoteItemFragment fragment;

    VoteItemLoadCallback(VoteItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int result) {
        String url = result == 1 ? Urls.queryVoteAnswersByUserNo.getValue() : Urls.queryVoteAnswersByTerminalNo.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("paperNo", fragment.paperNo);
        if (fragment.getContext() != null) {
            params.put("terminalNo", DeviceIdUtil.getDeviceId(fragment.getContext()));
        }
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加載...", true, RequestType.POST, url, params,
                CommonHttpUtil.getToken(fragment.getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String body, HttpJsonAsyncOptions options) {
                if (!success || fragment.getActivity() == null) return;
                JSONObject json = JSON.parseObject(body);
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                JSONObject headJson = json.getJSONObject("paperHead");
                if (headJson != null) {
                    fragment.paperHead = gson.fromJson(headJson.toJSONString(), PaperHead.class);
                }
                if (fragment.paperHead == null) {
                    fragment.paperHead = new PaperHead();
                }
                fragment.voteTitleView.setText(fragment.paperHead.getPaperTitle());
                JSONArray bodiesJson = json.getJSONArray("paperBodies");
                List<PaperBody> paperBodies = bodiesJson != null ? gson.<List<PaperBody>>fromJson(bodiesJson.toJSONString(),
                        new TypeToken<List<PaperBody>>() {
                        }.getType()) : new ArrayList<PaperBody>();
                int maxVotes = fragment.paperHead.getMaxVoteNum() == null ? Integer.MAX_VALUE : fragment.paperHead.getMaxVoteNum();
                // A joined paper shows the answers stored on each option.
                String hasPaperAnswers = "Y".equals(fragment.isJoined) ? "Y" : "N";
                fragment.listView.setAdapter(new VoteQuestionAdapter(fragment.getActivity(), paperBodies,
                        new ArrayList<PaperAnsBody>(), hasPaperAnswers, maxVotes));
            }
        });
        HttpJsonAsyncTask.launch(fragment.getActivity(), options);
    }
}
