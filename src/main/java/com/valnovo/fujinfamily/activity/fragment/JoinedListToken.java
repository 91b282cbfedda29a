/*
 * Captures the generic type List<PaperHead> so Gson can deserialize the joined array.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.PaperHead;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class JoinedListToken extends TypeToken<List<PaperHead>>{
}
