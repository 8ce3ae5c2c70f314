package com.zallavia.library.common;

/**
 * Values shared by every part of the app.
 */
public class Constants {

    /** One second in milliseconds: the unit of the app's count-downs. */
    public static final int MILLISECOND = 1000;

    /** Taps closer together than this (ms) count as one. */
    public static final long MIN_CLICK_INTERVAL = 1000;

    /** Gun names by gun number - 1 (gun "1" is "A"). */
    public static final String[] GUN_NO = {"A", "B", "C", "D", "E", "F", "G", "H"};

    /** Gun tags by gun number - 1, as the older live-charging screen shows them. */
    public static final String[] tags = {"A枪", "B枪", "C枪", "D枪", "E枪", "F枪", "G枪", "H枪"};

    /** Highest amount (yuan) that one recharge may take. */
    public static final double MAX_AMOUNT = 5000;

    /**
     * Chooses between the two BLE pile route trees (RouterMgr): false opens the built one,
     * /BlePile/*.
     */
    public static final boolean PROOF_TEST = false;

    /** The push client id, set when the push service reports it; sent as deviceId at login. */
    public static String CID = "";

    /** updateTime of the user's BLE authorisation last received at login. */
    public static long USER_AUTHORIZE_UPLOADTIME = 0;
}
