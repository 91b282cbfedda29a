package shared.outline.text.util;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.view.wheel.WheelView;

import java.util.HashMap;
import java.util.List;

/**
 * App helpers that the minifier outlined out of the date pickers, leave and insurance screens.
 */
public class OutlineHelper {

    public static Gson createGson(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }

    public static StringBuilder newBuilder(String text) {
        return CommonUtil.newBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return CommonUtil.newBuilder(text);
    }

    public static StringBuilder startBuilderWith(String first, String second) {
        return CommonUtil.builderWith(first, second);
    }

    public static StringBuilder prefixBuilder(int number, String text) {
        return CommonUtil.newBuilder(number, text);
    }

    public static StringBuilder intJoin(int number, String text) {
        return CommonUtil.newBuilder(number, text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatStringInt(String text, int number) {
        return text + number;
    }

    public static String concatIntString(int number, String text) {
        return number + text;
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return CommonUtil.appendAndBuild(builder, value, suffix);
    }

    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        CommonUtil.appendAndSetText(builder, value, suffix, view);
    }

    public static void appendWheelValue(WheelView wheel, StringBuilder builder, String separator) {
        CommonUtil.appendWheelValue(wheel, builder, separator);
    }

    public static void appendWithSeparator(WheelView wheel, StringBuilder builder, String separator) {
        CommonUtil.appendWheelValue(wheel, builder, separator);
    }

    public static void applyTextColor(Fragment fragment, int colorRes, TextView view) {
        CommonUtil.setTextColorRes(fragment, colorRes, view);
    }

    public static HashMap singleEntryMap(String key, Object value) {
        return CommonUtil.mapOf(key, value);
    }

    public static HashMap twoEntryMap(String key1, Object value1, String key2, Object value2) {
        return CommonUtil.mapOf(key1, value1, key2, value2);
    }

    public static int addDescAndStep(TableColumnDesc desc, List<String> descriptions, int index, int step) {
        return CommonUtil.addAndAdvance(desc, descriptions, index, step);
    }
}
