/*
 * Turns input-bar events into actions on ChatForGrouponActivity. Recorded voice files are
 * uploaded, typed text becomes a ZlwChat sent through sendChat, and focus or toggle events show or
 * hide the activity's menus.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.chatmodle.EaseChatPrimaryMenuBase;
import com.valnovo.fujinfamily.util.chatmodle.VoicePlayer;

import java.io.File;

class ChatMenuListener implements EaseChatPrimaryMenuBase.PrimaryMenuListener {
  final ChatForGrouponActivity activity;

  ChatMenuListener(ChatForGrouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onVoiceRecorded(float seconds, File file, VoicePlayer player) {
    activity.voicePlayer = player;
    File[] vfile = new File[1];
    vfile[0] = file;
    // Adding 0.5 before rounding rounds partial seconds up and puts whole seconds one higher. For
    // example, 2.3 s gives round(2.8) = 3, and 2.0 s gives round(2.5) = 3.
    int len = (int) Math.round(seconds + 0.5);
    activity.uploadFiles(vfile, "voice", len);
    return false;
  }

  @Override
  public void onSendMessage(String content) {
    // The group id is copied from the first loaded chat. With no loaded chats it stays null, and
    // the message goes to senderNo in both cases.
    if (activity.chats != null && activity.chats.size() > 0) {
      ZlwChat chat = new ZlwChat();
      chat.setMsgContent(content);
      chat.setMsgType("A");
      chat.setIsRead("N");
      chat.setChatGroupId(activity.chats.get(0).getChatGroupId());
      chat.setReceiverUserNo(activity.senderNo);
      activity.sendChat(chat);
    } else {

      ZlwChat chat = new ZlwChat();
      chat.setMsgContent(content);
      chat.setMsgType("A");
      chat.setIsRead("N");
      chat.setChatGroupId(null);
      chat.setReceiverUserNo(activity.senderNo);
      activity.sendChat(chat);
    }
  }

  @Override
  public void onSelectionChanged(int start) {
    activity.hideMenus();
  }

  @Override
  public void onEditTextClicked() {
    activity.hideMenus();
  }

  @Override
  public void onToggleExtendClicked() {
    activity.toggleExtendMenu();
  }

  @Override
  public void onToggleEmojiconClicked() {
    activity.toggleEmojiconMenu();
  }

}
