package base.app.android.util;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;

/**
 * App helpers outlined from the wares screen.
 */
public class StringHelper {

    public static String baseUrlOf(Urls base, StringBuilder builder, String path) {
        return CommonUtil.appendUrl(base, builder, path);
    }

    public static StringBuilder builderOf(String first, String second) {
        return CommonUtil.builderWith(first, second);
    }

    public static StringBuilder putUrlExtra(Urls base, StringBuilder builder, String path, Intent intent, String key) {
        return CommonUtil.buildUrl(base, builder, path, intent, key);
    }

    public static Uri uriOf(String scheme, String value) {
        return CommonUtil.parseUri(scheme, value);
    }

    public static Gson gsonWithDateFormat(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }

    public static HashMap mapOf(String key, Object value) {
        return CommonUtil.mapOf(key, value);
    }

    public static HashMap mapOfTwo(String key1, Object value1, String key2, Object value2) {
        return CommonUtil.mapOf(key1, value1, key2, value2);
    }
}
