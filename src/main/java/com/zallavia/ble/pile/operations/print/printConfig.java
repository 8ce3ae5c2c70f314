/*
 * Process-wide static print state and settings shared by the presenter and the settings dialog. It
 * holds the waiting and printing flags updated from device replies, plus the type, duration mode
 * and duration saved by the dialog. initPrintConfig returns every field to the same value it
 * starts with.
 */
package com.zallavia.ble.pile.operations.print;

/**
 * 打印配置类
 **/
public class printConfig {

    /**
     * 等待启动打印响应
     **/
    public static boolean waitingToPrint = false;
    //启动停止状态
    public static boolean isPrinting = false;
    //打印至尽头
    public static boolean isPrintToEnd = true;

    //------------------------------打印配置-----------------------------------
    /**
     * 打印类型 1-厂方 2-调试 3-售后 4-一般
     **/
    public static int logPrntType = 4;
    //0-一直打印 1-选择时长
    public static int logPrntTimeType = 0;
    //1-255打印时长
    public static int logPrntTime = 0;

    //恢复到默认配置
    public static void initPrintConfig() {
        waitingToPrint = false;
        isPrinting = false;
        isPrintToEnd = true;
        logPrntType = 4;
        logPrntTimeType = 0;
        logPrntTime = 0;
    }

}
