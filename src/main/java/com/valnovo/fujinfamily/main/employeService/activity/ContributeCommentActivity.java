package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeCommentAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作品評論：the comments on one work (passed as JSON under "jsonStr"), with praise, delete of the
 * user's own comments, the replies, and a box to write a new comment.
 */
public class ContributeCommentActivity extends BaseActivity implements ContributeCommentAdapter.OnMessageDeletedListener {

    private ContributeUserInfo info;
    private ContributeCommentAdapter adapter;
    private EditText commentInput;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("評論");
        setContentView(R.layout.activity_contribute_comment);
        info = JSON.parseObject(getIntent().getStringExtra("jsonStr"), ContributeUserInfo.class);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commentInput = (EditText) findViewById(R.id.comment_input);
        sendButton = (Button) findViewById(R.id.comment_send);
        commentInput.setHint("寫評論...");
        sendButton.setText("發送");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContributeCommentAdapter(this, new ArrayList<ContMessage>());
        adapter.setDeleteListener(this);
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(this, "暫無評論"));
        recyclerView.setAdapter(adapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        loadComments();
    }

    private void loadComments() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userContributeId", info.getUserContributeId());
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "評論加載中...", true, RequestType.GET,
                Urls.queryContMessage.getValue(), params, CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contMessageList");
                    adapter.setNewData(array == null ? new ArrayList<ContMessage>() : JSON.parseArray(array.toJSONString(), ContMessage.class));
                    reportCount();
                }
            }
        }));
    }

    private void sendComment() {
        String content = CommonUtil.textOf(commentInput);
        if ("".equals(content)) {
            Toast.makeText(this, "請輸入評論內容！", Toast.LENGTH_SHORT).show();
            return;
        }
        sendButton.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userContributeId", info.getUserContributeId());
        params.put("msgContent", content);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true, "發送中...", true, RequestType.POST,
                Urls.saveContMessage.getValue(), params, CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                sendButton.setEnabled(true);
                if (success) {
                    commentInput.setText("");
                    loadComments();
                } else {
                    Toast.makeText(ContributeCommentActivity.this, "保存失敗", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Hands the current number of comments back to the work's page.
     */
    private void reportCount() {
        Intent data = new Intent();
        data.putExtra("commentCount", adapter.getData().size());
        setResult(RESULT_OK, data);
    }

    @Override
    public void onMessageDeleted(ContMessage message) {
        Intent data = new Intent();
        data.putExtra("commentCount", Math.max(adapter.getData().size() - 1, 0));
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x112: the replies of a comment were changed.
        if (requestCode == 0X112 && resultCode == RESULT_OK) {
            loadComments();
        }
    }
}
