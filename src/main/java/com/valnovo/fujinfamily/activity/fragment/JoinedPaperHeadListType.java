/*
 * Captures the generic type List<PaperHead> for Gson, so the joined-papers response handler can
 * deserialize paper-head arrays.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.PaperHead;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class JoinedPaperHeadListType extends TypeToken<List<PaperHead>> {
    JoinedPaperHeadListType(JoinedResponseHandler joinedResponseHandler) {

    }
}
