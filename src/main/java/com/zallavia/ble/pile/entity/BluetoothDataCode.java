/*
 * Holds the same code, name, length and precision shape as AllBluetoothDataCode for codes 1000
 * through 100E, but has no lookup method. Two entries differ from their counterparts there:
 * systemTiming has length 6 rather than 7, and code 1006 is named qrcode rather than
 * qrcodeFunction. Because of this, the two enums cannot be swapped by name or by length.
 */
package com.zallavia.ble.pile.entity;

public enum BluetoothDataCode {
    pileNumber("1000","pileNumber",20,0),
    masterVersion("1001","masterVersion",10,0),
    touchScreenVersion("1002","touchScreenVersion",10,0),
    macAddress("1003","macAddress",12,0),
    systemTiming("1004","systemTiming",6,0),
    readerType("1005","readerType",1,0),
    qrcode("1006","qrcode",1,0),
    touchScreen("1007","touchScreen",1,0),
    alarmSound("1008","alarmSound",1,0),
    thirdEnergy("1009","thirdEnergy",1,0),
    communicationMode("100A","communicationMode",1,0),
    userScenarios("100B","userScenarios",1,0),
    cardKey("100C","cardKey",6,0),
    currentType("100D","currentType",1,0),
    fourGmoduleType("100E","fourGmoduleType",1,0)
    ;



    public String code;
    public String value;
    private int length;//埋点长度
    public int precision;//精度

    BluetoothDataCode(String code,String value,int length,int precision) {
        this.code=code;
        this.value = value;
        this.length = length;
        this.precision = precision;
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

    public int getLength(){
        return length;
    }

}
