package shared.helper.text.format;

import android.widget.TextView;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * App helpers outlined from the coupon and ware adapters.
 */
public class SharedHelpers {

    public static String appendUrl(Urls base, StringBuilder builder, String path) {
        return CommonUtil.appendUrl(base, builder, path);
    }

    public static Gson gsonWithDateFormat(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }

    public static void setJoinedText(String first, String second, TextView view) {
        CommonUtil.setPrefixedText(first, second, view);
    }
}
