/*
 * Handles taps on rows of the notice list. It maps the tapped position to the fragment's parallel
 * userMessages and notices lists, routes the message by task type and then marks it read. Ten task
 * types go to NoticeDetailFragments.handleMessageClick, E and K fetch notice details, and G and H
 * open their screens directly. The read update is sent for any unread message, whatever its task
 * type. Its ItemReadCallback sets the local read flags, hides the row's badge through the
 * fragment's handler and sets the host activity's result.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.fujinfamily.activity.DatingMsgActivity;
import com.valnovo.fujinfamily.activity.RequestSongActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserMessage;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    private final NoticeDetailFragments fragments;

    NoticeItemClickListener(NoticeDetailFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/* 此处的传入的position包含了listview中header和footer */
        int headerViewsCount = fragments.listView.getHeaderViewsCount();
        // position counts header rows, so subtracting them gives the index into both lists: with
        // one header, position 3 maps to index 2. The lists must be aligned and long enough, or
        // get throws IndexOutOfBoundsException.
        final UserMessage userMessage = fragments.userMessages.get(position - headerViewsCount);
        final Notice notice = fragments.notices.get(position - headerViewsCount);

        String taskType = userMessage.getTaskType();
        String isReaded = userMessage.getIsReaded();
        // 切记进行空值判断
        if (taskType != null) {
            switch (taskType) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "I":
                case "J":
                case "M":
                case "N":
                case "O":
                case "Y":
                    NoticeDetailFragments.handleMessageClick(fragments, userMessage);
                    break;
                case "E":
                case "K": {
                    // E 及 K 通知，E 类的 008 子类型不处理
                    String msgId = userMessage.getMsgId();
                    // noticeType falls back to "0" when the message has no subtype. It is sent
                    // with msgId as bid and is also passed to NoticeDetailCallback.
                    String noticeType = "0";
                    if (userMessage.getSubTaskType() != null) {
                        noticeType = userMessage.getSubTaskType();
                    }

                    // Leaving the switch here skips only the detail request. The read update below
                    // still runs for this message.
                    if ("E".equals(userMessage.getTaskType()) && "008".equals(userMessage.getSubTaskType())) {
                        break;
                    }

                    String url = Urls.queryNoticeByBId.getValue();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("bid", msgId);
                    params.put("noticeType", noticeType);
                    String s = CommonHttpUtil.getToken(fragments.activity);
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在更新", true, RequestType.POST, url,
                            params, s, new NoticeDetailCallback(fragments, noticeType));
                    HttpJsonAsyncTask.launch(fragments.activity, options);
                    break;
                }
                case "G": {
                    Intent intent = new Intent(fragments.activity, RequestSongActivity.class);
                    fragments.startActivity(intent);
                    break;
                }
                case "H": {
                    Intent intent = new Intent(fragments.activity, DatingMsgActivity.class);
                    fragments.startActivity(intent);
                    break;
                }
            }
        }
        // The read state was taken from userMessage before routing. An already-read message sends
        // no update.
        if (!"Y".equals(isReaded)) {
            String url = Urls.updateUserMessage.getValue();
            HashMap<String, Object> params = new HashMap<>();
            params.put("userMessageId", userMessage.getUserMessageId());

            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息正在加载中", true,
                    RequestType.POST, url, params, null,
                    CommonHttpUtil.getToken(fragments.activity), null,
                    new ItemReadCallback(this, userMessage, notice, view));
            HttpJsonAsyncTask.launch(fragments.activity, options);
        }
    }

    /**
     * Holds the tapped message, its notice and its row view so the reply can update them. A failed
     * reply changes nothing.
     */
    class ItemReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

        private final UserMessage userMessage;
        private final Notice notice;
        private final View view;
        private final NoticeItemClickListener listener;

        ItemReadCallback(NoticeItemClickListener listener, UserMessage userMessage, Notice notice, View view) {
            this.listener = listener;
            this.userMessage = userMessage;
            this.notice = notice;
            this.view = view;
        }

        /**
         * Hides the tapped row's badge. It is posted to the fragment's handler, so the view change
         * runs on that handler's thread.
         */
        class RefreshBadgeRunnable implements Runnable {

            private final ItemReadCallback callback;

            RefreshBadgeRunnable(ItemReadCallback itemReadCallback) {
                callback = itemReadCallback;
            }

            @Override
            public void run() {
                NoticeDetailFragments.hideBadge(callback.listener.fragments, callback.view);
            }
        }

        @Override
        public void callback(boolean result, String msg, HttpJsonAsyncOptions op) {
            if (result) {
                // Both copies of the read flag are set, so the row and the message data agree
                // after the update.
                userMessage.setIsReaded("Y");
                notice.setIsReaded("Y");
                listener.fragments.handler.post(new RefreshBadgeRunnable(this));
                // The host activity's result becomes RESULT_OK, which the activity that started it
                // receives when it finishes.
                listener.fragments.activity.setResult(Activity.RESULT_OK);
            }
        }
    }
}
