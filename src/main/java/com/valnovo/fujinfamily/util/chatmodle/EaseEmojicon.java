package com.valnovo.fujinfamily.util.chatmodle;

/**
 * Util.chatmodle.EaseEmojicon: one entry of the chat emoji panel. A normal
 * emojicon is inserted into the message as its text (a Unicode emoji); a big expression is sent on
 * its own and inserts nothing.
 */
public class EaseEmojicon {

    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private final String emojiText;
    private final Type type;

    public EaseEmojicon(String emojiText, Type type) {
        this.emojiText = emojiText;
        this.type = type;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }
}
