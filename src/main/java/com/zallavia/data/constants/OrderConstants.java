/*
 * Turns order status codes, sent as digit strings, into yes/no checks and display text. Each check
 * calls equals on the literal, so a null status gives false instead of throwing.
 * getOrderStatusString looks its text up in string resources through the APP instance.
 */
package com.zallavia.data.constants;

import com.zallavia.data.R;
import com.zallavia.library.common.APP;

public class OrderConstants {
    //0（已确认）  ==>  "已结算"
    public static boolean isSettled(String orderStatus) {
        return "0".equals(orderStatus);
    }

    //1(充电中)   ==>  "充电中"
    public static boolean isCharging(String orderStatus) {
        return "1".equals(orderStatus);
    }

    //2（异常）   ==>  "异常"
    public static boolean isAbnormal(String orderStatus) {
        return "2".equals(orderStatus);
    }

    //3（下发）   ==>  "下发"
    public static boolean isIssuing(String orderStatus) {
        return "3".equals(orderStatus);
    }

    //4（预约单）  ==>  "预约单"
    public static boolean isReserved(String orderStatus) {
        return "4".equals(orderStatus);
    }

    //5（结束成功）  ==>  "结束成功"
    public static boolean isEndSuccess(String orderStatus) {
        return "5".equals(orderStatus);
    }

    //6（结束失败）  ==>  "结束失败"
    public static boolean isEndFailed(String orderStatus) {
        return "6".equals(orderStatus);
    }

    //8（已上报）   ==>  "已上报"
    public static boolean isReported(String orderStatus) {
        return "8".equals(orderStatus);
    }

    //9（停止中）  ==>  "停止中"
    public static boolean isStoping(String orderStatus) {
        return "9".equals(orderStatus);
    }

    /**
     * 根据订单状态字段，返回文案
     *
     * @param status status
     * @return String
     */
    public static String getOrderStatusString(String status) {
        // A null status returns empty text here, because switching on a null String would throw
        // NullPointerException.
        if (status == null) {
            return "";
        }
        // Matching is exact: codes 0, 4 and 9 and any unlisted code such as 6 or 7 all give the
        // close_an_account text, 5 gives uploading and 8 gives had_repair.
        switch (status) {
            //0（已确认）  ==>  "已结算"
            case "0":
                return APP.getInstance().getString(R.string.close_an_account);
            //1(充电中)   ==>  "充电中"
            case "1":
                return APP.getInstance().getString(R.string.charging);
            //2（异常）   ==>  "异常"
            case "2":
                return APP.getInstance().getString(R.string.abnormal);
            //3（下发）   ==>  "下发"
            case "3":
                return APP.getInstance().getString(R.string.Issuing);
            //4（预约单）
            case "4":
                return APP.getInstance().getString(R.string.close_an_account);
            //5（结束成功）
            case "5":
                return APP.getInstance().getString(R.string.uploading);
            //8（已上报）   ==>  "已上报"
            case "8":
                return APP.getInstance().getString(R.string.had_repair);
            //9（停止中）
            case "9":
                return APP.getInstance().getString(R.string.close_an_account);
            // Empty strings and padded codes such as " 1" also land here.
            default:
                return APP.getInstance().getString(R.string.close_an_account);
        }
    }
}
