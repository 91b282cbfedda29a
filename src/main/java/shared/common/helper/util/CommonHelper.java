package shared.common.helper.util;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * App helpers outlined from the attendance, download and employee callbacks.
 */
public class CommonHelper {

    public static Gson createGson(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }

    public static String join(String first, String second, String third) {
        return CommonUtil.concat(first, second, third);
    }

    public static void showErrorDialog(AlertDialog.Builder builder, String message) {
        CommonUtil.showErrorDialog(builder, message);
    }
}
