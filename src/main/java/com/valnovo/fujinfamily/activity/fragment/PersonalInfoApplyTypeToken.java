/*
 * Gson type token for PersonalInfoApplyB; subclassing TypeToken carries that type for
 * deserialization.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.google.gson.reflect.TypeToken;

class PersonalInfoApplyTypeToken extends TypeToken<PersonalInfoApplyB> {
       PersonalInfoApplyTypeToken(NoticeDetailFragments fragment) {
	}
}
