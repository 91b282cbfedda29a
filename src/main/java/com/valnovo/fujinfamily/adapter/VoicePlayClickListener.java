/*
 * Plays a chat voice message when its bubble is tapped and animates the bubble's icon while it
 * plays. The file path is the first attachment joined to the media base URL, and it goes to the
 * shared player singleton. For a positive duration the icon becomes a sent or a received animation
 * depending on the sender, and a received message is also marked read through the adapter. A task
 * posted on the adapter's handler then stops the animation and sets a static icon.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.MusicPlayerUtil;

class VoicePlayClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ZlwChat chat;
    final ChatMessageAdapter.ChatViewHolder holder;

    VoicePlayClickListener(ChatMessageAdapter adapter, ZlwChat chat, ChatMessageAdapter.ChatViewHolder viewHolder) {
        this.adapter = adapter;
        this.chat = chat;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        if (this.chat.getFileInfos() != null) {
            String voiceName = Urls.imagePath.getRealValue().concat(this.chat.getFileInfos().get(0).getImgUrl());
            MusicPlayerUtil.getInstance().play(voiceName);
        }
        // getSpeechDuration must be non-null, since intValue is called on it directly; a zero or
        // negative duration leaves the icon unanimated.
        if (this.chat.getSpeechDuration().intValue() > 0) {
            if (adapter.currentUserNo.equals(this.chat.getSenderUserNo())) {
                this.holder.voiceIcon.setImageResource(R.drawable.voice_to_icon);
            } else {
                adapter.markMsgRead(this.chat.getZlwChatId(), this.holder.unreadIcon);
                this.holder.voiceIcon.setImageResource(R.drawable.voice_from_icon);
            }
            // The cast expects the drawable just set on the icon to be an AnimationDrawable.
            final AnimationDrawable voiceAnimation = (AnimationDrawable) this.holder.voiceIcon.getDrawable();
            // The reset is posted for duration × 1000 − 500 ms, so a 3-second clip resets after
            // 2500 ms and a 1-second clip after 500 ms.
            voiceAnimation.start();
            // restore the static icon shortly before the recording ends
            adapter.handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            voiceAnimation.stop();
                            // The sender is checked again when the task runs, against the same
                            // chat and holder captured at click time.
                            if (adapter.currentUserNo.equals(chat.getSenderUserNo())) {
                                holder.voiceIcon.setImageResource(R.drawable.ease_chatto_voice_playing);
                            } else {
                                holder.voiceIcon.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                            }
                        }
                    },
                    (long) ((this.chat.getSpeechDuration().intValue() * 1000) - 500));
        }
    }
}
