/*
 * Carries the full generic type Map<String, FloatAdvertShowInfo> for Gson, which plain Map.class
 * cannot express.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.pubModel.bean.FloatAdvertShowInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FloatAdvertMapTypeToken3 extends TypeToken<Map<String, FloatAdvertShowInfo>> {
    FloatAdvertMapTypeToken3(MainActivity activity) {
    }
}
