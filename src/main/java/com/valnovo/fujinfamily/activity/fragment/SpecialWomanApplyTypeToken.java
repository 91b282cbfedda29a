/*
 * A Gson TypeToken subclass for SpecialWomanApplyB; the constructor ignores its argument.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.google.gson.reflect.TypeToken;

class SpecialWomanApplyTypeToken extends TypeToken<SpecialWomanApplyB> {
    SpecialWomanApplyTypeToken(NoticeDetailFragments noticeDetailFragments) {}
}
