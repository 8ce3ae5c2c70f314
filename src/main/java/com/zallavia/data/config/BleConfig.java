/*
 * Holds mutable static settings for the Bluetooth link: a key, a history key rule type and the
 * protocol version.
 */
package com.zallavia.data.config;

public class BleConfig {
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * 历史数据相较于实时数据，key的类型
     */
    public static int RULE_TYPE = 0;

    /**
     * 精灵通讯协议版本
     */
    public static int PROTOCOL_VERSION = 108;
}
