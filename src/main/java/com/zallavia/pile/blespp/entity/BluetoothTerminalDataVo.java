package com.zallavia.pile.blespp.entity;

/**
 * BluetoothTerminalDataVo{终端管理}-蓝牙模块传输格式
 */
public class BluetoothTerminalDataVo {
}
