/*
 * A TypeToken subclass that captures LeaveApplyB for Gson; its constructor ignores the
 * NoticeDetailFragments argument.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.google.gson.reflect.TypeToken;

class LeaveApplyBType extends TypeToken<LeaveApplyB>{
	LeaveApplyBType(NoticeDetailFragments fragments) {}
}
