/*
 * Gson type token for HrJobRecruit, used to recover the generic type for deserialization.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HrJobRecruit;
import com.google.gson.reflect.TypeToken;

class HrJobRecruitTypeToken extends TypeToken<HrJobRecruit> {

    HrJobRecruitTypeToken(NoticeDetailFragments fragments) { }
}
