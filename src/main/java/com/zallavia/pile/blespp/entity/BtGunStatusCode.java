/*
 * Register codes for one gun's status, with byte lengths from one to four. getBluetoothData turns
 * a received code string back into its constant.
 */
package com.zallavia.pile.blespp.entity;

public enum BtGunStatusCode {

    /**
     * Codes 1000 to 1005 also appear in the pile register enums with other meanings, so a code
     * only identifies a constant together with the enum that looks it up.
     */
    gunStatus("1000", "gunStatus",1,0),//1 枪状态
    carConnectionStatus("1001", "carConnectionStatus",1,0),//1 连车状态
    alarmCode("1002", "alarmCode",1,0),//1 告警代码
    alarmStatus("1003", "alarmStatus",1,0),//1 告警信息
    serialNumber("1004", "serialNumber",4,0),//4 设备编号
    faultDivide("1005", "faultDivide",2,0);//2 故障划分

    public String code, value;
    public int precision;
    private int length;

    private BtGunStatusCode(String code, String value,int length,int precision) {
        this.code = code;
        this.value = value;
        this.length = length;
        this.precision = precision;
    }

    /**
     * Returns the first constant whose code equals dataCode exactly, or null for an unknown or
     * null input.
     */
    public static BtGunStatusCode getBluetoothData(String dataCode) {
        BtGunStatusCode[] codes = values();
        int count = codes.length;

        for(int i = 0; i < count; ++i) {
            BtGunStatusCode bluetoothDataCode = codes[i];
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
