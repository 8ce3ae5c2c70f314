/*
 * Gives per-gun status items a code, name, length and precision in the same shape as
 * AllBluetoothDataCode, reusing codes 1000 through 1005, all with precision 0.
 */
package com.zallavia.ble.pile.entity;

public enum BtGunStatusCode {
    gunStatus("1000", "gunStatus", 1, 0),
    carConnectionStatus("1001", "carConnectionStatus", 1, 0),
    alarmCode("1002", "alarmCode", 1, 0),
    alarmStatus("1003", "alarmStatus", 1, 0),
    serialNumber("1004", "serialNumber", 4, 0),
    faultDivide("1005", "faultDivide", 2, 0),

    ;

    public String code;
    public String value;
    private int length;//埋点长度
    public int precision;//精度

    BtGunStatusCode(String code, String value, int length, int precision) {
        this.code = code;
        this.value = value;
        this.length = length;
        this.precision = precision;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the first constant whose code equals the argument, or null on no match or null
     * input. Since these codes overlap AllBluetoothDataCode, the enum chosen decides what a code
     * means.
     */
    public static BtGunStatusCode getBluetoothData(String code) {

        for (BtGunStatusCode versionCode : BtGunStatusCode.values()) {
            if (versionCode.getCode().equals(code)) {
                return versionCode;
            }
        }

        return null;
    }

    public String getValue() {
        return value;
    }

    public int getPrecision() {
        return precision;
    }

    public int getLength() {
        return length;
    }

}
