/*
 * Holds pile state for the whole process in static fields: the last SecretKeyLoginVo, the
 * pileCharging and pileOrderCharge flags, and the rule version string. Any code can read or
 * overwrite them through the static accessors. Until a setter runs, the values start as null or
 * false.
 */
package com.zallavia.ble.pile.data;

import com.zallavia.ble.pile.entity.SecretKeyLoginVo;

public class BlePile {
    private static SecretKeyLoginVo bleLoginInfo;
    private static boolean pileCharging;
    private static boolean pileOrderCharge;
    private static String ruleVersion;

    public static SecretKeyLoginVo getBleLoginInfo() {
        return bleLoginInfo;
    }

    public static void setBleLoginInfo(SecretKeyLoginVo bleLoginInfo) {
        BlePile.bleLoginInfo = bleLoginInfo;
    }

    public static boolean isPileCharging() {
        return pileCharging;
    }

    public static void setPileCharging(boolean pileCharging) {
        BlePile.pileCharging = pileCharging;
    }

    public static boolean isPileOrderCharge() {
        return pileOrderCharge;
    }

    public static void setPileOrderCharge(boolean pileOrderCharge) {
        BlePile.pileOrderCharge = pileOrderCharge;
    }

    public static String getRuleVersion() {
        return ruleVersion;
    }

    public static void setRuleVersion(String ruleVersion) {
        BlePile.ruleVersion = ruleVersion;
    }
}
