package com.valnovo.fujinfamily.util.chatmodle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Util.chatmodle.SpanBuilder: turns chat text into the spannable shown in
 * the input bar and the message list, with each emoji of the emoji panel drawn a little larger than
 * the text around it.
 */
public class SpanBuilder {
    private static final float EMOJI_SCALE = 1.3F;

    public static Spannable buildSpannable(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (String emoji : EaseEmojiconMenu.DEFAULT_EMOJIS) {
            int index = plain.indexOf(emoji);
            while (index >= 0) {
                spannable.setSpan(new RelativeSizeSpan(EMOJI_SCALE), index, index + emoji.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = plain.indexOf(emoji, index + emoji.length());
            }
        }
        return spannable;
    }
}
