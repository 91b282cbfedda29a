package helper.common.util.gson;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Gson factory outlined from the app's callbacks.
 */
public class GsonUtil {

    public static Gson createGson(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }
}
