/*
 * Lists the data items that can be looked up by a four-character code string. Each constant
 * carries that code, a name string equal to its own constant name, a length and a precision, and
 * every constant here uses precision 0. getBluetoothData walks values() in declaration order and
 * returns the constant whose code matches, or null when none does.
 */
package com.zallavia.ble.pile.entity;

public enum AllBluetoothDataCode {
    pileNumber("1000","pileNumber",20,0),
    masterVersion("1001","masterVersion",10,0),
    touchScreenVersion("1002","touchScreenVersion",10,0),
    macAddress("1003","macAddress",12,0),
    systemTiming("1004","systemTiming",7,0),
    readerType("1005","readerType",1,0),
    qrcodeFunction("1006","qrcodeFunction",1,0),
    touchScreen("1007","touchScreen",1,0),
    alarmSound("1008","alarmSound",1,0),
    thirdEnergy("1009","thirdEnergy",1,0),
    communicationMode("100A","communicationMode",1,0),
    userScenarios("100B","userScenarios",1,0),
    cardKey("100C","cardKey",6,0),
    currentType("100D","currentType",1,0),
    fourGmoduleType("100E","fourGmoduleType",1,0),
    rate("2000","rate",16,0),
    timeInterval("2001","timeInterval",72,0),
    ipAdress("3000","ipAdress",30,0),
    port("3001","port",2,0),
    qrcode("4000","qrcode",128,0)
    ;


    public String code;
    public String value;
    /**
     * length is private and read only through getLength, while code, value and precision are
     * public, non-final fields.
     */
    private int length;//埋点长度
    public int precision;//精度

    AllBluetoothDataCode(String code,String value,int length,int precision) {
        this.code=code;
        this.value = value;
        this.length = length;
        this.precision = precision;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive ("100a" does not find
     * communicationMode), and a null code returns null rather than throwing.
     */
    public static AllBluetoothDataCode getBluetoothData(String code) {

        for (AllBluetoothDataCode versionCode: AllBluetoothDataCode.values()) {
            if(versionCode.getCode().equals(code)){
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

    public int getLength(){
        return length;
    }

}
