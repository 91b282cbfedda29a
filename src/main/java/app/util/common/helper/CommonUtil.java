package app.util.common.helper;

import android.widget.TextView;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.Urls;

/**
 * App helpers outlined from the shop screen. Unlike com.valnovo.fujinfamily.util.CommonUtil,
 * concat here starts a builder that the caller keeps appending to.
 */
public class CommonUtil {

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String appendUrl(Urls base, StringBuilder builder, String path) {
        return com.valnovo.fujinfamily.util.CommonUtil.appendUrl(base, builder, path);
    }

    public static StringBuilder builderOf(String text) {
        return com.valnovo.fujinfamily.util.CommonUtil.builderOf(text);
    }

    public static Gson gsonWithDateFormat(String datePattern) {
        return com.valnovo.fujinfamily.util.CommonUtil.createGson(datePattern);
    }

    public static boolean textContains(TextView view, String text) {
        return com.valnovo.fujinfamily.util.CommonUtil.textContains(view, text);
    }
}
