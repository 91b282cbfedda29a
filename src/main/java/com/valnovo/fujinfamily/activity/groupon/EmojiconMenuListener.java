/*
 * Relays emoji panel events to the activity's primary input menu, which either deletes input or
 * inserts an emoji rendered as a spannable.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.valnovo.fujinfamily.util.chatmodle.EaseEmojicon;
import com.valnovo.fujinfamily.util.chatmodle.EaseEmojiconMenuBase;
import com.valnovo.fujinfamily.util.chatmodle.SpanBuilder;

class EmojiconMenuListener implements EaseEmojiconMenuBase.EmojiconMenuListener {
  final  ChatForGrouponActivity activity;

  EmojiconMenuListener(ChatForGrouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeleteClicked() {
    activity.primaryMenu.deleteInput();

  }
  @Override
  public void onEmojiconClicked(EaseEmojicon emojicon) {
    // Big-expression emojis are ignored here, and other emojis are inserted only when they carry
    // emoji text.
    if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
    } else {
      if (emojicon.getEmojiText() != null) {
        activity.primaryMenu.insertText(SpanBuilder.buildSpannable(activity, emojicon.getEmojiText()));
      }
    }
  }
}
