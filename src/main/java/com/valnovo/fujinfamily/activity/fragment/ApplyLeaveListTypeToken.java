/*
 * Gson type token that keeps the generic type List<LeaveApplyB> for deserialisation; the
 * constructor ignores its fragment argument.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ApplyLeaveListTypeToken extends TypeToken<List<LeaveApplyB>> {
    ApplyLeaveListTypeToken(ApplyLeaveFragment fragment) {}
}
