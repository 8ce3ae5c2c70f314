/*
 * Register table for Bluetooth data, where each constant ties a four-hex-digit code string to a
 * field name, a byte length and a precision, which is zero for every constant. getBluetoothData
 * maps a received code string back to its constant.
 */
package com.zallavia.pile.blespp.entity;

/**
 * AllBluetoothDataCode:蓝牙数据模块寄存器
 */
public enum AllBluetoothDataCode {
    pileNumber("1000", "pileNumber", 20,0),
    masterVersion("1001", "masterVersion", 10,0),
    touchScreenVersion("1002", "touchScreenVersion", 10,0),
    macAddress("1003", "macAddress", 12,0),
    systemTiming("1004", "systemTiming", 7,0),
    readerType("1005", "readerType", 1,0),
    qrcodeFunction("1006", "qrcodeFunction", 1,0),
    touchScreen("1007", "touchScreen", 1,0),
    alarmSound("1008", "alarmSound", 1,0),
    thirdEnergy("1009", "thirdEnergy", 1,0),
    communicationMode("100A", "communicationMode", 1,0),
    userScenarios("100B", "userScenarios", 1,0),
    cardKey("100C", "cardKey", 6,0),
    currentType("100D", "currentType", 1,0),
    fourGmoduleType("100E", "fourGmoduleType", 1,0),
    rate("2000", "rate", 16,0),
    timeInterval("2001", "timeInterval", 72,0),
    ipAdress("3000", "ipAdress", 30,0),
    port("3001", "port", 2,0),
    qrcode("4000", "qrcode", 128,0);

    private int length;
    public int precision;
    public String code, value;

    /**
     * Only stores its arguments, which come in the order code, field name, length, precision;
     * length stays private behind getLength, while code, value and precision are public, non-final
     * fields.
     */
    private AllBluetoothDataCode(String code, String value, int length, int precision) {
        this.code = code;
        this.value = value;
        this.length = length;
        this.precision = precision;
    }

   /**
    * Scans the constants in declaration order using exact, case-sensitive String.equals, so "100A"
    * returns communicationMode but "100a" matches nothing. An unknown or null code falls through
    * to null, so callers must check the result.
    */
   public static AllBluetoothDataCode getBluetoothData(String dataCode) {
        AllBluetoothDataCode[] codes = values();
        int count = codes.length;

        for(int i = 0; i < count; ++i) {
            AllBluetoothDataCode bluetoothDataCode = codes[i];
            if (bluetoothDataCode.getCode().equals(dataCode)) {
                return bluetoothDataCode;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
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
