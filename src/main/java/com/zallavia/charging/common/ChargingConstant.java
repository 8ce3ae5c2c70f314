/*
 * Holds shared constants for the charging screens: a list page size of 15, number formatters for
 * zero to three decimal places, and a one-second refresh delay.
 */
package com.zallavia.charging.common;

import java.text.DecimalFormat;

public class ChargingConstant {

    /** 分页数量 */
    public static final int PAGE_SIZE = 15;

    // 整型
    public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0");
    // 单浮点型 - 点后一位
    public static DecimalFormat DECIMAL_FORMAT_POINT1 = new DecimalFormat("0.0");
    // 双浮点型 - 点后两位
    public static DecimalFormat DECIMAL_FORMAT_POINT2 = new DecimalFormat("0.00");
    // 三浮点型 - 点后三位
    public static DecimalFormat DECIMAL_FORMAT_POINT3 = new DecimalFormat("0.000");

    /** 刷新时间  毫秒 */
    public static final int REFRESH_DELAY = 1_000;


}
