package app.shared.helper.json;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Gson factory outlined from the shop and address screens.
 */
public class JsonHelper {

    public static Gson createGson(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }
}
