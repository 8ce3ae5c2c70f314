/*
 * Maps charging-gun status codes, station figures and pile types to display text, drawables and
 * colours, and finds the price for the current time of day. Status codes here are 0 to 5, 9 and
 * 14, as the method comments list. The switch-based lookups need a non-null code, while the
 * equals-based predicates return false for null. The formatters are shared static fields, and
 * every method is static.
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

public class PileConstants {


    public static final String USER_ANONYMITY = "anonymity_develop";

    public static final int MULTI_ITEM_STATION = 1;
    public static final int MULTI_ITEM_DEVICE = 2;

    public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0");
    public static DecimalFormat DECIMAL_FORMAT_POINT1 = new DecimalFormat("0.0");
    public static DecimalFormat DECIMAL_FORMAT_POINT2 = new DecimalFormat("0.00");

    public static final String FIND_PILE_SWIPE_IMG = "findPileSwipeImg";

    /**
     * Only "1" means DC. Anything else, null included, is named AC.
     */
    public static boolean isDc(String type) {
        return "1".equals(type);
    }

    public static String getDeviceTypeName(String type) {
        return isDc(type) ? "直流" : "交流";
    }

    public static String getDistanceDes(Station item) {
        // Formats to one decimal place, so a distance of 12.34 gives "12.3km".
        return DECIMAL_FORMAT_POINT1.format(item.getDistance()) + "km";
    }

    public static String getQuickDes(Station item) {
        return "直流桩 " + item.getDcOnlineNum() + "/" + item.getDcNum();
    }

    public static String getSlowDes(Station item) {
        return "交流桩 " + item.getAcOnlineNum() + "/" + item.getAcNum();
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     */
    public static int getGunStatusDrawable(String status) {
        // Code 14 reuses the ordered icon, and codes 3 and 9 share the fault icon. Unknown codes
        // fall back to the free icon.
        switch (status) {
            case "0":
                return R.drawable.icon_gun_free;
            case "1":
                return R.drawable.icon_gun_connected;
            case "2":
                return R.drawable.icon_gun_charge;
            case "4":
                return R.drawable.icon_gun_ordered;
            case "5":
                return R.drawable.icon_gun_offline;
            case "14":
                return R.drawable.icon_gun_ordered;
            case "3":
            case "9":
                return R.drawable.icon_gun_fault;
        }
        return R.drawable.icon_gun_free;
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     */
    public static String getGunStatusString(String status) {
        // Unknown codes give an empty string rather than a label.
        switch (status) {
            case "0":
                return "空闲";
            case "1":
                return "已连接";
            case "2":
                return "充电中";
            case "4":
                return "已预约";
            case "5":
                return "离线";
            case "14":
                return "等待枪归位";
            case "9":
                return "挂起";
            case "3":
                return "故障";
        }
        return "";
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     */
    public static int getGunStatusColor(String status) {
        // Uses the same grouping as getGunStatusDrawable, with the free colour as the fallback.
        switch (status) {
            case "0":
                return R.color.gun_free;
            case "1":
                return R.color.gun_connected;
            case "2":
                return R.color.gun_charge;
            case "4":
                return R.color.gun_ordered;
            case "5":
                return R.color.gun_offline;
            case "14":
                return R.color.gun_ordered;
            case "3":
            case "9":
                return R.color.gun_fault;
        }
        return R.color.gun_free;
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     * 是否可以进行选桩等操作
     */
    public static boolean isEnableSelectGun(String status) {
        // Only free (0) and connected (1) allow selecting a gun. Charging (2) and reserved (4) are
        // excluded.
        return "0".equals(status)
                || "1".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     * 是否可以开始充电
     */
    public static boolean isEnableCharging(String status) {
        return "1".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     * 是否故障
     */
    public static boolean isFault(String status) {
        return "3".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     * 是否可以结束充电
     */
    public static boolean isCharging(String status) {
        return "2".equals(status);
    }

    /**
     * 设备状态： 0 空闲 1 已连接 2 充电中 3 故障 4 已预约 5 离线 9 挂起 14 等待枪归位
     * 是否可以取消预约
     */
    public static boolean isOrdering(String status) {
        // In this code table a reservation is code 4, not 6.
        return "4".equals(status);
    }

    public static String getGunTag(String tag) {
        try {
            // The 1-based tag becomes an index into Constants.GUN_NO, so "2" reads GUN_NO[1]. A
            // parse failure, a null tag or an out-of-range index is swallowed and yields the empty
            // string.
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
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            DecimalFormat df = new DecimalFormat("0.0000");
            // Round-tripping the current time through HH:mm puts it on the same epoch day as the
            // parsed bounds and drops the seconds, so only the time of day is compared.
            String temp = sdf.format(new Date(System.currentTimeMillis()));
            Date time = sdf.parse(temp);
            if (item != null) {
                Set<String> stringSet = item.keySet();
                Iterator<String> iterator = stringSet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys must have the form HH:mm~HH:mm. A key without "~" makes arr[1] throw an
                    // exception that the ParseException handler does not catch.
                    String[] arr = key.split("~");
                    Date time1 = sdf.parse(arr[0]);
                    Date time2 = sdf.parse(arr[1]);
                    // The start bound is inclusive and the end bound exclusive. A range whose start
                    // is after its end (crossing midnight, e.g. "22:00~06:00") wraps past midnight.
                    if ((!time.before(time1) && time.before(time2))
                            || (time1.after(time2) && (!time.before(time1) || time.before(time2)))) {
                        // Worked example for the wrap branch with "22:00~06:00": at 23:30, time1
                        // is after time2 and 23:30 is not before 22:00, so it matches. At 05:00 it
                        // matches through time.before(time2), and at 07:00 neither holds. An end
                        // of "00:00", as in "08:00~00:00", also takes this branch and matches from
                        // 08:00 on.
                        String price;
                        try {
                            // Prices are shown with four decimals, so "0.8" becomes "0.8000". A
                            // non-numeric value passes through unchanged.
                            price = df.format(Double.parseDouble(item.get(key)));
                        } catch (NumberFormatException nl) {
                            price = item.get(key);
                        }
                        // The first matching key in map order wins, so overlapping ranges resolve
                        // to the earlier entry.
                        return new Item("充电价格 (" + key + ")", price + " 元/度");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null means the map was null, no range covers the current time, or a bound failed to
        // parse.
        return null;
    }

    public static int getPileDrawable(String type) {
             // Types "0" to "16" each pick their numbered pile drawable, and any other string uses
             // icon_plie_a. A null type throws NullPointerException from the switch.
             switch (type) {
                  case "0":
                      return R.drawable.rechargepile0;
                  case "1":
                      return R.drawable.rechargepile1;
                  case "2":
                      return R.drawable.rechargepile2;
                  case "3":
                      return R.drawable.rechargepile3;
                  case "4":
                      return R.drawable.rechargepile4;
                  case "5":
                      return R.drawable.rechargepile5;
                  case "6":
                      return R.drawable.rechargepile6;
                  case "7":
                      return R.drawable.rechargepile7;
                  case "8":
                      return R.drawable.rechargepile8;
                  case "9":
                      return R.drawable.rechargepile9;
                  case "10":
                      return R.drawable.rechargepile10;
                  case "11":
                      return R.drawable.rechargepile11;
                  case "12":
                      return R.drawable.rechargepile12;
                  case "13":
                      return R.drawable.rechargepile13;
                  case "14":
                      return R.drawable.rechargepile14;
                  case "15":
                      return R.drawable.rechargepile15;
                  case "16":
                      return R.drawable.rechargepile16;
                  default:
                      return R.drawable.icon_plie_a;
              }
          }

}
