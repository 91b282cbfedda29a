/*
 * Lists the questions of one vote paper and submits the user's selections. onCreateView reads the
 * paper number and joined flag from the host intent, starts a login check whose callback receives
 * this fragment, and sets up the submit button. On submit, a second login check chooses between
 * the user-number endpoint and the terminal-number endpoint. submitVote then checks the selections
 * against the paper's maximum and posts them. A successful post finishes the activity with
 * RESULT_OK, which the detail screen uses to mark the vote as done.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.VoteQuestionAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DeviceIdUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

public class VoteItemFragment extends BaseFragment {

    /**
     * submitUrl is set by the login check just before each submit, so submitVote relies on that
     * choice having been made.
     */
    String paperNo, isJoined, submitUrl;
    ListView listView;
    TextView voteTitleView;
    PaperHead paperHead;

    public VoteItemFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("投票");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle extras = getActivity().getIntent().getExtras();
        paperNo = extras.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo");
        isJoined = extras.getString("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined");

        View view = inflater.inflate(R.layout.fragment_vote_item, null);
        listView = view.findViewById(R.id.paperQuestion);
        voteTitleView = view.findViewById(R.id.voteTitle);
        Button postAnswersButton = view.findViewById(R.id.btnPostAnswers);
        CommonHttpUtil.checkLogin(getActivity(), new VoteItemLoadCallback(this));

        // This sizes the list to the total of its rows' measured heights plus the dividers between
        // them; for example, three rows of 100px with 2px dividers give 304. It runs only if the
        // list already has an adapter at this point.
        ListView listView = this.listView;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }

        // A user who has already voted gets no submit button.
        if ("Y".equals(isJoined)) {
            postAnswersButton.setVisibility(View.GONE);
        }
        postAnswersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
                    @Override
                    public void onResult(int result) {
                        // A result of 1 counts as logged in and submits by user number; any other
                        // result submits by the device's terminal number.
                        boolean b = result == 1;
                        if (b) {
                            submitUrl = Urls.saveVoteAnswersByUserNo.getValue();
                        } else {
                            submitUrl = Urls.saveVoteAnswersByTerminalNo.getValue();
                        }
                        submitVote();
                    }
                });
            }
        });

        return view;
    }

    public void submitVote() {
        VoteQuestionAdapter adapter = (VoteQuestionAdapter) listView.getAdapter();
        List<PaperAnsBody> selectedAnswers = adapter.getSelectedAnswers();
        // With nothing selected, the submit stops and the user is prompted.
        if (selectedAnswers == null || selectedAnswers.size() == 0) {
            Toast.makeText(getActivity(), "請先進行投票！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit applies only when the paper sets one: with a maximum of 3, four selections are
        // rejected and three are posted.
        if (paperHead.getMaxVoteNum() != null && selectedAnswers.size() > paperHead.getMaxVoteNum()) {
            Toast.makeText(getActivity(), new StringBuilder("最多可投").append(paperHead.getMaxVoteNum()).append("張票，請重新選擇！").toString(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // The paper number and device id go into the request params, while the answers go into
            // the JSON body.
            params.put("paperNo", paperNo);
            params.put("terminalNo", DeviceIdUtil.getDeviceId(getActivity()));
            String body;
            // The answers are serialised with Gson and then parsed again with fastjson, so they
            // can be nested as a JSON array under paperAnsBodies.
            Gson g = new GsonBuilder().create();
            body = g.toJson(selectedAnswers).toString();
            JSONArray paperAnsBodies = JSON.parseArray(body);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paperAnsBodies", paperAnsBodies);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交...", true, RequestType.POST, submitUrl, params, jsonObject, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean issuccess, String result, HttpJsonAsyncOptions options) {
                    // Only a successful post closes the screen; on failure the user stays on it
                    // with the selections still in place.
                    if (issuccess) {
                        Toast.makeText(getActivity(), "您的投票已提交，感謝您的參與！", Toast.LENGTH_SHORT).show();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            });
            HttpJsonAsyncTask.launch(getActivity(), options);
        }
    }
}
