package com.zallavia.utils.tools;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * Checks on values read from the server and from inputs.
 */
public class KHDataUtils {

    private KHDataUtils() {
    }

    /**
     * Null is empty; so are a blank string, an empty collection, map or array.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        return false;
    }

    public static boolean isInteger(String s) {
        return s != null && s.matches("^[-+]?\\d+$");
    }

    public static boolean isDouble(String s) {
        return s != null && s.matches("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");
    }

    /**
     * An amount with thousands separators kept to its given decimals ("12345.60" gives
     * "12,345.60"); what is no number comes back as given.
     */
    public static String getAmountValue(String amount) {
        if (!isDouble(amount)) {
            return amount;
        }
        BigDecimal value = new BigDecimal(amount);
        java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0");
        format.setMinimumFractionDigits(Math.max(value.scale(), 0));
        format.setMaximumFractionDigits(Math.max(value.scale(), 0));
        return format.format(value);
    }
}
