/*
 * Gson type token for CardException; its constructor takes a NoticeDetailFragments but keeps
 * nothing from it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.CardException;
import com.google.gson.reflect.TypeToken;

class CardExceptionTypeToken extends TypeToken<CardException> {
    CardExceptionTypeToken(NoticeDetailFragments noticeDetailFragments) {
      // init nothing
    }
}
