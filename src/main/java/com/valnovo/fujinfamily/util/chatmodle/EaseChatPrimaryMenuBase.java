package com.valnovo.fujinfamily.util.chatmodle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Util.chatmodle.EaseChatPrimaryMenuBase: the chat input bar, reporting
 * what the user does in it to its listener.
 */
public abstract class EaseChatPrimaryMenuBase extends LinearLayout {

    public interface PrimaryMenuListener {
        void onSendMessage(String content);

        boolean onVoiceRecorded(float seconds, File file, VoicePlayer player);

        void onToggleExtendClicked();

        void onToggleEmojiconClicked();

        void onEditTextClicked();

        void onSelectionChanged(int start);
    }

    protected PrimaryMenuListener listener;

    public EaseChatPrimaryMenuBase(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatPrimaryMenuListener(PrimaryMenuListener listener) {
        this.listener = listener;
    }
}
