/*
 * Captures the generic type Map<String, FloatAdvertShowInfo> so Gson can deserialize JSON into
 * that map.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.pubModel.bean.FloatAdvertShowInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FloatAdvertMapTypeToken extends TypeToken<Map<String, FloatAdvertShowInfo>> {
    FloatAdvertMapTypeToken(MainActivity activity) {
    }
}
