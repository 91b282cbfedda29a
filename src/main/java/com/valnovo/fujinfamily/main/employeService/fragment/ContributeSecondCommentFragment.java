package com.valnovo.fujinfamily.main.employeService.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeSecondCommentAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 評論詳情：one comment (set by ContributeSecondCommentActivity) with its replies and a box to reply.
 */
public class ContributeSecondCommentFragment extends BaseFragment {

    public ContMessage contMessage;
    Button mSendCommentBtn;
    private EditText commentInput;
    private ContributeSecondCommentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_second_comment, container, false);
        TextView senderView = (TextView) view.findViewById(R.id.comment_user_name);
        TextView dateView = (TextView) view.findViewById(R.id.comment_date);
        TextView contentView = (TextView) view.findViewById(R.id.comment_content);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        commentInput = (EditText) view.findViewById(R.id.comment_input);
        mSendCommentBtn = (Button) view.findViewById(R.id.comment_send);
        commentInput.setHint("回覆...");
        mSendCommentBtn.setText("發送");
        if (contMessage != null) {
            senderView.setText(contMessage.getSenderName());
            dateView.setText(contMessage.getCreateDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(contMessage.getCreateDate()));
            contentView.setText(contMessage.getMsgContent());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeSecondCommentAdapter(getActivity(), new ArrayList<ContMessage>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), "暫無回覆"));
        recyclerView.setAdapter(adapter);
        mSendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        refreshComments();
        return view;
    }

    void refreshComments() {
        if (contMessage == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "回覆加載中...", true, RequestType.GET,
                Urls.querySecondContMessage.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contMessageList");
                    adapter.setNewData(array == null ? new ArrayList<ContMessage>() : JSON.parseArray(array.toJSONString(), ContMessage.class));
                }
            }
        }));
    }

    private void sendReply() {
        String content = CommonUtil.textOf(commentInput);
        if ("".equals(content)) {
            Toast.makeText(getActivity(), "請輸入回覆內容！", Toast.LENGTH_SHORT).show();
            return;
        }
        mSendCommentBtn.setEnabled(false);
        commentInput.setText("");
        // The comment list behind this screen reloads its replies when it returns.
        getActivity().setResult(Activity.RESULT_OK);
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        params.put("msgContent", content);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "發送中...", false, RequestType.POST,
                Urls.saveReplyMessage.getValue(), params, CommonHttpUtil.getToken(getActivity()), new ContributeSecondCommentSaveCallback(this)));
    }
}
