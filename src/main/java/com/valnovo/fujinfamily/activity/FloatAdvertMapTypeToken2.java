/*
 * Type token that lets Gson read JSON into a Map of String keys to FloatAdvertShowInfo values.
 */
package com.valnovo.fujinfamily.activity;

import com.valnovo.fujinfamily.pubModel.bean.FloatAdvertShowInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FloatAdvertMapTypeToken2 extends TypeToken<Map<String, FloatAdvertShowInfo>> {
    FloatAdvertMapTypeToken2(MainActivity activity) {
    }
}
