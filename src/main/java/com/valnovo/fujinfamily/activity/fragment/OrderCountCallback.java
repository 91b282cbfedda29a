/*
 * Handles the response of the order-count request that OrderCountLoader starts. It reads the
 * unread message total and three count tables, which are nested as JSON text. It pushes each value
 * into PersonFragment's badge and count views and then broadcasts the unread total. A failed
 * request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class OrderCountCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
  final OrderCountLoader loader;

  OrderCountCallback(OrderCountLoader loader) {
    this.loader = loader;
  }

  @Override
  public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
    if (isSuccess) {
      // The top-level object holds unreadedMsgNum plus three fields whose values are themselves
      // JSON text, so each of those is parsed a second time below.
      JSONObject jresult = JSON.parseObject(result);
      int unreadedMsgNum = jresult.getInteger("unreadedMsgNum");
      // A negative count skips the header badge. Zero still reaches updateUnreadBadge, which hides
      // the badge.
      if (unreadedMsgNum >= 0) {
        loader.fragment.updateUnreadBadge(unreadedMsgNum, true);
      }

      JSONObject orderNumStr = JSON.parseObject(jresult.getString("orderNumStr"));
      JSONObject bonusOrderNumStr = JSON.parseObject(jresult.getString("bonusOrderNumStr"));
      JSONObject groupOrderNumStr = JSON.parseObject(jresult.getString("groupOrderNumStr"));
      // Each table is optional, and a table that parses to null leaves its views as they were. The
      // bonus and group tables hold their single total under the key "0".
      if (bonusOrderNumStr != null) {
        int num = bonusOrderNumStr.getInteger("0");
        loader.fragment.setCountText(loader.fragment.duobaoMsgNumber, num);
      }
      if (groupOrderNumStr != null) {
        int num = groupOrderNumStr.getInteger("0");
        loader.fragment.setCountText(loader.fragment.tuangouMsgNumber, num);
      }

      if (orderNumStr != null) {
        // The server keys map to views out of order: "1" to fukuan, "2-1" to fahuo, "2-2" to
        // shiyong, "3" to shouhuo, "4" to pingjia and "6" to tuikuan.
        int orderType1 = orderNumStr.getInteger("1");
        int orderType2 = orderNumStr.getInteger("2-1");
        int orderType2_2 = orderNumStr.getInteger("2-2");
        int orderType3 = orderNumStr.getInteger("3");
        int orderType4 = orderNumStr.getInteger("4");
        int orderType6 = orderNumStr.getInteger("6");
        loader.fragment.setCountText(loader.fragment.fukuanMsgNumber, orderType1);
        loader.fragment.setCountText(loader.fragment.shiyongMsgNumber, orderType2_2);
        loader.fragment.setCountText(loader.fragment.pingjiaMsgNumber, orderType4);
        loader.fragment.setCountText(loader.fragment.tuikuanMsgNumber, orderType6);
        loader.fragment.setCountText(loader.fragment.shouhuoMsgNumber, orderType3);
        loader.fragment.setCountText(loader.fragment.fahuoMsgNumber, orderType2);
      }

      // Listeners on this action receive the unread total. clearNotificationBadges sends the same
      // action with 0 on logout.
      Intent it = new Intent();
      it.putExtra("totalCountNotice", unreadedMsgNum);
      it.setAction("fjzjnoticecount");
      loader.fragment.context.sendBroadcast(it);
    }
  }
}
