/*
 * Turns station and charging-gun codes into display text, drawable ids and color ids, and picks
 * the tariff that applies now from a time-range price map. Gun status arrives as a string code
 * from "0" to "6". The drawable, label and color lookups each switch on it separately and fall
 * back to a default for unknown codes. The two price lookups compare the current minute against
 * "HH:mm~HH:mm" keys; they differ in how an end of "00:00" is handled and in the shape of the
 * returned Item.
 */
package com.zallavia.ble.pile.utils;

import com.google.gson.internal.LinkedTreeMap;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.Item;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.common.Constants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class BlePileConstants {
    public static final int MULTI_ITEM_STATION = 1;
    public static final int MULTI_ITEM_DEVICE = 2;
    public static final String FIND_PILE_SWIPE_IMG = "findPileSwipeImg";

    public static final String USER_ANONYMITY = "anonymity_develop";//匿名开发

    /**
     * Shared formatters with zero, one and two fraction digits. They are public and not final, so
     * any caller can reassign them.
     */
    public static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0");
    public static DecimalFormat DECIMAL_FORMAT_POINT1 = new DecimalFormat("0.0");
    public static DecimalFormat DECIMAL_FORMAT_POINT2 = new DecimalFormat("0.00");

    /**
     * Only "1" counts as DC. Null or any other value makes getDeviceTypeName return the AC label.
     */
    public static boolean isDc(String deviceType) {
        return "1".equals(deviceType);
    }

    public static String getDeviceTypeName(String deviceType) {
        return isDc(deviceType) ? "直流" : "交流";
    }

    /**
     * Uses one fraction digit with DecimalFormat's default half-even rounding, so a distance of
     * 3.46 shows as "3.5km".
     */
    public static String getDistanceDes(Station station) {
        return DECIMAL_FORMAT_POINT1.format(station.getDistance()) + "km";
    }

    /**
     * Shows online over total DC pile counts, e.g. 2 of 5 online gives "直流桩 2/5".
     */
    public static String getQuickDes(Station station) {
        return "直流桩 " + station.getDcOnlineNum() + "/" + station.getDcNum();
    }

    public static String getSlowDes(Station station) {
        return "交流桩 " + station.getAcOnlineNum() + "/" + station.getAcNum();
    }

    /**
     * Maps a status code to an icon. Codes 0 and 3 share the free icon, and any code outside 0 to
     * 6 keeps that default. A null status throws NullPointerException, because switching on a
     * String calls its hashCode.
     */
    public static int getGunStatusDrawable(String gunStatus) {
        int drawableId = R.drawable.icon_gun_free;
        switch (gunStatus) {
            case "0":
                drawableId = R.drawable.icon_gun_free;
                break;
            case "1":
                drawableId = R.drawable.icon_gun_connected;
                break;
            case "2":
                drawableId = R.drawable.icon_gun_charge;
                break;
            case "3":
                drawableId = R.drawable.icon_gun_free;
                break;
            case "4":
                drawableId = R.drawable.icon_gun_fault;
                break;
            case "5":
                drawableId = R.drawable.icon_gun_offline;
                break;
            case "6":
                drawableId = R.drawable.icon_gun_ordered;
                break;
        }
        return drawableId;
    }

    /**
     * Unknown codes return an empty string rather than a fallback label.
     */
    public static String getGunStatusString(String gunStatus) {
        String strGunStatus = "";

        switch (gunStatus) {
            case "0":
                strGunStatus = "空闲";
                break;
            case "1":
                strGunStatus = "已连接";
                break;
            case "2":
                strGunStatus = "充电中";
                break;
            case "3":
                strGunStatus = "充电完成";
                break;
            case "4":
                strGunStatus = "故障";
                break;
            case "5":
                strGunStatus = "排队中";
                break;
            case "6":
                strGunStatus = "已预约";
                break;
        }

        return strGunStatus;
    }

    /**
     * Uses the same code table as getGunStatusDrawable and defaults to the free color.
     */
    public static int getGunStatusColor(String gunStatus) {
        int gunColor = R.color.gun_free;
        switch (gunStatus) {
            case "0":
                gunColor = R.color.gun_free;
                break;
            case "1":
                gunColor = R.color.gun_connected;
                break;
            case "2":
                gunColor = R.color.gun_charge;
                break;
            case "3":
                gunColor = R.color.gun_free;
                break;
            case "4":
                gunColor = R.color.gun_fault;
                break;
            case "5":
                gunColor = R.color.gun_offline;
                break;
            case "6":
                gunColor = R.color.gun_ordered;
                break;
        }
        return gunColor;
    }

    /**
     * A gun can be picked when its status is 0, 1, 2 or 6. Comparing from the literal side makes a
     * null status return false.
     */
    public static boolean isEnableSelectGun(String gunStatus) {
        return "0".equals(gunStatus) || "1".equals(gunStatus) || "2".equals(gunStatus) || "6".equals(gunStatus);
    }

    public static boolean isEnableCharging(String gunStatus) {
        return "1".equals(gunStatus);
    }

    public static boolean isCharging(String gunStatus) {
        return "2".equals(gunStatus);
    }

    public static boolean isOrdering(String gunStatus) {
        return "6".equals(gunStatus);
    }

    /**
     * Converts a 1-based gun number to an index into Constants.GUN_NO, so "1" reads element 0. A
     * non-numeric value, "0", or a number past the end of the array throws inside the try and
     * leaves the empty string.
     */
    public static String getGunTag(String gunNo) {
        String gunTag = "";
        try {
            int index = Integer.valueOf(gunNo) - 1;
            gunTag = Constants.GUN_NO[index];
        } catch (Exception e) {
        }
        return gunTag;
    }

    /**
     * Returns the first entry, in the map's iteration order, whose "HH:mm~HH:mm" key covers the
     * current minute, as a labelled Item with the price per kWh. Returns null for a null map, for
     * no match, or when a time fails to parse.
     */
    public static Item getPriceTime(LinkedTreeMap<String, String> priceTime) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            DecimalFormat priceFormat = new DecimalFormat("0.0000");

            // Formatting now as HH:mm and parsing it back drops the date part. Now, start and end
            // then share the same epoch day, so they compare by hour and minute only.
            String stringDateNow = timeFormat.format(new Date(System.currentTimeMillis()));
            Date dateNow = timeFormat.parse(stringDateNow);
            Date dateStart;
            Date dateEnd;

            if (null != priceTime) {
                Set<String> keys = priceTime.keySet();
                String[] temp;
                for (String key : keys) {
                    temp = key.split("~");
                    dateStart = timeFormat.parse(temp[0]);
                    dateEnd = timeFormat.parse(temp[1]);

                    // The start is inclusive and the end exclusive, so the start minute matches. An
                    // end of "00:00" means midnight and matches anything from the start.
                    if ((!dateNow.before(dateStart) && dateNow.before(dateEnd))
                            || (!dateNow.before(dateStart) && temp[1].equals("00:00"))) {
                        // A numeric price is shown with four decimals, e.g. "1.2" becomes
                        // "1.2000". A price that is not a number is shown exactly as stored.
                        String strPrice;
                        try {
                            double price = Double.parseDouble(priceTime.get(key));
                            strPrice = priceFormat.format(price);
                        } catch (NumberFormatException e) {
                            strPrice = priceTime.get(key);
                        }
                        return new Item("充电价格 (" + key + ")", strPrice + "元/度");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getPriceTime, but returns the bare key and price, and widens each range end
     * rather than special-casing midnight in the match.
     */
    public static Item getNowPriceTime(LinkedTreeMap<String, String> priceTime) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            DecimalFormat priceFormat = new DecimalFormat("0.0000");

            String stringDateNow = timeFormat.format(new Date(System.currentTimeMillis()));
            Date dateNow = timeFormat.parse(stringDateNow);
            Date dateStart;
            Date dateEnd;

            if (null != priceTime) {
                Set<String> keys = priceTime.keySet();
                String[] temp;
                for (String key : keys) {
                    temp = key.split("~");
                    dateStart = timeFormat.parse(temp[0]);
                    // An end of "00:00" is read as "23:59" so the range stays within the same day.
                    // Only the local split array changes, so the returned key still shows "00:00".
                    if (temp[1].equals("00:00")) {
                        temp[1] = "23:59";
                    }
                    dateEnd = timeFormat.parse(temp[1]);
                    // Moves the end later by Constants.MILLISECOND before the exclusive end
                    // comparison below.
                    dateEnd.setTime(dateEnd.getTime() + Constants.MILLISECOND);

                    if ((!dateNow.before(dateStart) && dateNow.before(dateEnd))
                            || (!dateNow.before(dateStart) && temp[1].equals("00:00"))) {
                        String strPrice;
                        try {
                            double price = Double.parseDouble(priceTime.get(key));
                            strPrice = priceFormat.format(price);
                        } catch (NumberFormatException e) {
                            strPrice = priceTime.get(key);
                        }
                        return new Item(key, strPrice);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pile numbers "0" to "16" each have their own image; anything else, including larger numbers,
     * gets the generic icon. A null number throws NullPointerException from the switch.
     */
    public static int getPileDrawable(String pileNo) {
        switch (pileNo) {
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
