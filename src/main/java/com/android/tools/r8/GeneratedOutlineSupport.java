package com.android.tools.r8;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * The app's own code that R8 outlined from the library record screens (not a library class).
 */
public class GeneratedOutlineSupport {

    public static StringBuilder B(String text) {
        return CommonUtil.newBuilder(text);
    }

    public static void f0(StringBuilder builder) {
        CommonUtil.appendBaseDir(builder);
    }

    public static void j0(StringBuilder builder, String first, String second, String third, String fourth) {
        CommonUtil.appendAll(builder, first, second, third, fourth);
    }

    public static String d(int number, String text) {
        return CommonUtil.concat(number, text);
    }

    public static void L(AlertDialog.Builder builder, String message) {
        CommonUtil.showMessage(builder, message);
    }

    public static Gson s0(String datePattern) {
        return CommonUtil.createGson(datePattern);
    }
}
