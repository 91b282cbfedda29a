/*
 * Opens the full-screen image viewer for a chat message's attachment when its view is clicked. The
 * first attachment's relative path is appended to the image base URL and passed as a one-element
 * URL array with page index 0, so the viewer starts on that single image; the adapter's context
 * launches the activity.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;

import java.util.ArrayList;

class ChatImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ZlwChat chat;

    ChatImageClickListener(ChatMessageAdapter adapter, ZlwChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // Only open the viewer when there is at least one attachment.
        if (chat.getFileInfos() != null && !chat.getFileInfos().isEmpty()) {
            ArrayList<String> imgUrls;
            // Only the first attachment is shown, even when the message holds several.
            String url = Urls.imagePath.getRealValue().concat(chat.getFileInfos().get(0).getImgUrl());
            imgUrls = new ArrayList<>();
            Intent intent = new Intent(adapter.context, ImageZoomViewActivity.class);
            intent.putExtra("ImageZoomViewFragment.IMG_URLS", new String[]{url});
            intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
            adapter.context.startActivity(intent);
        }
    }
}
