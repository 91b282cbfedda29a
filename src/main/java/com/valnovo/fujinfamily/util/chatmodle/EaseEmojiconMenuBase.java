package com.valnovo.fujinfamily.util.chatmodle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Util.chatmodle.EaseEmojiconMenuBase: the emoji panel under the chat
 * input bar, reporting a picked emojicon or the delete key to its listener.
 */
public abstract class EaseEmojiconMenuBase extends LinearLayout {

    public interface EmojiconMenuListener {
        void onEmojiconClicked(EaseEmojicon emojicon);

        void onDeleteClicked();
    }

    protected EmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }
}
