/*
 * Gson type token for reading an HrJobRecommend; the fragment passed to the constructor is not
 * stored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.google.gson.reflect.TypeToken;

class HrJobRecommendTypeToken extends TypeToken<HrJobRecommend> {
    HrJobRecommendTypeToken(NoticeDetailFragments fragment) {

    }
}
