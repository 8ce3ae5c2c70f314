/*
 * A shorter register table covering codes 1000 to 100E, with byte lengths and no lookup method.
 * Code 1006 is named qrcode here, and systemTiming has length 6, against 7 in
 * AllBluetoothDataCode.
 */
package com.zallavia.pile.blespp.entity;

public enum BluetoothDataCode {

    pileNumber("1000", "pileNumber",20,0),//20 桩序列号
    masterVersion("1001", "masterVersion",10,0),//10 主控板软件版本号
    touchScreenVersion("1002", "touchScreenVersion",10,0),//10 触摸屏软件版本号
    macAddress("1003", "macAddress",12,0),//12 桩MAC地址
    systemTiming("1004", "systemTiming",6,0),//6 系统时间
    readerType("1005", "readerType",1,0),//1 读卡类型
    qrcode("1006", "qrcode",1,0),// 二维码功能：0代表开关关 1代表开关开
    touchScreen("1007", "touchScreen",1,0),// 触摸屏：0代表开关关 1代表开关开
    alarmSound("1008", "alarmSound",1,0),// 报警音：0代表开关关 1代表开关开
    thirdEnergy("1009", "thirdEnergy",1,0),// 第三方平台：0代表开关关 1代表开关开
    communicationMode("100A", "communicationMode",1,0),// 通信控制方式：0：功率控制 1：PWM控制 2：CAN通信方式
    userScenarios("100B", "userScenarios",1,0),//  用户场景
    cardKey("100C", "cardKey",6,0),//  IC卡密钥
    currentType("100D", "currentType",1,0),//  输出电流类型
    fourGmoduleType("100E", "fourGmoduleType",1,0);//  4G模块类型

    /**
     * code, value and precision are public and not final, so a write through any of them changes
     * the single shared constant for every user of the enum.
     */
    public String code, value;
    public int precision;
    private int length;

    /**
     * Arguments follow the order code, field name, length, precision, as in the constant list
     * above; the trailing notes on each constant repeat the length.
     */
    private BluetoothDataCode(String code, String value,int length,int precision) {
        this.code = code;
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

    public int getLength() {
        return length;
    }
}
