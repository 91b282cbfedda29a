/*
 * Gson type token for DebitCardApplyB; the constructor does not use its fragment argument.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.google.gson.reflect.TypeToken;

class DebitCardApplyTypeToken extends TypeToken<DebitCardApplyB> {
    DebitCardApplyTypeToken(NoticeDetailFragments fragment) {}
}
