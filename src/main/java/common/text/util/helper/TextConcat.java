package common.text.util.helper;

import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Text helper outlined from the app's adapters.
 */
public class TextConcat {

    public static String concat(String first, String second) {
        return CommonUtil.concat(first, second);
    }
}
