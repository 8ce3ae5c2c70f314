/*
 * Lists the pile configuration items exchanged over Bluetooth, each with a four-digit hex code, a
 * Chinese display name, a key string, a byte length and a decimal precision. Codes step by one
 * from 0001 to 0029. getBluetoothData maps a received code back to its item by scanning values().
 */
package com.zallavia.pile.blespp.util;

public enum BtDataCode {
      /**
       * The fourth argument is the byte length and the fifth the precision; for example,
       * serverAddress takes 40 bytes and serverPort takes 2.
       */
      pileNumber("0001", "桩体号", "pileNumber",20,0)
    , serialnum("0002","设备串号","serialnum",20,0)
    , softwareVersion("0003","软件版本号","softwareVersion",10,0)
    , hardwareVersion("0004","硬件版本号","hardwareVersion",10,0)
    , serverAddress("0005","服务器地址","serverAddress",40,0)
    , serverPort("0006","服务器端口","serverPort",2,0)
    , autoIp("0007","自动IP","autoIp",1,0)
    , local_ip_address("0008","本地IP地址","local_ip_address",4,0)
    , subnet_mask("0009","子网掩码","subnet_mask",4,0)
    , gateway("000A","本地网关","gateway",4,0)
    , dnsServer("000B","DNS服务器","dnsServer",4,0)
    , local_mac_address("000C","本地MAC地址","local_mac_address",6,0)
    , user_scenario("000D","用户场景","user_scenario",1,0)
    , screen_enable("000E","屏幕使能","screen_enable",1,0)
    , screen_type("000F","屏幕类型","screen_type",1,0)
    , current_output_type("0010","电流输出类型","current_output_type",1,0)
    , tilt_enable("0011","倾斜使能","tilt_enable",1,0)
    , communicationMode("0012","后台协议","communicationMode",1,0)
    , meter_type("0013","电表类型","meter_type",1,0)
    , reader_type("0014","读卡器类型","reader_type",1,0)
    , ic_card_pwd("0015","IC卡序列号","ic_card_pwd",6,0)
    , system_time("0016","系统时间","system_time",7,0)
    , probation_period("0017","试用期时间","probation_period",7,0)
    , charging_gun_lock_enable("0018","充电枪锁使能","charging_gun_lock_enable",1,0)
    , relayAndcontactor("0019","继电器/接触器","relayAndcontactor",1,0)
    , soundControl("001A","告警声音","soundControl",1,0)
    , operator_apn_type("001B","运营商APN类型","operator_apn_type",1,0)
    , moduleType4G("001C","4G模块类型","moduleType4G",1,0)
    , wiFiModuleType("001D","WIFI模块类型","wiFiModuleType",1,0)
    , bluetoothName("001E","蓝牙名称","bluetoothName",20,0)
    , bluetoothPwd("001F","蓝牙密码","bluetoothPwd",8,0)
    , energySwitch3("0020","电能3位显示开关","energySwitch3",1,0)
    , switchingTimeS2("0021","s2开关时间（秒）","switchingTimeS2",4,0)
    , bluetoothFunction("0022","蓝牙功能","bluetoothFunction",1,0)
    , debugCommunicationType("0023","调试通讯类型","debugCommunicationType",1,0)
    , udPrintOff("0024","报文打印开关","udPrintOff",1,0)
    , overvoltageThreshold("0025","过压阈值（v）","overvoltageThreshold",2,1)
    , undervoltageThreshold("0026","欠压阈值（v）","undervoltageThreshold",2,1)
    , leakageProtectionType("0027","漏保类型","leakageProtectionType",1,0)
    , queueUpCharging("0028","有序充电使能","queueUpCharging",1,0)
    , pollingDomainNames("0029","域名轮询使能","pollingDomainNames",1,0)


;
    public String code;
    public String fullName;
    public String value;
    /**
     * Zero for every item except overvoltageThreshold and undervoltageThreshold, which pass 1.
     */
    public int precision;
    /**
     * Unlike the other fields this one is private, so callers read it only through getLength.
     */
    private int length;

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
    public String getFullName() {
        return fullName;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive: "000a" finds nothing while "000A"
     * finds gateway. A null code returns null rather than throwing, and unknown codes also return
     * null, so callers must check the result.
     */
    public static BtDataCode getBluetoothData(String code) {
        for (BtDataCode api : BtDataCode.values()) {
            if (api.getCode().equals(code)) {
                return api;
            }
        }
        return null;
    }

    /**
     * Stores the arguments without validation; the constants are the only callers, since enum
     * constructors cannot be invoked elsewhere.
     */
    BtDataCode(String code, String fullName,String value,int length,int precision) {
        this.code = code;
        this.fullName = fullName;
        this.value = value;
        this.length=length;
        this.precision=precision;
    }
}
