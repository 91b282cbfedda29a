package outline.shared.string.helper;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Path helpers outlined from the app's update download.
 */
public class StringOutlines {

    public static StringBuilder appendDownloadDir(StringBuilder builder) {
        return CommonUtil.appendBaseDir(builder);
    }

    public static String concat(String first, String second) {
        return CommonUtil.concat(first, second);
    }
}
