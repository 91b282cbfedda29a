/*
 * Rounds a number to a given count of decimal places, returning an Integer for whole values and a
 * Float parsed from DecimalFormat output otherwise.
 */
package com.valnovo.fujinfamily.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @Title: NumberFormat
 * @Description: 数据格式化
 */
public class NumberFormat {
    private static final String TAG = "com.valnovo.fujinfamily.util.NumberFormat";

    /**
     * @param num
     * @return
     * @Method: isFloat
     * @Description: 判断是否为浮点数
     */
    public static boolean isFloat(float num) {
        // True when the fractional part is nonzero in either direction; NaN gives false because
        // every comparison with NaN fails.
        return (num - (int) num > 0)
                || (num - (int) num < 0);
    }

    /**
     * @param num
     * @param size
     * @return
     * @Method: Format
     * @Description: 对数据格式化
     */
    public static Number Format(Number num, int size) {
        Number iNum;
        if (num == null) {
            Log.e(TAG, "格式化數據不存在");
            // A null input yields Integer 0 rather than null.
            return 0;
        }
        // The check runs on the float value, so a double such as 2.0000000001 becomes 2.0f and is
        // returned as an int.
        if (!isFloat(num.floatValue())) {
            return num.intValue();
        }
        if (size == 0) {
            return num.intValue();
        }
        if (size < 0) {
            // A negative digit count is treated as its absolute value.
            size = Math.abs(size);
        }
        StringBuffer sbf = new StringBuffer("#0.");
        for (int i = 0; i < size; i++) {
            sbf.append("0");
        }
        // Locale.US forces "." as the decimal separator so Float.parseFloat can read the text
        // back, and DecimalFormat's default HALF_EVEN rounding applies. For example, Format(1.303,
        // 2) builds the pattern "#0.00", formats "1.30" and returns 1.3f.
        DecimalFormat nf = new DecimalFormat(sbf.toString(), new DecimalFormatSymbols(Locale.US));
        String str = nf.format(num.floatValue());
        iNum = Float.parseFloat(str);
        return iNum;
    }

    public static void main(String[] args) {
        System.out.print(Format(1.303, 2));
    }
}
