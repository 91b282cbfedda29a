package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberMainActivity;
import com.valnovo.fujinfamily.activity.DatingMsgAuthorityActivity;
import com.valnovo.fujinfamily.activity.DatingMsgChatListActivity;
import com.valnovo.fujinfamily.activity.DatingMsgFollowerActivity;
import com.valnovo.fujinfamily.activity.DatingMsgLikeActivity;
import com.valnovo.fujinfamily.activity.DatingMsgNoticeListActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.BadgeView;

/**
 * 遇見ING 消息: one row per kind of dating message, each with its unread count.
 */
public class DatingMsgFragment extends BaseFragment {

    private BadgeView noticeNum, likeNum, followerNum, authorityNum, heartChatNum, strangerChatNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("消息");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_msg, container, false);
        noticeNum = (BadgeView) v.findViewById(R.id.dating_msg_notice_num);
        likeNum = (BadgeView) v.findViewById(R.id.dating_msg_like_num);
        followerNum = (BadgeView) v.findViewById(R.id.dating_msg_follower_num);
        authorityNum = (BadgeView) v.findViewById(R.id.dating_msg_authority_num);
        heartChatNum = (BadgeView) v.findViewById(R.id.dating_msg_heart_num);
        strangerChatNum = (BadgeView) v.findViewById(R.id.dating_msg_stranger_num);

        openOnClick(v.findViewById(R.id.dating_msg_notice), new Intent(getActivity(), DatingMsgNoticeListActivity.class));
        openOnClick(v.findViewById(R.id.dating_msg_like), new Intent(getActivity(), DatingMsgLikeActivity.class));
        openOnClick(v.findViewById(R.id.dating_msg_follower), new Intent(getActivity(), DatingMsgFollowerActivity.class));
        openOnClick(v.findViewById(R.id.dating_msg_authority), new Intent(getActivity(), DatingMsgAuthorityActivity.class));
        openOnClick(v.findViewById(R.id.dating_msg_heart), new Intent(getActivity(), DatingMsgChatListActivity.class).putExtra("heart0_or_stranger1", 0));
        openOnClick(v.findViewById(R.id.dating_msg_stranger), new Intent(getActivity(), DatingMsgChatListActivity.class).putExtra("heart0_or_stranger1", 1));

        refresh();
        return v;
    }

    private void openOnClick(View row, final Intent intent) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            refresh();
            getActivity().setResult(Activity.RESULT_OK);
            if (DatingMemberMainActivity.getInstance() != null)
                DatingMemberMainActivity.getInstance().refresh();
        }
    }

    public void refresh() {
        if (noticeNum == null)
            return;
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryPartMsgUnReadNum.getValue(), null, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || getActivity() == null)
                            return;
                        JSONObject nums = JSON.parseObject(result).getJSONObject("partWaitNum");
                        if (nums == null)
                            nums = new JSONObject();
                        showCount(noticeNum, nums.getInteger("publicMsgNum"));
                        showCount(likeNum, nums.getInteger("likeNum"));
                        showCount(followerNum, nums.getInteger("followerNum"));
                        showCount(authorityNum, nums.getInteger("authorityNum"));
                        showCount(heartChatNum, nums.getInteger("interestMsgNum"));
                        showCount(strangerChatNum, nums.getInteger("strangeMsgNum"));
                    }
                }));
    }

    private void showCount(BadgeView badge, Integer count) {
        if (count == null || count <= 0) {
            badge.setVisibility(View.INVISIBLE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setBadgeCount(count);
        }
    }
}
