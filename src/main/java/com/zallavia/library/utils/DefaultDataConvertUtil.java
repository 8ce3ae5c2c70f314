package com.zallavia.library.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class DefaultDataConvertUtil {

    /**
     * 自定义格式化
     *
     * @param data     数据
     * @param newScale 保留小数位
     * @param isCeil   是否四舍五入，否则直接截断
     */
    public static String format(double data, int newScale, boolean isCeil) {
        // When newScale is below 1 the result is an integer. Truncation goes toward zero, and a
        // value outside the int range is clamped, for example 1e10 becomes 2147483647.
        if (newScale < 1) {
            if (isCeil) {
                data = Math.round(data);
            }
            return String.valueOf((int) data);
        } else {
            // BigDecimal.valueOf uses the shortest decimal string, so format(2.675, 2, true) gives
            // "2.68".
            return BigDecimal.valueOf(data).setScale(newScale, isCeil ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN).toString();
        }
    }

    public static String formatValueStr(String value, int newScale, boolean isCut, String defaultV) {
        if (TextUtils.isEmpty(value)) {
            return defaultV;
        }
        // isDigitsOnly is true for the empty string, but emptiness is handled just above. Long
        // digit strings are parsed as BigDecimal and converted to double.
        if (TextUtils.isDigitsOnly(value)) {
            return formatValueStr(new BigDecimal(value).doubleValue(), newScale, isCut, defaultV);
        } else {
            // Allows an optional sign and a number with at least one digit and at most one
            // decimal point.
            boolean result = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$").matcher(value).matches();
            if (result) {
                return formatValueStr(Double.parseDouble(value), newScale, isCut, defaultV);
            } else {
                return defaultV;
            }
        }
    }

    public static String formatValueStr(int value, int newScale, boolean isCut, String defaultV) {

        return formatValueStr(value * 1.0, newScale, isCut, defaultV);
    }

    public static String formatValueStr(double value, int newScale, boolean isCut, String defaultV) {
        // Negative values always produce defaultV.
        if (value < 0) {
            return defaultV;
        }
        return format(value, newScale, isCut);
    }
}
