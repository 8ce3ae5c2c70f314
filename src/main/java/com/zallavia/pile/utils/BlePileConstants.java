/*
 * Maps charging-gun status codes and station data to display text, drawables and colours, and
 * picks the price entry whose time range holds the current clock time. Status codes are the
 * strings 0 to 6 listed in the method comments. The equals-based predicates return false for a
 * null code, while the switch-based lookups need a non-null code. Every method is static, and the
 * only shared state is the DecimalFormat fields.
 */
package com.zallavia.pile.utils;

import com.google.gson.internal.LinkedTreeMap;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.common.Constants;
import com.zallavia.pile.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class BlePileConstants {


    public static final String USER_ANONYMITY = "anonymity_develop";

    public static final int MULTI_ITEM_STATION = 1;
    public static final int MULTI_ITEM_DEVICE = 2;

    /**
     * These formatters are shared and public. getDistanceDes uses DECIMAL_FORMAT_POINT1, so a
     * distance of 3.46 becomes "3.5km".
     */
    public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0");
    public static DecimalFormat DECIMAL_FORMAT_POINT1 = new DecimalFormat("0.0");
    public static DecimalFormat DECIMAL_FORMAT_POINT2 = new DecimalFormat("0.00");

    public static final String FIND_PILE_SWIPE_IMG = "findPileSwipeImg";

    /**
     * Only the exact string "1" counts as DC. getDeviceTypeName treats any other value, null
     * included, as AC.
     */
    public static boolean isDc(String type) {
        return "1".equals(type);
    }

    public static String getDeviceTypeName(String type) {
        return isDc(type) ? "直流" : "交流";
    }

    public static String getDistanceDes(Station item) {
        return DECIMAL_FORMAT_POINT1.format(item.getDistance()) + "km";
    }

    public static String getQuickDes(Station item) {
        return "直流桩 " + item.getDcOnlineNum() + "/" + item.getDcNum();
    }

    public static String getSlowDes(Station item) {
        return "交流桩 " + item.getAcOnlineNum() + "/" + item.getAcNum();
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 充电完成 4 故障 5 排队中 6 已预约
     */
    public static int getGunStatusDrawable(String status) {
        // Switching on a String throws NullPointerException for a null status. Code 3 and any
        // unknown code fall back to the free icon.
        switch (status) {
            case "0":
                return R.drawable.icon_gun_free;
            case "1":
                return R.drawable.icon_gun_connected;
            case "2":
                return R.drawable.icon_gun_charge;
            case "3":
                return R.drawable.icon_gun_free;
            case "4":
                return R.drawable.icon_gun_fault;
            case "5":
                return R.drawable.icon_gun_offline;
            case "6":
                return R.drawable.icon_gun_ordered;

        }
        return R.drawable.icon_gun_free;
    }

    public static String getGunStatusString(String status) {
        switch (status) {
            case "0":
                return "空闲";
            case "1":
                return "已连接";
            case "2":
                return "充电中";
            case "3":
                return "充电完成";
            case "4":
                return "故障";
            case "5":
                return "排队中";
            case "6":
                return "已预约";

        }
        return "";
    }

    public static int getGunStatusColor(String status) {
        switch (status) {
            case "0":
                return R.color.gun_free;
            case "1":
                return R.color.gun_connected;
            case "2":
                return R.color.gun_charge;
            case "3":
                return R.color.gun_free;
            case "4":
                return R.color.gun_fault;
            case "5":
                return R.color.gun_offline;
            case "6":
                return R.color.gun_ordered;

        }
        return R.color.gun_free;
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 充电完成 4 故障 5 排队中 6 已预约
     * 是否可以进行选桩等操作
     */
    public static boolean isEnableSelectGun(String status) {
        // Codes 0, 1, 2 and 6 allow selection. Codes 3, 4 and 5, unknown codes and null do not.
        return "0".equals(status)
                || "1".equals(status)
                || "2".equals(status)
                || "6".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 充电完成 4 故障 5 排队中 6 已预约
     * 是否可以开始充电
     */
    public static boolean isEnableCharging(String status) {
        return "1".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 充电完成 4 故障 5 排队中 6 已预约
     * 是否可以结束充电
     */
    public static boolean isCharging(String status) {
        return "2".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 充电完成 4 故障 5 排队中 6 已预约
     * 是否可以取消预约
     */
    public static boolean isOrdering(String status) {
        return "6".equals(status);
    }

    public static String getGunTag(String tag) {
        try {
            // Tags are 1-based, so "1" reads GUN_NO[0]. A non-numeric, null or out-of-range tag
            // throws inside the try and ends in the empty string.
            return Constants.GUN_NO[Integer.valueOf(tag) - 1];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取充电价格
     */
    public static Item getPriceTime(LinkedTreeMap<String, String> item) {
        try {
            // Formatting the current time as HH:mm and parsing it back drops the date and seconds.
            // The result then lies on the same epoch day as the parsed range bounds, so the two
            // can be compared directly.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            DecimalFormat df = new DecimalFormat("0.0000");
            String temp = sdf.format(new Date(System.currentTimeMillis()));
            Date time = sdf.parse(temp);
            if (item != null) {
                Set<String> stringSet = item.keySet();
                Iterator<String> iterator = stringSet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each key must have the form HH:mm~HH:mm. A key without "~" leaves arr with
                    // one element, and reading arr[1] throws an exception that the ParseException
                    // handler does not catch.
                    String[] arr = key.split("~");
                    Date time1 = sdf.parse(arr[0]);
                    Date time2 = sdf.parse(arr[1]);
                    // The start is inclusive and the end exclusive, so exactly 08:00 matches a range
                    // starting at 08:00. An end of "00:00" means midnight, so any time from the start
                    // matches.
                    if (!time.before(time1) && time.before(time2)
                            || (!time.before(time1) && arr[1].equals("00:00"))) {
                        // Worked example at 09:15: the key "08:00~12:00" matches through the first
                        // clause. The key "22:00~00:00" matches only from 22:00 on, through the
                        // second clause.
                        String price;
                        try {
                            // The price is shown with four decimals, so "1.2" becomes "1.2000". A
                            // non-numeric value is shown exactly as given.
                            price = df.format(Double.parseDouble(item.get(key)));
                        } catch (NumberFormatException nl) {
                            price = item.get(key);
                        }
                        // Keys are scanned in map order and the first matching range wins, so
                        // overlapping ranges resolve to the earlier key.
                        return new Item("充电价格 (" + key + ")", price + "元/度");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null for a null map, when no range matches, or when a bound fails to parse.
        return null;
    }

    /**
     * 获取当前价格
     */
    public static Item getNowPriceTime(LinkedTreeMap<String, String> item) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            DecimalFormat df = new DecimalFormat("0.0000");
            String temp = sdf.format(new Date(System.currentTimeMillis()));
            Date time = sdf.parse(temp);
            if (item != null) {
                Set<String> stringSet = item.keySet();
                Iterator<String> iterator = stringSet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String[] arr = key.split("~");
                    Date time1 = sdf.parse(arr[0]);
                    // An end of "00:00" is rewritten to 23:59 in the array only, so the key
                    // returned below keeps its original text.
                    if (arr[1].equals("00:00"))
                        arr[1] = "23:59";
                    Date time2 = sdf.parse(arr[1]);
                    // The end bound is moved later by Constants.MILLISECOND milliseconds before
                    // the exclusive comparison.
                    time2.setTime(time2.getTime() + Constants.MILLISECOND);
                    if ((!time.before(time1) && time.before(time2))// 普通如15:00~16:30
                            || (!time.before(time1) && arr[1].equals("00:00"))) {
                        String price;
                        try {
                            price = df.format(Double.parseDouble(item.get(key)));
                        } catch (NumberFormatException nl) {
                            price = item.get(key);
                        }
                        // Unlike getPriceTime, this returns the raw key and the formatted number,
                        // with no label or unit.
                        return new Item(key, price);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
