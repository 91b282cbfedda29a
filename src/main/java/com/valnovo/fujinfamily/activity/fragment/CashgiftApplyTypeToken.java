/*
 * Gson TypeToken that captures the CashgiftApplyB type so JSON can be parsed into it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.google.gson.reflect.TypeToken;

class CashgiftApplyTypeToken extends TypeToken<CashgiftApplyB> {
    CashgiftApplyTypeToken(NoticeDetailFragments fragment) {
    }
}
