/*
 * Gson type token for a List of ExpressInfo; the owner argument is accepted but not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.ExpressInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExpressInfoListToken extends TypeToken<List<ExpressInfo>> {

    ExpressInfoListToken(ExpressInfoFragment owner) {
    }
}
